/*
 * Callback for each tile a tile server fetches or finds cached.
 */
package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.Tile;

public interface TileServerListener
{

    public void tileGotten(Tile tile);
    
}
