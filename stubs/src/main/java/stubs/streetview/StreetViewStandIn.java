// Stand-in for the Street View Static API (outside service): the app's Street View base url setting
// (system property ms1881.streetview.url) points at <server>/streetview. GET <base>/metadata?location=lat,lon
// answers the metadata JSON (status OK with that location where hasPanorama says there is one: a "lat,lon" on the
// globe; ZERO_RESULTS otherwise); GET <base>?size=..&location=.. answers a plain grey placeholder PNG.
package stubs.streetview;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

public class StreetViewStandIn implements HttpHandler {
    public static final String PATH = "/streetview";
    /** The id of the stand-in's panoramas. */
    public static final String PANO_ID = "stand-in";

    /** The stand-in has a panorama at every position on the globe, none at a position off it (or NaN). */
    public static boolean hasPanorama(double lat, double lng) {
        // Every coordinate on the globe has a panorama here, unlike the real API, which answers
        // ZERO_RESULTS where it has no imagery; NaN fails both comparisons, so it has none.
        return Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
    }

    /** Serves the stand-in alone on this machine; port 0 picks a free port. Base url: "http://127.0.0.1:<port>/streetview". */
    public static HttpServer serve(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new StreetViewStandIn());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String location = param(exchange.getRequestURI().getRawQuery(), "location");
        if (path.endsWith("/metadata")) {
            send(exchange, "application/json; charset=UTF-8", metadata(location).getBytes(StandardCharsets.UTF_8));
        } else {
            // Any path not ending in /metadata gets the image, and the size parameter is ignored:
            // the picture is always 64 by 64 grey, unlike the real API, which sizes it as asked.
            send(exchange, "image/png", placeholder());
        }
    }

    private static String metadata(String location) {
        String[] parts = location == null ? new String[0] : location.split(",");
        try {
            if (parts.length == 2) {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                if (hasPanorama(lat, lng)) {
                    return String.format(Locale.ROOT,
                            "{\"location\":{\"lat\":%s,\"lng\":%s},\"pano_id\":\"%s\",\"status\":\"OK\"}", lat, lng, PANO_ID);
                }
            }
        } catch (NumberFormatException e) {
            // not a position: no panorama
        }
        return "{\"status\":\"ZERO_RESULTS\"}";
    }

    /** A plain grey PNG, also the directory stand-in's company logo. */
    public static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Every answer has status 200, and no key is checked.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
