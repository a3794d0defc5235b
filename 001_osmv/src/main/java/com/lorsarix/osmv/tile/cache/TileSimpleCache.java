/*
 * Holds up to 64 tiles in a fixed array used as a ring. Each new tile goes into the slot after the
 * cursor, replacing the oldest stored one, and lookups scan every slot for an equal specification.
 */
package com.lorsarix.osmv.tile.cache;

import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

public class TileSimpleCache implements TileCacheInterface 
{
    private final int MAX_TILES=64;
    private Tile[] cache;
    private int cursor; 
    private CacheStats statistics; 

     public TileSimpleCache() {
        cache = new Tile[MAX_TILES];
        // Starting one before 0 makes the first store land in slot 0; the 65th store wraps back to
        // slot 0.
        cursor = MAX_TILES -1;
        statistics = new CacheStats();
    }
    
    //Storage helper
    public int indexOf(TileSpecification s) {
        for( int i=0; i<MAX_TILES; i++  )
            if( cache[i] != null && s.equals( cache[i].getTileSpecification() ))
                return i;
        return -1;
    }

    @Override
    public boolean isCached(TileSpecification tileSpec) {     
        return indexOf(tileSpec) != -1;
    }

    @Override
    public Tile get(TileSpecification tileSpec)
    {
        int index = indexOf(tileSpec);
        if( index == -1)
        {
            statistics.update(false);
            return null;
        }
        statistics.update(true);
        return cache[index];
    }

    @Override
    public boolean store(Tile tile) 
    {
        // A tile whose specification is already present is rejected, so no specification occupies
        // two slots.
        if( indexOf( tile.getTileSpecification() )!= -1 )
            return false;
        cursor = (cursor + 1) % MAX_TILES;
        cache[cursor]=tile;
        return true;
    }

    @Override
    public CacheStats getStats() {
        return statistics;
    }

}
