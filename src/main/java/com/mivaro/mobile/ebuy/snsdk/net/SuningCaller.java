package com.mivaro.mobile.ebuy.snsdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.Okio;

/**
 * 执行SuningNetTask：按任务描述建立请求，在OkHttp的线程上发送和解析，结果回到主线程。
 * 同时保存请求的Cookie。
 */
public class SuningCaller {

    private static final String TAG = "SuningCaller";

    private static final int TIME_OUT_SECONDS = 20;

    private static volatile SuningCaller instance;

    /**
     * 请求地址的改写（字符串）
     */
    public interface HttpUrlModifier {
        String performModify(String url);
    }

    public interface UrlModifier extends HttpUrlModifier {
    }

    /**
     * 任务出错时的全局回调（主线程）
     */
    public interface OnTaskErrorListener {
        <T> void onTaskError(SuningNetTask<T> task, SuningNetError error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private final Map<String, String> publicCookies = new LinkedHashMap<String, String>();

    private Context context;
    private boolean debug;
    private boolean ok3Enabled = true;
    private boolean http2Enabled;
    private String pageHeaderKey;
    private HurlConnector hurlConnector;
    private HttpUrlModifier httpUrlModifier;
    private SuningHurlStack.UrlFilter taskUrlFilter;
    private OnTaskErrorListener onTaskErrorListener;
    private OkHttpClient okHttpClient;
    private ExecutorService connectionExecutor;

    public static SuningCaller getInstance() {
        if (instance == null) {
            synchronized (SuningCaller.class) {
                if (instance == null) {
                    instance = new SuningCaller();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setOk3Enabled(boolean ok3Enabled) {
        this.ok3Enabled = ok3Enabled;
    }

    /**
     * 允许https请求经ALPN协商使用HTTP/2；未允许时只用HTTP/1.1
     */
    public synchronized void setHttp2Enabled(boolean http2Enabled) {
        this.http2Enabled = http2Enabled;
        this.okHttpClient = null;
    }

    public void setPageHeaderKey(String pageHeaderKey) {
        this.pageHeaderKey = pageHeaderKey;
    }

    public String getPageHeaderKey() {
        return pageHeaderKey;
    }

    public synchronized void setHurlConnector(HurlConnector hurlConnector) {
        this.hurlConnector = hurlConnector;
        this.okHttpClient = null;
    }

    public void setHttpUrlModifier(HttpUrlModifier httpUrlModifier) {
        this.httpUrlModifier = httpUrlModifier;
    }

    public HttpUrlModifier getHttpUrlModifier() {
        return httpUrlModifier;
    }

    public void setTaskUrlFilter(SuningHurlStack.UrlFilter taskUrlFilter) {
        this.taskUrlFilter = taskUrlFilter;
    }

    public SuningHurlStack.UrlFilter getTaskUrlFilter() {
        return taskUrlFilter;
    }

    public void setOnTaskErrorListener(OnTaskErrorListener onTaskErrorListener) {
        this.onTaskErrorListener = onTaskErrorListener;
    }

    public synchronized OkHttpClient getOKHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = hurlConnector != null ? hurlConnector.createOk3Builder() : null;
            if (builder == null) {
                builder = new OkHttpClient.Builder();
            }
            okHttpClient = builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .cookieJar(new TaskCookieJar())
                    .protocols(http2Enabled ? Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)
                            : Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
        }
        return okHttpClient;
    }

    // ---------------------------------------------------------------- cookies

    public void addCookie(URI uri, HttpCookie cookie) {
        cookieManager.getCookieStore().add(uri, cookie);
    }

    public void addCookie(String url, String name, String value) {
        try {
            URI uri = new URI(url);
            HttpCookie cookie = new HttpCookie(name, value);
            cookie.setVersion(0);
            cookie.setDomain(uri.getHost());
            cookie.setPath("/");
            addCookie(uri, cookie);
        } catch (URISyntaxException e) {
            SuningLog.e(TAG, e);
        }
    }

    /**
     * 每个请求都带上的Cookie
     */
    public void addPublicCookie(String name, String value) {
        synchronized (publicCookies) {
            publicCookies.put(name, value);
        }
    }

    public List<HttpCookie> getCookies() {
        return cookieManager.getCookieStore().getCookies();
    }

    public HttpCookie getCookie(String name) {
        for (HttpCookie cookie : getCookies()) {
            if (cookie.getName().equals(name)) {
                return cookie;
            }
        }
        return null;
    }

    public String getCookieValue(String name) {
        HttpCookie cookie = getCookie(name);
        return cookie == null ? null : cookie.getValue();
    }

    /**
     * 该地址的请求所带的Cookie，形如"a=1; b=2"
     */
    public String getCookiesString(URI uri) {
        StringBuilder builder = new StringBuilder();
        for (HttpCookie cookie : cookieManager.getCookieStore().get(uri)) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return builder.toString();
    }

    private class TaskCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<String> setCookies = new ArrayList<String>();
            for (Cookie cookie : cookies) {
                setCookies.add(cookie.toString());
            }
            try {
                cookieManager.put(url.uri(), Collections.singletonMap("Set-Cookie", setCookies));
            } catch (IOException e) {
                SuningLog.e(TAG, e);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<Cookie>();
            for (HttpCookie cookie : cookieManager.getCookieStore().get(url.uri())) {
                Cookie parsed = Cookie.parse(url, cookie.getName() + "=" + cookie.getValue());
                if (parsed != null) {
                    result.add(parsed);
                }
            }
            synchronized (publicCookies) {
                for (Map.Entry<String, String> entry : publicCookies.entrySet()) {
                    Cookie parsed = Cookie.parse(url, entry.getKey() + "=" + entry.getValue());
                    if (parsed != null) {
                        result.add(parsed);
                    }
                }
            }
            return result;
        }
    }

    // ---------------------------------------------------------------- tasks

    /**
     * 发送任务的请求；回应和错误经任务转成结果后在主线程交给任务的监听者
     */
    public <T> void execute(final SuningNetTask<T> task) {
        Request request;
        try {
            request = buildRequest(task);
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
            onError(task, new SuningNetError(SuningNetError.ERROR_TYPE_NO_CONNECTION, 0,
                    "bad request: " + task.getUrl(), e));
            return;
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            onError(task, new SuningNetError(SuningNetError.ERROR_TYPE_NO_CONNECTION, 0,
                    "bad request: " + task.getUrl(), e));
            return;
        }
        task.setRequestHeaders(toMap(request.headers()));
        task.setRequestStartTime(System.currentTimeMillis());
        if (debug) {
            SuningLog.d(TAG, request.method() + " " + request.url());
        }
        if (!ok3Enabled) {
            final Request hurlRequest = request;
            connectionExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    sendWithConnection(task, hurlRequest);
                }
            });
            return;
        }
        OkHttpClient client = getOKHttpClient();
        if (task.getTimeoutMs() > 0) {
            client = client.newBuilder().connectTimeout(task.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .readTimeout(task.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .writeTimeout(task.getTimeoutMs(), TimeUnit.MILLISECONDS).build();
        }
        Call call = hurlConnector != null ? hurlConnector.createOkCall(client, request) : null;
        if (call == null) {
            call = client.newCall(request);
        }
        task.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.setRequestFinishTime(System.currentTimeMillis());
                int type = e instanceof SocketTimeoutException ? SuningNetError.ERROR_TYPE_TIMEOUT
                        : SuningNetError.ERROR_TYPE_NO_CONNECTION;
                onError(task, new SuningNetError(type, 0, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(task, response);
            }
        });
    }

    public <T> void cancel(SuningNetTask<T> task) {
        Object call = task.getCall();
        if (call instanceof Call) {
            ((Call) call).cancel();
        } else if (call instanceof HttpURLConnection) {
            ((HttpURLConnection) call).disconnect();
        }
    }

    private <T> Request buildRequest(SuningNetTask<T> task) throws IOException {
        String url = task.getUrl();
        if (httpUrlModifier != null) {
            url = httpUrlModifier.performModify(url);
        }
        if (taskUrlFilter != null) {
            URL filtered = taskUrlFilter.performFiltering(new URL(url));
            if (filtered != null) {
                url = filtered.toString();
            }
        }
        List<NameValuePair> params = task.getRequestBody();
        Request.Builder builder = new Request.Builder();
        int method = task.getMethod();
        if (method == SuningNetTask.METHOD_POST || method == SuningNetTask.METHOD_PUT) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
            String postBody = task.getPostBody();
            RequestBody body = postBody != null
                    ? RequestBody.create(MediaType.parse(task.getBodyContentType()), postBody)
                    : form.build();
            builder.url(url);
            if (method == SuningNetTask.METHOD_POST) {
                builder.post(body);
            } else {
                builder.put(body);
            }
        } else {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    urlBuilder.addQueryParameter(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
            builder.url(urlBuilder.build());
            if (method == SuningNetTask.METHOD_DELETE) {
                builder.delete();
            } else {
                builder.get();
            }
        }
        Map<String, String> headers = task.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (!TextUtils.isEmpty(pageHeaderKey) && !TextUtils.isEmpty(task.getPageName())) {
            builder.header(pageHeaderKey, task.getPageName());
        }
        return builder.build();
    }

    private <T> void handleResponse(final SuningNetTask<T> task, Response response) {
        int code = response.code();
        String body;
        try {
            task.setResponseHeaders(toMap(response.headers()));
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            task.setRequestFinishTime(System.currentTimeMillis());
            onError(task, new SuningNetError(SuningNetError.ERROR_TYPE_NO_CONNECTION, code, e.getMessage(), e));
            return;
        } finally {
            response.close();
        }
        task.setRequestFinishTime(System.currentTimeMillis());
        handleAnswer(task, code, body);
    }

    /**
     * 不用OkHttp时（setOk3Enabled(false)）经HttpURLConnection发送同一请求，连接由HurlConnector打开
     */
    private <T> void sendWithConnection(SuningNetTask<T> task, Request request) {
        HttpURLConnection connection = null;
        try {
            URL url = request.url().url();
            connection = hurlConnector != null ? hurlConnector.createConnection(url)
                    : (HttpURLConnection) url.openConnection();
            task.setCall(connection);
            int timeoutMs = task.getTimeoutMs() > 0 ? task.getTimeoutMs() : TIME_OUT_SECONDS * 1000;
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(request.method());
            for (int i = 0; i < request.headers().size(); i++) {
                connection.addRequestProperty(request.headers().name(i), request.headers().value(i));
            }
            StringBuilder cookies = new StringBuilder();
            for (Cookie cookie : new TaskCookieJar().loadForRequest(request.url())) {
                if (cookies.length() > 0) {
                    cookies.append("; ");
                }
                cookies.append(cookie.name()).append('=').append(cookie.value());
            }
            if (cookies.length() > 0) {
                connection.setRequestProperty("Cookie", cookies.toString());
            }
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                connection.setDoOutput(true);
                if (requestBody.contentType() != null) {
                    connection.setRequestProperty("Content-Type", requestBody.contentType().toString());
                }
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                OutputStream out = connection.getOutputStream();
                out.write(buffer.readByteArray());
                out.close();
            }
            int code = connection.getResponseCode();
            cookieManager.put(request.url().uri(), connection.getHeaderFields());
            Map<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), field.getValue().get(0));
                }
            }
            task.setResponseHeaders(headers);
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : Okio.buffer(Okio.source(in)).readUtf8();
            task.setRequestFinishTime(System.currentTimeMillis());
            handleAnswer(task, code, body);
        } catch (IOException e) {
            task.setRequestFinishTime(System.currentTimeMillis());
            int type = e instanceof SocketTimeoutException ? SuningNetError.ERROR_TYPE_TIMEOUT
                    : SuningNetError.ERROR_TYPE_NO_CONNECTION;
            onError(task, new SuningNetError(type, 0, e.getMessage(), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized ExecutorService connectionExecutor() {
        if (connectionExecutor == null) {
            connectionExecutor = Executors.newCachedThreadPool();
        }
        return connectionExecutor;
    }

    private <T> void handleAnswer(final SuningNetTask<T> task, int code, String body) {
        if (debug) {
            SuningLog.d(TAG, code + " " + task.getUrl() + " " + body);
        }
        if (code < 200 || code > 299) {
            int type = (code == 401 || code == 403) ? SuningNetError.ERROR_TYPE_AUTH_FAILURE
                    : SuningNetError.ERROR_TYPE_SERVER;
            onError(task, new SuningNetError(type, code, "HTTP " + code, null));
            return;
        }
        T parsed;
        task.setParseStartTime(System.currentTimeMillis());
        try {
            parsed = task.parseNetworkResponse(body);
        } catch (Exception e) {
            task.setParseFinishTime(System.currentTimeMillis());
            onError(task, new SuningNetError(SuningNetError.ERROR_TYPE_PARSE, code, e.getMessage(), e));
            return;
        }
        task.setParseFinishTime(System.currentTimeMillis());
        final SuningNetResult result;
        task.setDataStartTime(System.currentTimeMillis());
        try {
            result = task.onNetResponse(parsed);
            task.setDataEndTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
            onError(task, new SuningNetError(SuningNetError.ERROR_TYPE_PARSE, code, e.getMessage(), e));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.deliverResult(result);
            }
        });
    }

    private <T> void onError(final SuningNetTask<T> task, final SuningNetError error) {
        if (task.isCanceled()) {
            return;
        }
        if (debug) {
            SuningLog.w(TAG, task.getUrl() + " failed: " + error.errorType + " " + error.getMessage());
        }
        final SuningNetResult result = task.onNetErrorResponse(error);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onTaskErrorListener != null && !task.isCanceled()) {
                    onTaskErrorListener.onTaskError(task, error);
                }
                task.deliverResult(result);
            }
        });
    }

    private static Map<String, String> toMap(okhttp3.Headers headers) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }
}
