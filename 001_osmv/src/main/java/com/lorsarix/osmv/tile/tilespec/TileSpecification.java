/*
 * Identifies a map tile by zoom, row and column, with a validity check and the zoom/row/column
 * text that tile URLs are built from. The fields are mutable, which is why DefaultTileServer
 * copies a specification before queuing it.
 */
package com.lorsarix.osmv.tile.tilespec;

public class TileSpecification
{
    private static final int MAX_ZOOM=18;

    private int zoom;
    private int row;
    private int column;

    public TileSpecification()
    {
        zoom=row=column=0;
    }

    public TileSpecification( int zoom, int row, int column )
    {        
        this.zoom = zoom;
        this.row = row;
        this.column = column;
    }

    public TileSpecification(TileSpecification tile)
    {
        this.zoom = tile.zoom;
        this.row = tile.row;
        this.column = tile.column;
    }

    public int getColumn()
    {
        return column;
    }

    public void setColumn(int column)
    {
        this.column = column;
    }

    public int getRow()
    {
        return row;
    }

    public void setRow(int row)
    {
        this.row = row;
    }

    public int getZoom()
    {
        return zoom;
    }

    public void setZoom(int zoom)
    {
        this.zoom = zoom;
    }

    public boolean isSound()
    {
        // Zoom must be 0 to 18, and row and column must be below 2 to the power of the zoom; at
        // zoom 3 both run from 0 to 7.
        boolean zoomIsSound = zoom >= 0 && zoom<= MAX_ZOOM;
        boolean rowIsSound = row >= 0 && row < (1 << zoom);
        boolean colIsSound = column >= 0 && column < (1 << zoom);
        return zoomIsSound && rowIsSound && colIsSound;
    }

    public boolean equals(TileSpecification otherTile)
    {
        return zoom== otherTile.zoom && 
                row==otherTile.row && 
                column == otherTile.column;
    }
    
    public String toString()
    {
        // Unsound specifications get an OUT OF BOUNDS prefix, such as OUT OF BOUNDS: 3/8/0.
        if( this.isSound()  )
            return zoom+"/"+row+"/"+column;
        
        return "OUT OF BOUNDS: "+zoom+"/"+row+"/"+column;
    }
}
