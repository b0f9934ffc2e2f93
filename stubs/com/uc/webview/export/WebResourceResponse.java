// Stand-in for the outside web view engine: a response a web view received, read from android.webkit.WebResourceResponse.
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {

    final android.webkit.WebResourceResponse response;

    WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this(new android.webkit.WebResourceResponse(mimeType, encoding, data));
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }

    public String getReasonPhrase() {
        return response.getReasonPhrase();
    }

    public String getMimeType() {
        return response.getMimeType();
    }

    public Map<String, String> getResponseHeaders() {
        return response.getResponseHeaders();
    }

    public InputStream getData() {
        return response.getData();
    }
}
