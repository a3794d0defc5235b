/*
 * Fetches tiles for a list of specifications, each through a Runnable handed to a work queue.
 * Every tile whose image was retrieved is passed to all registered listeners, and tiles that
 * cannot be fetched produce no notification.
 */
package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class DefaultTileServer
{


    ArrayList<TileServerListener> listeners = new ArrayList<>();

    private WorkQueue processes = new WorkQueue(2);

    private TileInternetGetter tig = new TileInternetGetter();

    public void setTileService(TileService ts)
    {
        tig.setService(ts);
    }

    public void registerListener(TileServerListener listener)
    {
        listeners.add(listener);
    }

    public void deleteListener(TileServerListener listener)
    {
        listeners.remove(listener);
    }

    protected void notifyListeners(Tile tile)
    {
        for (TileServerListener listener : listeners)
            listener.tileGotten(tile);
    }

    public void getTiles(ArrayList<TileSpecification> tiles)
    {
        for (TileSpecification tileSpecification : tiles)
            getTile(tileSpecification);
    }

    public void getTile(TileSpecification tileSpecification)
    {
        // Copies the specification because it has setters, and the caller could change it before
        // the queued task runs.
        final TileSpecification thisTile = new TileSpecification(tileSpecification);
        processes.execute(new Runnable() {
            public void run()
            {
                BufferedImage image = tig.getTile(thisTile);
                Tile outputTile = new Tile(thisTile, image);
                // A null image, from an unsupported zoom, an out-of-range tile or a failed
                // download, is dropped without notice.
                if (image != null)
                    notifyListeners(outputTile);
            }
        });
    }
}
