/*
 * Contract shared by the caches: lookup, presence test, storing a tile with a success flag, and
 * access to hit statistics.
 */
package com.lorsarix.osmv.tile.cache;

import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

public interface TileCacheInterface
{
    public boolean isCached( TileSpecification tileSpec );
    
    public Tile get( TileSpecification tileSpec );
    
    public boolean store( Tile tile );
    
    public CacheStats getStats();
}
