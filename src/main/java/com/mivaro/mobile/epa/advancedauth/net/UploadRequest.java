/*
 * Builds a Volley POST whose body is multipart/form-data with one binary part per map entry, and
 * parses the reply text into a BasicBean through a JSONObject. Volley asks getBodyContentType and
 * getBody for the request, runs parseNetworkResponse off the main thread, then hands the parsed
 * bean to deliverResponse, which passes it to the listener. Parse failures go to the error
 * listener instead.
 */
package com.mivaro.mobile.epa.advancedauth.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * 以multipart/form-data上传各字段（每个字段一段二进制内容），应答按BasicBean解析
 */
public class UploadRequest extends Request<BasicBean> {
    /**
     * A random UUID makes the boundary very unlikely to appear inside binary values; the same
     * field feeds both the content type and the body, and they must match.
     */
    private final String boundary = "----" + UUID.randomUUID().toString();
    /**
     * Each key becomes both the field name and the file name; values may be null.
     */
    private final Map<String, byte[]> params;
    private final Response.Listener<BasicBean> listener;

    public UploadRequest(String url, Map<String, byte[]> params, Response.Listener<BasicBean> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Parts appear in the map's iteration order.
            for (Map.Entry<String, byte[]> entry : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                // A null value leaves an empty part instead of throwing.
                if (entry.getValue() != null) {
                    out.write(entry.getValue());
                }
                // The CRLF after each value separates it from the next boundary line.
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // Closing delimiter with trailing dashes; with an empty map the body is only this
            // line.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so the IOException declared by write is
            // rewrapped as one.
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<BasicBean> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset comes from the Content-Type header, falling back to UTF-8.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache headers are parsed from the response so Volley can cache the entry.
            return Response.success(new BasicBean(new JSONObject(body)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, including malformed JSON or an exception in the BasicBean constructor,
            // becomes a ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(BasicBean response) {
        listener.onResponse(response);
    }
}
