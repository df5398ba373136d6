/*
 * Implements Connector with a plain HttpURLConnection and turns every failure into a null result,
 * so callers only test for null.
 */
package com.privotec.publishingsdk.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs http://domain + path; the domain may carry a port ("127.0.0.1:8080").
 */
public class HttpConnector implements Connector {

    private static final String TAG = HttpConnector.class.getSimpleName();
    private final String mDomain;

    public HttpConnector(String domain) {
        mDomain = domain;
    }

    @Override
    public String get(String path, long timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + mDomain + path).openConnection();
            // The same timeout in milliseconds bounds the connect and each single read, so a slow
            // body can take longer than it in total.
            connection.setConnectTimeout((int) timeout);
            connection.setReadTimeout((int) timeout);
            // Any status other than 200, such as 204 or 404, gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads 4 KB chunks to end of stream and decodes the whole body as UTF-8 at once,
                // so a multibyte character split across chunks stays intact.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            // Timeouts and connection errors arrive as IOException subclasses and end here with
            // null.
            Log.e(TAG, "GET " + mDomain + path + " failed: " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early null for a status other than 200.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
