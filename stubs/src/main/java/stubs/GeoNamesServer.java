/*
 * Stand-in for the GeoNames web service (no network here). A small HTTP server on 127.0.0.1 that
 * answers search?q=&maxRows= (the places whose name holds q, ignoring case) and
 * findNearbyPlaceName?lat=&lng= (the nearest place) in GeoNames' XML, from the places file it
 * ships (places.tsv: name, country, country code, latitude, longitude). Like the service, it
 * refuses a call without a username. Usage: GeoNamesServer PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class GeoNamesServer {

    private static final List<String[]> PLACES = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        if (PLACES.isEmpty()) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    GeoNamesServer.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                in.lines().filter(line -> !line.isBlank()).forEach(line -> PLACES.add(line.split("\t")));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", exchange -> answer(exchange, query -> {
            String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            int maxRows = Integer.parseInt(query.getOrDefault("maxRows", "100"));
            // Here q matches only as a case-insensitive part of the place name. GeoNames' search
            // looks through all fields of a place, such as country and admin names, and ranks its
            // results.
            return PLACES.stream()
                    .filter(place -> !q.isEmpty() && place[0].toLowerCase(Locale.ROOT).contains(q))
                    .limit(maxRows).toArray(String[][]::new);
        }));
        server.createContext("/findNearbyPlaceName", exchange -> answer(exchange, query -> {
            double lat = Double.parseDouble(query.get("lat"));
            double lng = Double.parseDouble(query.get("lng"));
            return PLACES.stream()
                    .min(Comparator.comparingDouble(place -> distanceKm(lat, lng, place)))
                    .map(place -> new String[][]{place}).orElse(new String[0][]);
        }));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Function<Map<String, String>, String[][]> lookup) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<geonames>\n");
        if (query.getOrDefault("username", "").isEmpty()) {
            xml.append("<status message=\"Please add a username to each call.\" value=\"10\"/>\n");
        } else {
            String[][] places;
            try {
                places = lookup.apply(query);
            } catch (RuntimeException ex) {
                places = null;
                xml.append("<status message=\"invalid parameter\" value=\"14\"/>\n");
            }
            if (places != null) {
                // Here the count is the number of rows sent after maxRows. GeoNames gives the
                // count of all matches, which can exceed the rows returned.
                xml.append("<totalResultsCount>").append(places.length).append("</totalResultsCount>\n");
                for (String[] place : places) {
                    // Every place comes back with feature class P and code PPL and a toponymName
                    // equal to its name. GeoNames gives each place its own.
                    xml.append("<geoname>\n<toponymName>").append(escape(place[0])).append("</toponymName>\n")
                            .append("<name>").append(escape(place[0])).append("</name>\n")
                            .append("<lat>").append(place[3]).append("</lat>\n<lng>").append(place[4]).append("</lng>\n")
                            .append("<countryCode>").append(place[2]).append("</countryCode>\n")
                            .append("<countryName>").append(escape(place[1])).append("</countryName>\n")
                            .append("<fcl>P</fcl>\n<fcode>PPL</fcode>\n</geoname>\n");
                }
            }
        }
        byte[] body = xml.append("</geonames>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static double distanceKm(double lat, double lng, String[] place) {
        double lat2 = Math.toRadians(Double.parseDouble(place[3]));
        double lat1 = Math.toRadians(lat);
        double dLng = Math.toRadians(Double.parseDouble(place[4]) - lng);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("GeoNames stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
