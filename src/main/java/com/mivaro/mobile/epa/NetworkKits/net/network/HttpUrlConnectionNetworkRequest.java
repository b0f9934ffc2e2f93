/*
 * Sends one Volley request over HttpURLConnection and turns the reply into an Apache HttpResponse.
 * request merges fixed client headers, the request's own headers and the caller's extra headers,
 * applies the optional URL rewriter, and adds locally stored cookies when no default CookieHandler
 * is installed. It then opens the connection through openConnection and createConnection and
 * writes the method and body via setConnectionParametersForRequest. From the response headers it
 * updates the shared cookie stores and may sync server time, and it follows 301 and 302 by calling
 * itself until the time budget that began at the time argument is spent.
 */
package com.mivaro.mobile.epa.NetworkKits.net.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.mivaro.mobile.epa.NetworkKits.net.EpaHttpUrlConnectionStack;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpUrlConnectionNetworkRequest implements  NetworkRequest {
    private static final String TAG = "HttpUrlConnectionNetworkRequest";

    @Override
    public HttpResponse request(Request<?> request, Map<String, String> additionalHeaders, long time, String sessionId, EpaHttpUrlConnectionStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) throws IOException, AuthFailureError {
        String requestUrl = request.getUrl();
        // Later puts overwrite earlier ones, so a header from request.getHeaders() replaces a
        // default such as User-Agent, and additionalHeaders replace both.
        HashMap<String, String> map = new HashMap<>();
        String userAgent = EpaHttpUrlConnection.getUserAgent();
        map.put("User-Agent", userAgent);
        map.put("eppUserAgent", userAgent);
        map.put("eppVersion", DeviceInfoUtil.getVerName(NetKitApplication.getContext().getApplicationContext()) );
        map.put("terminal", "13");
        map.put("terminalType", "EPP_ANDROID");
        map.put("et", "1");
        map.put("deviceId", DeviceInfoUtil.getDeviceId(NetKitApplication.getContext()));
        map.put("uniqueFlag",sessionId);
        map.put("appToken", EpaHttpUrlConnection.getAppToken());
        map.put("networkType",networkType());
        map.putAll(request.getHeaders());
        map.putAll(additionalHeaders);
        // When the rewriter returns null the request stops before any connection is opened;
        // otherwise the rewritten URL is used for cookies, the connection and cookie storage
        // alike.
        if (urlRewriter != null) {
            String rewritten = urlRewriter.rewriteUrl(requestUrl);
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + requestUrl);
            }
            requestUrl = rewritten;
        }

        LogUtils.i(TAG ,"CookieHandler.getDefault() == null ? " + (CookieHandler.getDefault() == null));

        // Stored cookies are added only without a process-wide CookieHandler, because
        // HttpURLConnection consults CookieHandler.getDefault() on its own.
        if (CookieHandler.getDefault() == null) {

            String cookies = EpaHttpUrlConnection.getCookieStoreStr(requestUrl);
            if (!TextUtils.isEmpty(cookies)){
                LogUtils.d(TAG, "getCookieStoreStr: " + cookies.toString());
                // Put after the putAll calls, so this Cookie value replaces any Cookie header that
                // the request or additionalHeaders supplied.
                map.put("Cookie", cookies);
            }
        }


        URL url = new URL(requestUrl);
        HttpURLConnection connection = openConnection(url, request, sslSocketFactory);
        // Headers must be added before setConnectionParametersForRequest, which may open the
        // output stream and so start the connection, after which request properties can no longer
        // be changed.
        Set<String> headers = map.keySet();
        for (String headerName : headers) {
            connection.addRequestProperty(headerName, map.get(headerName));
        }

        setConnectionParametersForRequest(connection, request);

        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        int responseCode = 0;
        // Only SSLHandshakeException is reported and rethrown; any other IOException is caught and
        // responseCode stays 0, so it passes the -1 check and the status line below calls
        // getResponseCode again.
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            if (e instanceof SSLHandshakeException) {
                LogUtils.logException(e);
                // The handshake failure goes to the configured callback, if any, as the key
                // NET_SSL_MODE, before the connection is closed and the exception rethrown.
                NetKitApplication.INetKitCallback netKitCallback = NetkitConfig.getConfigNetwork().getNetKitCallback();
                if (netKitCallback != null) {
                    netKitCallback.onMsgUpdate("NET_SSL_MODE", "SSLHandshakeException");
                }
                connection.disconnect();
                throw e;
            }
        }
        if (responseCode == -1) {
            // -1 is returned by getResponseCode() if the response code could not
            // be retrieved.
            // Signal to the caller that something was wrong with the connection.
            connection.disconnect();
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        // The protocol version is always HTTP/1.1 here, whatever the server answered with.
        BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion, connection.getResponseCode(), connection.getResponseMessage());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(entityFromConnection(connection));


        // The iterator is taken now but walked only when the response is returned rather than
        // redirected.
        Iterator<Map.Entry<String, List<String>>> it = connection.getHeaderFields().entrySet().iterator();
        // Both stores are keyed by the rewritten URL; Set-Cookie values go to the store that
        // getCookieStoreStr reads on later requests.
        CookieUtil.getInstance().put(requestUrl, connection.getHeaderFields());
        List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
        if (cookies != null && cookies.size() > 0){
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookies, requestUrl);
        }
        // Only the first Date header value is passed on for the server-time sync.
        if (SyncServerTimeUtil.isNeedSync()){
            List<String> dateList = connection.getHeaderFields().get("Date");
            if (null != dateList && !dateList.isEmpty()){
                String datetime = dateList.get(0);
                SyncServerTimeUtil.setServerTime(datetime,requestUrl);
            }
        }
        // The redirect budget is the request timeout, or 15000 ms when that is zero or negative.
        int timeout = request.getTimeoutMs();
        if (timeout <= 0) {
            timeout = 15000;
        }
        // time is passed unchanged into the recursive call, so the budget covers the whole
        // redirect chain. Example: with time 10000 and timeout 15000, a 302 seen at
        // elapsedRealtime 24000 is followed (14000 < 15000), while one seen at 25000 is returned
        // to the caller as is.
        if ((responseCode == 301 || responseCode == 302) && (SystemClock.elapsedRealtime() - time < timeout)) {
            String redirectUrl = connection.getHeaderFields().get("Location").get(0);
            // The connection is closed before recursing, and the response built above for the
            // redirect is discarded.
            connection.disconnect();
            // The next call targets the Location value.
            return request(request, additionalHeaders, time, sessionId, EpaHttpUrlConnectionStack.redirectTo(redirectUrl, urlRewriter), sslSocketFactory);
        } else {
            // HttpURLConnection lists the status line under a null key, which is skipped; for each
            // other header only its first value is copied.
            while (it.hasNext()) {
                Map.Entry<String, List<String>> header = it.next();
                if (header.getKey() != null) {
                    BasicHeader h = new BasicHeader(header.getKey(), header.getValue().get(0));
                    response.addHeader(h);
                }

            }

            return response;
        }
    }


    @Override
    public String networkType() {
        return "HttpUrlConnection";
    }

    /**
     * Connect timeout is fixed at 15000 ms and read timeout uses the request timeout when
     * positive. Chunked mode with 0 uses the default chunk length, and automatic redirects are off
     * so request can follow them within its own budget. The custom socket factory and hostname
     * verifier are set only for https with a non-null factory.
     */
    private HttpURLConnection openConnection(URL url, Request<?> request, final SSLSocketFactory sslSocketFactory) throws IOException {
        HttpURLConnection connection = createConnection(url);
        if (connection == null) {
            throw new IOException("HttpURLConnection is null");
        }
        final String host = url.getHost();
        int timeoutMs = 15000;
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(request.getTimeoutMs() > 0 ? request.getTimeoutMs() : timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setChunkedStreamingMode(0);
        connection.setInstanceFollowRedirects(false);
        // use caller-provided custom SslSocketFactory, if any, for HTTPS
        if ("https".equals(url.getProtocol()) && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            ((HttpsURLConnection) connection).setHostnameVerifier(
                    new HostnameVerifier() {
                        // Delegates to the platform default verifier, checking the certificate
                        // against the host of the URL that was opened and falling back to the host
                        // passed in only when that host is empty.
                        public boolean verify(String urlHost, SSLSession sslSession) {

                            return HttpsURLConnection.getDefaultHostnameVerifier()
                                    .verify(TextUtils.isEmpty(host) ? urlHost
                                            : host, sslSession);
                        }
                    });

        }
        return connection;
    }

    /**
     * Uses the configured proxy only when it is of type HTTP; any other proxy, or none, goes
     * through the one-argument openConnection.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection httpUrlConnection;
        Proxy proxy = EpaHttpUrlConnection.getProxy();
        if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
            httpUrlConnection = (HttpURLConnection) SNInstrumentation.openConnection(url, proxy);
        } else {
            httpUrlConnection = (HttpURLConnection) SNInstrumentation.openConnection(url);
        }

        return httpUrlConnection;
    }

    /**
     * For error statuses getInputStream throws and the error stream is used instead, which
     * HttpURLConnection may return as null when there is no error body. Content length is -1 when
     * the server gave none.
     */
    private static HttpEntity entityFromConnection(HttpURLConnection connection) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        entity.setContent(inputStream);
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());

        return entity;
    }

    /**
     * Reads 4096-byte chunks until read returns -1 and decodes each chunk separately with the
     * platform default charset.
     */
    private static String readInputStream(InputStream is) throws IOException {
        StringBuffer out = new StringBuffer();
        byte[] buffer = new byte[4096];

        for (int n = -1; (n = is.read(buffer)) != -1; ) {

            out.append(new String(buffer, 0, n));
        }
        return out.toString();
    }


    /**
     * Sets connection parameters for the request.
     *
     * @throws IOException
     */
    static void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
        byte[] body;
        // Maps each Volley method constant onto the connection; this must run after headers are
        // added because writing a body opens the output stream.
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // This is the deprecated way that needs to be handled for
                // backwards compatibility.
                // If the request's post body is null, then the assumption is
                // that the request is
                // GET. Otherwise,
                // it is assumed that the request is a POST.
                body = request.getPostBody();
                // With a null body no method is set, so the connection's default GET is sent.
                if (body != null) {
                    // Prepare output. There is no need to set Content-Length
                    // explicitly,
                    // since this will be handled by HttpURLConnection using the
                    // size of the prepared
                    // output stream.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.addRequestProperty("Content-Type", request.getPostBodyContentType());
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(body);
                    out.flush();
                    out.close();
                }
                break;
            case Request.Method.GET:
                // Not necessary to set the request method because connection
                // defaults to GET but
                // being explicit here.
                connection.setRequestMethod("GET");
                break;
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                addBodyIfExists(connection, request);
                break;
            default:
                // Any other Volley method constant is rejected before anything is sent.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * A null body leaves POST or PUT with no output and no Content-Type header; otherwise the body
     * is written in full and the stream closed.
     */
    private static void addBodyIfExists(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", request.getBodyContentType());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            out.flush();
            out.close();
        }
    }
}
