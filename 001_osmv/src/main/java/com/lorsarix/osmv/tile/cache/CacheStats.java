/*
 * Counts cache lookups and hits for reporting.
 */
package com.lorsarix.osmv.tile.cache;

public class CacheStats
{
    private long request = 0;    
    private long hit = 0;
    
    public void update( boolean hasHit )
    {
        request++;        
        if( hasHit ) 
            hit++;
    }        
    
    public String toString()
    {
        // For 3 hits in 4 requests the percentage is 75.0; with no requests it shows N/A rather
        // than computing 0/0.
        return " Hits: "+hit + " Requests: " + request +
                " Percentage: " +  ( request == 0 ? "N/A" : 100 * (double)hit/request );
    }
}
