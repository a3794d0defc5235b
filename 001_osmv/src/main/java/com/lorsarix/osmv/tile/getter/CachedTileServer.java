/*
 * Puts a cache in front of the tile server. It listens to its own notifications to store each
 * fetched tile, answers cached tiles at once by notifying listeners, and sends only misses to be
 * downloaded.
 */
package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.cache.TileCacheInterface;
import com.lorsarix.osmv.tile.cache.TileSimpleCache;
import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CachedTileServer extends DefaultTileServer implements TileServerListener
{
    private TileCacheInterface cache;

    public CachedTileServer()
    {
        cache = new TileSimpleCache();
        // Without this registration, downloaded tiles would never reach the cache.
        registerListener(this);
    }


    public void tileGotten(Tile tile)
    {
        cache.store(tile);
    }

    public TileCacheInterface getCache()
    {
        return cache;
    }

    public void setCache(TileCacheInterface cache)
    {
        // Tiles held by the previous cache are not copied into the new one.
        this.cache = cache;
    }


    public void getTiles(ArrayList<TileSpecification> tiles)
    {
        for (TileSpecification thisTile : tiles)
        {
            Tile outputTile = cache.get(thisTile);
            // A hit also reaches tileGotten, so the tile is offered to the cache again;
            // TileSimpleCache refuses it as a duplicate.
            if (outputTile != null)
                notifyListeners(outputTile);
            else
                getTile(thisTile);
        }
        Logger.getLogger(CachedTileServer.class.getName()).log(Level.INFO,"CACHE " + cache.getStats() );
    }
}
