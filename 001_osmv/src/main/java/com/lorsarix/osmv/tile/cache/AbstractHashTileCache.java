/*
 * Caches tiles in a concurrent map keyed by a slot number that subclasses compute. Each slot holds
 * one tile, and every lookup is recorded in shared statistics.
 */
package com.lorsarix.osmv.tile.cache;

import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.util.concurrent.ConcurrentHashMap;

public abstract  class AbstractHashTileCache implements TileCacheInterface
{
    private ConcurrentHashMap<Integer, Tile> chm = new ConcurrentHashMap<>();
    protected CacheStats statistics = new CacheStats();
    
    //Chose a hash function!
    public abstract int tileHashCode(TileSpecification tileSpec);        
        
    public boolean isCached(TileSpecification tileSpec)
    {
        // Goes through get, so each isCached call is also counted as a request and as a hit or
        // miss.
        return get(tileSpec)!=null;
    }
    
    public Tile get(TileSpecification tileSpec)
    {
        Tile tile = chm.get(new Integer(tileHashCode(tileSpec)));
        // Different specifications can share a slot, so the stored specification is compared
        // before a hit is reported.
        boolean hit = tile != null && tile.getTileSpecification().equals(tileSpec);
        statistics.update(hit);
        return hit ? tile : null;
    }
    
    public boolean store(Tile tile)
    {
        // Overwrites any tile already in the slot and always reports success.
        chm.put( new Integer(tileHashCode(tile.getTileSpecification())),tile );
        return true;
    }    
}
