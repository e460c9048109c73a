package com.landania.nepalekart.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A blocking form POST for the older request paths: send the request, read the reply's lines,
 * disconnect. It keeps one connection at a time, so it serves one caller at a time.
 */
public class HttpUtility {
    /**
     * Each sendPostRequest sets this, and readMultipleLinesRespone and disconnect use it. A second
     * post before the read replaces the first connection.
     */
    private static HttpURLConnection httpConn;

    /**
     * Posts the params, URL-encoded as a form, to the url.
     */
    public static HttpURLConnection sendPostRequest(String requestURL, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // An ampersand goes only between pairs. An empty map sends an empty body.
            if (body.length() > 0) {
                body.append('&');
            }
            // String.valueOf turns a null value into the text "null" before encoding.
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setDoOutput(true);
        httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream here ends the body. The reply is read later through the same
        // connection.
        try (OutputStream out = httpConn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return httpConn;
    }

    /**
     * The lines of the reply to the last request.
     */
    public static String[] readMultipleLinesRespone() throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(httpConn.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops the line endings, so the returned lines carry none.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        // An empty reply gives an empty array.
        return lines.toArray(new String[0]);
    }

    public static void disconnect() {
        // This does nothing if no post has been made yet.
        if (httpConn != null) {
            httpConn.disconnect();
        }
    }
}
