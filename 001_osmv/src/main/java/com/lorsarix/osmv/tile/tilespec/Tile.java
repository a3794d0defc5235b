/*
 * Pairs a tile specification with its image; the empty constructor leaves both null until the
 * setters fill them.
 */
package com.lorsarix.osmv.tile.tilespec;

import java.awt.image.BufferedImage;

public class Tile

{
    private TileSpecification tileSpecification;    
    private BufferedImage image;

    public Tile()
    {

    }

    public Tile(TileSpecification tileSpec, BufferedImage image)
    {       
        this.tileSpecification = tileSpec;
        this.image = image;
    }

    public BufferedImage getImage()
    {
        return image;
    }

    public TileSpecification getTileSpecification()
    {
        return tileSpecification;
    }

    public void setImage(BufferedImage image)
    {
        this.image = image;
    }

    public void setTileSpecification(TileSpecification tile)
    {
        this.tileSpecification = tile;
    }

    public boolean equals(Tile otherTile)
    {
        // Compares only the specifications, so tiles with different images but the same zoom, row
        // and column are equal.
        return tileSpecification.equals(otherTile.getTileSpecification());
    }
    
}
