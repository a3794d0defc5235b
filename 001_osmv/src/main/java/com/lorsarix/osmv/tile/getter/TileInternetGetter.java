/*
 * Downloads one tile image from the chosen service. The request is the service base URL followed
 * by zoom/row/column and .png, decoded with ImageIO and optionally outlined. It returns null
 * rather than throwing when the tile is rejected or any I/O step fails.
 */
package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

class TileInternetGetter
{
    private boolean border = false;

    TileService chosenService = TileService.THUNDERFOREST_MAP;

    public TileInternetGetter()
    {       
    }
    
    public TileInternetGetter( TileService chosenService )
    {
        this.chosenService=chosenService;
    }
    
    public void setService( TileService chosenService )
    {
        this.chosenService=chosenService;
    }


    private int getMaxZoom()
    {
        return chosenService.getMaxZoom();
    }

    private int getMinZoom()
    {
        return chosenService.getMinZoom();
    }


    public void setBorder(boolean border)
    {
        this.border = border;
    }

    public BufferedImage getTile(TileSpecification tile)
    {
        try
        {
            // Rejects unsound specifications, whose text would otherwise put OUT OF BOUNDS into
            // the URL, and zooms outside the service's range.
            if (tile.isSound() == false || chosenService.support(tile)==false )
                return null;

            // A malformed base URL raises MalformedURLException, an IOException, so it also ends
            // in null below.
            URL url = new URL(chosenService.getURL() + tile.toString() + ".png");

            URLConnection conn = url.openConnection();
            conn.setRequestProperty("User-Agent", "com.lorsarix.Columbus");
            BufferedImage bi;
            try (InputStream in = conn.getInputStream())
            {
                bi = ImageIO.read(in);
            }
            if (border)
            {
                // Draws onto the returned image itself, so the outline becomes part of the tile.
                Graphics2D g = bi.createGraphics();
                g.drawRect(0, 0, 256, 256);
            }

            return bi;

        }
        catch (IOException ex)
        {
            return null;
        }
    }
}
