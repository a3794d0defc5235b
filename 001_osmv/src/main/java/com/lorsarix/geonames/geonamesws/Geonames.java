/*
 * Asks the GeoNames XML web service for places: geocode sends a name search and reverseGeocode a
 * nearby-place query, and both go through call, which adds the user name, fetches and parses the
 * answer and hands back its geoname elements. The text helper then reads each field, giving an
 * empty string for a missing tag. The address and user name are read from system properties on
 * every call, so changing them takes effect at once. Any failure is logged and turns into an empty
 * list or an empty Place rather than an exception.
 */
package com.lorsarix.geonames.geonamesws;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.geonames.interfaces.GeocoderInterface;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Geocoding and reverse geocoding through the GeoNames web service (XML).
 * The service's address and the account's user name are the system
 * properties geonames.url and geonames.username; they default to the public
 * service. A call that fails gives no place.
 */
public class Geonames implements GeocoderInterface, ReverseGeocoderInterface {

    private static final int MAX_ROWS = 20;

    @Override
    public ArrayList<GeolocatedPlace> geocode(String name) {
        ArrayList<GeolocatedPlace> places = new ArrayList<GeolocatedPlace>();
        try {
            // URLEncoder turns spaces into plus signs, so "new york" is sent as q=new+york; at
            // most 20 results are asked for.
            NodeList found = call("search?q=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&maxRows=" + MAX_ROWS);
            for (int i = 0; i < found.getLength(); i++) {
                Element geoname = (Element) found.item(i);
                places.add(new GeolocatedPlace(text(geoname, "name"), text(geoname, "countryName"), text(geoname, "countryCode"),
                        new LatLon(Double.parseDouble(text(geoname, "lat")), Double.parseDouble(text(geoname, "lng")))));
            }
        } catch (IOException | SAXException | ParserConfigurationException | NumberFormatException ex) {
            // NumberFormatException is caught because a missing or blank lat or lng gives an empty
            // string from text; places added before the failure stay in the returned list.
            Logger.getLogger(Geonames.class.getName()).log(Level.WARNING, "Geocoding of " + name + " failed", ex);
        }
        return places;
    }

    @Override
    public Place reverseGeocode(LatLon latlon) {
        try {
            NodeList found = call("findNearbyPlaceName?lat=" + latlon.getLat() + "&lng=" + latlon.getLon());
            // Only the first element is used; an answer without any, or a failed call, gives the
            // empty Place at the end.
            if (found.getLength() > 0) {
                Element geoname = (Element) found.item(0);
                return new Place(text(geoname, "name"), text(geoname, "countryName"), text(geoname, "countryCode"));
            }
        } catch (IOException | SAXException | ParserConfigurationException ex) {
            Logger.getLogger(Geonames.class.getName()).log(Level.WARNING, "Reverse geocoding failed", ex);
        }
        return new Place();
    }

    /** @return the geoname elements of the service's answer */
    private NodeList call(String query) throws IOException, SAXException, ParserConfigurationException {
        String user = System.getProperty("geonames.username", "demo");
        URL url = new URL(System.getProperty("geonames.url", "http://api.geonames.org/") + query
                + "&username=" + URLEncoder.encode(user, StandardCharsets.UTF_8));
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("geoname");
        }
    }

    private static String text(Element geoname, String tag) {
        NodeList nodes = geoname.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
