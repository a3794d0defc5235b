/*
 * Lists the tile services the viewer can use, each with a base URL, an inclusive zoom range and a
 * display name. The display name is what toString shows and what get looks services up by.
 */
package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.TileSpecification;

public enum TileService
{

    MAPQUEST_OSM("http://otile1.mqcdn.com/tiles/1.0.0/map/", 0, 18, "OSM (MapQuest)"),
    MAPQUEST_OPEN_AERIAL("http://otile1.mqcdn.com/tiles/1.0.0/sat/", 0, 11, "Open Aerial (MapQuest)"),
    THUNDERFOREST_MAP("http://tile.thunderforest.com/cycle/", 0, 14, "Open Cycle Map (Thunderforest)"),
    TRANSPORT_MAP("http://tile.thunderforest.com/transport/", 0, 14, "Transport (Thunderforest)"),
    LANDSCAPE_MAP("http://tile.thunderforest.com/landscape/", 0, 14, "Landscape (Thunderforest)"),
    OUTDOORS_MAP("http://tile.thunderforest.com/outdoors/", 0, 14, "Outdoors (Thunderforest)");

    private String url;
    private int minZoom;
    private int maxZoom;
    private String name;

    private TileService(String url, int minZoom, int maxZoom, String name)
    {
        this.url = url;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.name = name;
    }

    /**
     * @return the service's URL; the system property osmv.tiles.host, when
     * set (as in http://127.0.0.1:8901), takes the place of its host
     */
    public String getURL()
    {
        String host = System.getProperty("osmv.tiles.host");
        // Only the scheme and host are replaced; the path after them, and so the tile style, is
        // kept.
        return host == null ? url : url.replaceFirst("^[a-z]+://[^/]+", host);
    }

    public int getMinZoom()
    {
        return minZoom;
    }

    public int getMaxZoom()
    {
        return maxZoom;
    }

    public String getName()
    {
        return name;
    }

    public boolean support(TileSpecification tile)
    {       
        // Both bounds are inclusive, so a service with range 0 to 14 accepts zoom 14 but not 15.
        return tile.getZoom() >= minZoom && tile.getZoom() <= maxZoom;
    }

    public static TileService get(String name)
    {
        // Matches the display name exactly and case-sensitively, returning null when none matches;
        // a null name throws NullPointerException.
        for (TileService t : TileService.values())        
            if( name.equals(t.getName()) )
                return t;
        
        return null;
    }
    
    public String toString()
    {
        return name;
    }
}
