/*
 * Fetches one URL over HttpURLConnection and turns the body into a JSON array, a JSON object or a
 * bitmap. The JSON paths first ask the ConnectivityManager for an active, connected network and
 * throw NoNetworkException when there is none. fetch then reads the whole body into memory, and
 * getBody decodes it as UTF-8 before it is parsed.
 */
package com.ralbera.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbera.RalbeRaApplication;
import com.ralbera.utils.NoNetworkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to a URL. A failed request, or an answer other than 200, gives null, which
 * ServerCommunication reports as a false network.
 */
public class ServerResponse {

    public enum RequestType {
        GET
    }

    /**
     * Used for both the connect and the read timeout, so a connect or a single read that waits 15
     * s fails with an IOException and the request gives null.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private final String mUrl;

    public ServerResponse(String url) {
        mUrl = url;
    }

    public JSONArray getJSONArrayfromURL(RequestType requestType) throws NoNetworkException, JSONException {
        String body = getBody(requestType, null);
        // A body that is not valid JSON throws JSONException to the caller rather than giving
        // null.
        return body == null ? null : new JSONArray(body);
    }

    /**
     * headers are added to the request; null sends none.
     */
    public JSONObject getJSONObjectfromURL(RequestType requestType, Map<String, String> headers)
            throws NoNetworkException, JSONException {
        String body = getBody(requestType, headers);
        return body == null ? null : new JSONObject(body);
    }

    /**
     * Null when the image can't be had or decoded.
     */
    public Bitmap getImageBitmap() {
        // Skips the network check of the JSON paths, so with no network the failure shows up as an
        // IOException inside fetch and null here.
        byte[] image = fetch(RequestType.GET, null);
        return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    private String getBody(RequestType requestType, Map<String, String> headers) throws NoNetworkException {
        // Needs RalbeRaApplication.onCreate to have run, because the context comes from its static
        // field.
        ConnectivityManager connectivityManager = (ConnectivityManager) RalbeRaApplication.getGlobalContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new NoNetworkException();
        }
        byte[] body = fetch(requestType, headers);
        return body == null ? null : new String(body, Charset.forName("UTF-8"));
    }

    private byte[] fetch(RequestType requestType, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // The enum constant's name is the HTTP method, so GET sends "GET".
            connection.setRequestMethod(requestType.name());
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Server errors, redirects that are not followed to a 200, and even other 2xx codes
            // such as 204 all give null here.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies until read returns -1, at most 4096 bytes at a time; a 10,000-byte body needs
            // at least three reads.
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null for a non-200 answer, so the
                // connection is always released.
                connection.disconnect();
            }
        }
    }
}
