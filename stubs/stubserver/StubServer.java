/*
 * Stand-in for the two servers the app talks to, which can't be had here: Google's places web
 * search (the nearby search) and the app's own shop server (shop details and logos). One small
 * HTTP server on this machine answers from its own data files beside this file; the app's URL
 * strings point at its port.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    /** The port that the app's URL strings name. */
    public static final int PORT = 18080;

    private static final File DATA = new File("stubs/stubserver");
    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private final HttpServer mServer;
    private final JSONArray mPlaces;
    private final JSONArray mShops;

    private StubServer() throws IOException, JSONException {
        mPlaces = new JSONArray(read("places.json"));
        mShops = new JSONArray(read("shops.json"));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        route("/maps/api/place/nearbysearch/json", exchange -> answer(exchange, 200, "application/json",
                nearby(query(exchange.getRequestURI())).toString()));
        route("/ralbera/shop", exchange -> answer(exchange, 200, "application/json",
                shops("id", query(exchange.getRequestURI()).get("id")).toString()));
        route("/ralbera/shoplogo/", exchange -> {
            if (shops("logourl", exchange.getRequestURI().getPath().substring("/ralbera/".length())).length() == 0) {
                answer(exchange, 404, "text/plain", "no such logo");
            } else {
                answer(exchange, 200, "image/png", Files.readAllBytes(new File(DATA, "logo.png").toPath()));
            }
        });
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException, JSONException;
    }

    private void route(String path, Handler handler) {
        mServer.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (JSONException e) {
                answer(exchange, 500, "text/plain", e.toString());
            }
        });
    }

    public static StubServer start() throws IOException, JSONException {
        StubServer stubServer = new StubServer();
        stubServer.mServer.start();
        return stubServer;
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The places of the type within the radius (metres) of the location ("lat,lng"), in the data
     * file's order.
     */
    private JSONObject nearby(Map<String, String> query) throws JSONException {
        // Unlike Google's nearby search, no API key is asked for, and any radius is accepted where
        // the real service caps it at 50000 metres. All matches come in one answer with no page
        // token. Results keep the data file's order and carry only geometry, name, vicinity, types
        // and rating, without place ids or icons.
        JSONArray results = new JSONArray();
        JSONObject answer = new JSONObject().put("html_attributions", new JSONArray()).put("results", results);
        double lat;
        double lng;
        double radius;
        try {
            String[] location = query.get("location").split(",");
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
            radius = Double.parseDouble(query.get("radius"));
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return answer.put("status", "INVALID_REQUEST");
        }
        String type = query.get("types");
        for (int i = 0; i < mPlaces.length(); i++) {
            JSONObject place = mPlaces.getJSONObject(i);
            if ((type == null || hasType(place.getJSONArray("types"), type))
                    && distance(lat, lng, place.getDouble("lat"), place.getDouble("lng")) <= radius) {
                JSONObject position = new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"));
                results.put(new JSONObject()
                        .put("geometry", new JSONObject().put("location", position))
                        .put("name", place.getString("name"))
                        .put("vicinity", place.getString("vicinity"))
                        .put("types", place.getJSONArray("types"))
                        .put("rating", place.getDouble("rating")));
            }
        }
        return answer.put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
    }

    /** The shops whose key holds the value, compared as text. */
    private JSONArray shops(String key, String value) throws JSONException {
        JSONArray shops = new JSONArray();
        for (int i = 0; i < mShops.length(); i++) {
            if (mShops.getJSONObject(i).getString(key).equals(value)) {
                shops.put(mShops.getJSONObject(i));
            }
        }
        return shops;
    }

    private static boolean hasType(JSONArray types, String type) throws JSONException {
        for (int i = 0; i < types.length(); i++) {
            if (types.getString(i).equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        answer(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
