/*
 * Runs the same request flow as the HttpURLConnection variant but through OkHttp, building an
 * okhttp3 Request and executing it with OKHttpClientManager. Cookies come either from the local
 * store or, when one is installed, from the default CookieHandler through getCookieList, and
 * response headers are written back to CookieUtil, the local store, the default CookieHandler and
 * the server-time sync. Status 301 and 302 are followed by recursion within the time budget that
 * began at the time argument. The returned entity wraps the OkHttp body stream, which the caller
 * reads and closes.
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
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class OKHttpNetworkRequest implements NetworkRequest {
    private static final String TAG = "OKHttpNetworkRequest";

    @Override
    public HttpResponse request(Request<?> request, Map<String, String> additionalHeaders, long time, String sessionId, EpaHttpUrlConnectionStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) throws IOException, AuthFailureError {
        String requestUrl = request.getUrl();
        Map<String, String> map = new HashMap<String, String>(16);
        String userAgent = EpaHttpUrlConnection.getUserAgent();
        map.put("User-Agent", userAgent);
        map.put("eppUserAgent", userAgent);
        map.put("eppVersion", DeviceInfoUtil.getVerName(NetKitApplication.getContext().getApplicationContext()) );
        map.put("terminal", "13");
        map.put("terminalType", "EPP_ANDROID");
        map.put("et", "1");
        map.put("deviceId", DeviceInfoUtil.getDeviceId(NetKitApplication.getContext()));
        map.put("uniqueFlag",sessionId);
        // appToken is sent only when non-empty; empty values of other headers are dropped later,
        // when the builder is filled.
        if (!TextUtils.isEmpty(EpaHttpUrlConnection.getAppToken())){
            map.put("appToken", EpaHttpUrlConnection.getAppToken());
        }
        map.put("networkType",networkType());
        map.putAll(request.getHeaders());
        map.putAll(additionalHeaders);
        if (urlRewriter != null) {
            String rewritten = urlRewriter.rewriteUrl(requestUrl);
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + requestUrl);
            }
            requestUrl = rewritten;
        }

        LogUtils.d(TAG, requestUrl + ", getCookieHandler is null ? " + (CookieHandler.getDefault() == null));

        // With a default CookieHandler its cookies are read via getCookieList; a
        // URISyntaxException is ignored and leaves no Cookie header.
        if (CookieHandler.getDefault() == null) {
            String cookies = EpaHttpUrlConnection.getCookieStoreStr(requestUrl);
            if (!TextUtils.isEmpty(cookies)){
                LogUtils.d(TAG, "getCookieStoreStr: " + cookies);
                map.put("Cookie", cookies);
            }
        }else {
            try {
                String cookies = getCookieList(requestUrl);
                map.put("Cookie", cookies);
            } catch (URISyntaxException e) {
            }
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(requestUrl);

        Set<String> headers = map.keySet();
        for (String headerName : headers) {
            // Empty or null values are skipped because OkHttp rejects null header values; an empty
            // cookie string from getCookieList is dropped here too.
            if (!TextUtils.isEmpty(map.get(headerName))){
                builder.addHeader(headerName, map.get(headerName));
            }
        }

        // A body is attached only for POST, PUT and DELETE. Without a body, POST and PUT send an
        // empty one, DELETE sends none, and other methods keep the builder's default GET method.
        if (request.getBody() != null){
            // Content-Type is added whenever a body exists, even for a method that does not attach
            // it.
            builder.addHeader( "Content-Type", request.getBodyContentType());
            if (request.getMethod() == Request.Method.POST){
                builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody()));
            }else if(request.getMethod() == Request.Method.PUT){
                builder.put(RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody()));
            }else if(request.getMethod() == Request.Method.DELETE){
                builder.delete(RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody()));
            }
        }else if (request.getMethod() == Request.Method.POST){
            builder.post(RequestBody.create(null, new byte[0]));
        }else if(request.getMethod() == Request.Method.PUT){
            builder.put(RequestBody.create(null, new byte[0]));
        }else if(request.getMethod() == Request.Method.DELETE){
            builder.delete();
        }
        okhttp3.Request okRequest = builder.build();
        // A null response from the manager is treated like a missing status code.
        Response okResponse = OKHttpClientManager.getInstance().excute(okRequest);
        if(okResponse == null){
            throw new IOException("Could not retrieve response code from OKHttp.");
        }
        int responseCode =  okResponse.code();

        if (responseCode == -1) {
            throw new IOException("Could not retrieve response code from OKHttp.");
        }
        // OkHttp's protocol name becomes the protocol string with version fixed at 1.1; for
        // example HTTP/2 gives ProtocolVersion("h2", 1, 1).
        ProtocolVersion protocolVersion = new ProtocolVersion(okResponse.protocol().toString(), 1, 1);
        BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion, okResponse.code(), okResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(entityFromOKHttpResponse(okResponse));
        Map<String, List<String>> headerMap =okResponse.headers().toMultimap();
        Iterator<Map.Entry<String, List<String>>> it = headerMap.entrySet().iterator();
        // Cookie data is keyed by the rewritten URL, matching the lookups made before the request.
        CookieUtil.getInstance().put(requestUrl, headerMap);

        /**将Set-Cookie存入本地内存中*/
        List<String> cookies = headerMap.get("Set-Cookie");
        if (cookies != null && cookies.size() > 0){
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookies, requestUrl);
        }


        /**处理返回的cookie字段*/
        if (CookieHandler.getDefault() != null) {
            try {
                CookieHandler.getDefault().put(getUri(requestUrl), headerMap);
            } catch (URISyntaxException e) {
                LogUtils.logException(e);
            }
        }

        if (SyncServerTimeUtil.isNeedSync()) {
            List<String> dateList = headerMap.get("Date");
            if (null != dateList && !dateList.isEmpty()) {
                String datetime = dateList.get(0);
                SyncServerTimeUtil.setServerTime(datetime,requestUrl);
            }
        }


        // The redirect budget is the request timeout, or 15000 ms when that is zero or negative,
        // measured from the unchanged time across recursive calls.
        int timeout = request.getTimeoutMs();
        if (timeout <= 0) {
            timeout = 15000;
        }

        if ((responseCode == 301||responseCode == 302) && (SystemClock.elapsedRealtime() - time < timeout)){
            String redirectUrl =  headerMap.get("Location").get(0);
            // The redirect's body is closed before recursing so its connection is released.
            okResponse.body().close();
            return request(request, additionalHeaders, time, sessionId, EpaHttpUrlConnectionStack.redirectTo(redirectUrl, urlRewriter), sslSocketFactory);
        }else{
            while (it.hasNext()) {
                Map.Entry<String, List<String>> header = it.next();
                if (header.getKey() != null) {
                    // Only the first value of each header name is copied into the response.
                    BasicHeader h = new BasicHeader(header.getKey(), header.getValue().get(0));
                    response.addHeader(h);
                }

            }
            return response;
        }
    }

    /**
     * Only the content stream is set; length, type and encoding are left unset on this entity.
     */
    private HttpEntity entityFromOKHttpResponse(Response okResponse) {
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(okResponse.body().byteStream());
        return entity;
    }

    @Override
    public String networkType() {
        return "OKHttp";
    }
    /**
     * Given a URL, returns a Uri usable by the cookie manager.
     */
    private URI getUri(String url) throws MalformedURLException,
            URISyntaxException {
        URL u = new URL(url);

        return new URI(u.getProtocol(), u.getHost(),
                u.getPath(), u.getQuery(), null);
    }
    /**
     * Expects a default CookieHandler to be installed, as the caller checks. Returns null for an
     * empty URL and an empty string when the handler returns nothing; otherwise the Cookie values
     * are joined with ";", so ["a=1", "b=2"] gives "a=1;b=2". Calls are serialized on this
     * instance.
     */
    public synchronized String getCookieList(String url) throws IOException, URISyntaxException {
        if (TextUtils.isEmpty(url)){

            return null;
        }
        Map<String, List<String>> headers = new HashMap<String, List<String>>();

        Map<String, List<String>> myHeaders = CookieHandler.getDefault().get(getUri(url), headers);
        StringBuilder sb = new StringBuilder();
        if (myHeaders != null && !myHeaders.isEmpty()) {
            List<String> values = myHeaders.get("Cookie");
            for (String value : values) {
                if (sb.length() != 0) {
                    sb.append(";");
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

}
