/*
 * Supplies a 16-slot hash for the map cache and exposes its statistics.
 */
package com.lorsarix.osmv.tile.cache;

import com.lorsarix.osmv.tile.tilespec.TileSpecification;

public class SimpleHashTileCache extends AbstractHashTileCache
{
    public int tileHashCode(TileSpecification tile)
    {
        final int N = 4;        
        int hashedRow = tile.getRow() % N;
        int hashedCol = tile.getColumn() % N;
        // Zoom is ignored; row 5, column 10 gives 1*4+2 = 6, the same slot as row 1, column 2.
        return hashedRow * N + hashedCol ;
    }       

    public CacheStats getStats() {
        return statistics;
    }
}
