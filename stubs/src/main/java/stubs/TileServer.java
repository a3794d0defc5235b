/*
 * Stand-in for the map tile servers named in TileService (no network here). A small HTTP server
 * on 127.0.0.1 that answers any path ending in z/x/y.png with a plain 256x256 PNG showing z/x/y,
 * tiles in a checkerboard of two shades so that panning shows. Usage: TileServer PORT
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class TileServer {

    private static final Pattern TILE = Pattern.compile("(\\d+)/(\\d+)/(\\d+)\\.png$");

    public static final Color LIGHT = new Color(236, 232, 220);
    public static final Color DARK = new Color(214, 222, 206);

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Matcher m = TILE.matcher(exchange.getRequestURI().getPath());
            if (!m.find()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Any x and y are drawn, even beyond 2^z - 1, and z is never checked. A real
            // slippy-map tile server does not serve such tiles.
            int x = Integer.parseInt(m.group(2));
            int y = Integer.parseInt(m.group(3));
            BufferedImage tile = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = tile.createGraphics();
            g.setColor((x + y) % 2 == 0 ? LIGHT : DARK);
            g.fillRect(0, 0, 256, 256);
            g.setColor(Color.GRAY);
            g.drawRect(0, 0, 255, 255);
            g.drawString(m.group(1) + "/" + x + "/" + y, 110, 128);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(tile, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Tile stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
