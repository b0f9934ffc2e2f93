/*
 * Sends a Volley POST whose body is a multipart form built with Apache's MultipartEntity, and
 * hands the response body to the listener as a String. The constructor stores the optional file,
 * the field name and the text params, then builds the entity once. When Volley runs the request,
 * getBody serializes that entity and getBodyContentType reports its content type, so both come
 * from the same entity and agree on the boundary. The reply is decoded with the charset named in
 * its headers and delivered to the listener through deliverResponse.
 */
package com.mivaro.accountunfreeze.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;

public class MultipartRequest extends Request<String> {

    private MultipartEntity entity = new MultipartEntity();

    private final Response.Listener<String> listener;
    private Map<String, String> params;
    private String fileFieldName;

    private List<File> files = new ArrayList<>();

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String fileFieldName, File file, Map<String, String> params, String fileName, String mimeType) {

        super(Method.POST, url, errorListener);

        if (file != null) {
            files.add(file);
        }
        this.fileFieldName = fileFieldName;
        this.listener = listener;
        this.params = params;
        // Called last because buildEntity reads files, fileFieldName and params, which must
        // already be set. A null file together with null or empty params gives an entity with no
        // parts.
        buildEntity(fileName, mimeType);
    }

    private void buildEntity(String fileName, String mimeType) {

        if (files != null && files.size() > 0) {

            for (File file : files) {
                // Each file part uses the caller's fileName and mimeType rather than the file's
                // own name.
                entity.addPart(fileFieldName, new FileBody(file, fileName, mimeType, null));
            }

            long l = entity.getContentLength();

            LogUtils.d(files.size() + "个，长度：" + l);
        }

        try {
            if (params != null && params.size() > 0) {
                Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    // Text params come after the file part, each as a UTF-8 StringBody, in the
                    // map's iteration order.
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName(HTTP.UTF_8)));
                }
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
        }
    }

    protected void notifySuccess(String response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(String response) {
        notifySuccess(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);

        } catch (IOException e) {
            // On IOException only a log line is written, and whatever bytes reached the stream are
            // still sent, possibly none.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // The entity's content type carries the multipart boundary, so the body from getBody can
        // only be parsed with this header.
        return entity.getContentType().getValue();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = super.getHeaders();

        // Volley's base getHeaders returns Collections.emptyMap(), which is immutable, so a null
        // or empty result is swapped for a new HashMap. A non-empty map is returned as it is.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        LogUtils.d("headers:", "" + headers);
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        if (VolleyLog.DEBUG) {

            if (response.headers != null) {

                for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                    VolleyLog.d(entry.getKey() + "=" + entry.getValue());
                }
            }
        }

        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Reached when the charset that parseCharset took from Content-Type is unsupported;
            // the platform default charset is used instead.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
