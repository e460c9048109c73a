/*
 * Builds a multipart/form-data body from the request's string params and hands the raw
 * NetworkResponse to a listener, so callers read the status, headers and bytes themselves.
 * getBodyContentType and getBody read one shared boundary, which keeps the header and the body in
 * agreement.
 */
package com.landania.nepalekart.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request that sends its getParams() as multipart/form-data and hands back the raw
 * network response.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Computed once, when the class loads, from the clock, so every request in the process uses
     * the same boundary.
     */
    private static final String BOUNDARY = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getParams is Volley's hook for subclasses or anonymous overrides; when it returns null
        // only the closing delimiter is written.
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each part is a delimiter line, a Content-Disposition header, a blank line, the
                // value, then CRLF; key "email" with value "a@b" gives --volley-…, then
                // name="email", a blank line and a@b. A null value becomes the text "null" through
                // string concatenation.
                String part = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n";
                byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        // The trailing "--" closes the body; an empty params map yields just this line.
        byte[] end = ("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(end, 0, end.length);
        return out.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // No parsing: the response passes through as it came, with a cache entry built from its
        // headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
