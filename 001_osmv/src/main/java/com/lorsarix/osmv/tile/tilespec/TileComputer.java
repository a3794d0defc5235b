/*
 * Converts between viewport pixel positions and tile indices on a 256-pixel grid, mapping pixel x
 * to the tile row and pixel y to the tile column. tilesFor treats the viewport origin as the
 * centre of a width by height area and lists either the whole covered grid or one edge strip of
 * it, keeping only sound tiles.
 */
package com.lorsarix.osmv.tile.tilespec;

import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Point;
import java.util.ArrayList;

public class TileComputer
{
    public static TileSpecification tileFor(ViewPort v)
    {
        int tileRow, tileColumn;
        
        // For origin (600, 300) this gives row 2 and column 1, at the viewport's zoom.
        tileRow = v.getOrigin().x / 256;
        tileColumn = v.getOrigin().y / 256;
        
        return new TileSpecification(v.getZoom(), tileRow, tileColumn);
    }

    public static Point tileCoordFor(ViewPort v)
    {
        int xShift, yShift;
       
        // The offset of the origin inside its tile; for (600, 300) that is (88, 44).
        xShift = v.getOrigin().x % 256;
        yShift = v.getOrigin().y % 256;
       
        return new Point(xShift, yShift);
    }

    public static Point coordOf(TileSpecification tile)
    {
        int rowCoord, colCoord;
        
        // Pixel position of the tile's corner; row 2, column 1 gives (512, 256).
        rowCoord= tile.getRow() * 256;
        colCoord = tile.getColumn() * 256;
        
        return new Point(rowCoord,colCoord);
    }
    
    public static enum WhatTiles
    {
        TO_THE_LEFT,
        TO_THE_RIGHT,
        ABOVE,
        BELOW,
        ALL
    }
    
    public static ArrayList<TileSpecification> tilesFor(ViewPort v, int width, int height, WhatTiles wt)
    {
        ArrayList<TileSpecification> tiles = new ArrayList<>();

        int minX = v.getOrigin().x - width / 2;
        int maxX = v.getOrigin().x + width / 2;

        // Inclusive tile bounds: origin (1000, 1000) with width 800 and height 600 gives x from
        // 600 to 1400 (tiles 2 to 5) and y from 700 to 1300 (tiles 2 to 5).
        int minXTile = minX / 256;
        int maxXTile = maxX / 256;

        int minY = v.getOrigin().y - height / 2;
        int maxY = v.getOrigin().y + height / 2;

        int minYTile = minY / 256;
        int maxYTile = maxY / 256;      
      
        switch (wt)
        {
            // Each edge case returns one strip. Left and right fix x at minXTile or maxXTile and
            // step through every y index; above and below fix y and step through every x index.
            case TO_THE_LEFT:
                for (int j = minYTile; j <= maxYTile; j++)
                {

                    TileSpecification tile = new TileSpecification(v.getZoom(), minXTile, j);
                    if (tile.isSound())
                        tiles.add(tile);

                }
                break;
            case TO_THE_RIGHT:
                for (int j = minYTile; j <= maxYTile; j++)
                {

                    TileSpecification tile = new TileSpecification(v.getZoom(), maxXTile, j);
                    if (tile.isSound())
                        tiles.add(tile);

                }
                break;
            case ABOVE:
                for (int i = minXTile; i <= maxXTile; i++)
                {
                    TileSpecification tile = new TileSpecification(v.getZoom(), i, minYTile);
                    if (tile.isSound())
                        tiles.add(tile);
                }
                break;
            case BELOW:
                for (int i = minXTile; i <= maxXTile; i++)
                {
                    TileSpecification tile = new TileSpecification(v.getZoom(), i, maxYTile);
                    if (tile.isSound())
                        tiles.add(tile);
                }
                break;

            case ALL:
                // In the example above, ALL yields 4 by 4 = 16 tiles before filtering; near the
                // map's edge unsound ones are dropped, and the list can be empty.
                for (int i = minXTile; i <= maxXTile; i++)
                {
                    for (int j = minYTile; j <= maxYTile; j++)
                    {
                        TileSpecification tile = new TileSpecification(v.getZoom(), i, j);
                        if (tile.isSound())
                            tiles.add(tile);
                    }
                }
                break;   
        }

        return tiles;
    }
}
