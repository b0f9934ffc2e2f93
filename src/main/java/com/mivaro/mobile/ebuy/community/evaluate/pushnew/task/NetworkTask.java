/*
 * Runs one multipart HTTP request per execute() on a fresh background thread and hands the parsed
 * result back on the main thread. execute() marks the task running and starts run(), which asks
 * the subclass hooks for the URL, headers, form fields, files and byte arrays, assembles them in
 * buildRequest, and sends them with a copy of the shared OkHttp client. The response goes through
 * parseResponse and parseJson, or buildFailureResult on errors. It is then posted to a main-looper
 * handler, whose deliverResult calls the ResultCallback and then notifyFinish. The running flag is
 * read and written from the calling thread, the worker and the main thread, which is why it is
 * volatile.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkTask implements Runnable {

    /**
     * Default media type for every uploaded file or byte array whose type is not given, including
     * every file returned by getFiles.
     */
    public static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Built once when the class loads, from the OS release, the default locale's language and the
     * device model. It is written into the headers map on every buildRequest before the extra
     * headers, so a subclass can replace it through getExtraHeaders.
     */
    public static String USER_AGENT = "Mozilla/5.0" + "("
            + "Linux; U;"
            + "SNEBUY-APP;"
            + "SNCLIENT;"
            + " Android "
            + Build.VERSION.RELEASE + ";"
            + " " + Locale.getDefault().getLanguage()
            + ";"
            + " " + Build.MODEL + ")"
            + " AppleWebKit/533.0"
            + " (KHTML, like Gecko) Version"
            + "/4.0 Mobile Safari/533.1";

    /**
     * Called on the main thread from deliverResult, before the state listener's onFinish.
     */
    public interface ResultCallback {

        void onResult(NetworkTask task, SuningNetResult result);
    }

    /**
     * onStart runs on the worker thread inside run(). onFinish normally runs on the main thread
     * after the result callback, but runs on the worker when no call could be created.
     */
    public interface StateListener {

        void onStart(NetworkTask task);

        void onFinish(NetworkTask task);
    }

    /**
     * The OkHttp call for the current run, assigned in run() just before notifyStart.
     */
    private Call call;

    /**
     * Kept across requests: each buildRequest writes into the same map, so a header set once stays
     * until a later build overwrites the same key.
     */
    private final Map<String, String> headers = new HashMap<>();

    private ProgressListener progressListener;

    private ResultCallback resultCallback;

    private Object tag = null;

    private boolean canceled = false;

    /**
     * Volatile because execute() and isRunning() may run on the caller's thread while run() and
     * deliverResult() change it on the worker and main threads.
     */
    private volatile boolean running;

    private StateListener stateListener;

    private int retryTimes = 1;

    private boolean finished = false;

    private String pageId;

    /**
     * Bound to the main looper at construction, so result messages are handled on the main thread
     * whatever thread sent them.
     */
    private Handler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * onProgress is reported from the upload thread as body bytes are written; onError receives
     * any exception thrown while writing.
     */
    public interface ProgressListener {

        public void onProgress(long progress, long total, boolean done);

        public void onError(Exception e);
    }

    /**
     * Returns null when the multipart builder throws IllegalStateException, which OkHttp does when
     * no part was added, that is, when there are no usable form fields, existing files or byte
     * arrays; run() then clears running and sends nothing.
     */
    private Request buildRequest(final String url) {
        Request request = null;
        Request.Builder builder = new Request.Builder();
        SuningCaller.HttpUrlModifier modifier = SuningCaller.getInstance().getHttpUrlModifier();
        String sendUrl = url;
        // The URL is only rewritten when the shared caller has a modifier installed; otherwise the
        // subclass URL is used unchanged.
        if (modifier != null) {
            sendUrl = modifier.performModify(sendUrl);
        }
        builder.url(sendUrl);
        headers.put("User-Agent", USER_AGENT);
        Map<String, String> extral = getExtraHeaders();
        if (extral != null && !extral.isEmpty()) {
            // Extra headers are merged after User-Agent, so they win on a clash, but the page
            // header written next overrides any extra header with the same key.
            headers.putAll(extral);
        }
        headers.put(SuningCaller.getInstance().getPageHeaderKey(), getPageId());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Empty keys and null values are skipped, so a null page id leaves the page header out
            // instead of failing the builder.
            if (!TextUtils.isEmpty(key) && value != null) {
                builder.addHeader(key, value);
            }
        }

        MultipartBody multipartBody = null;
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        List<NameValuePair> stringList = getFormParams();
        if (stringList != null && !stringList.isEmpty()) {
            for (NameValuePair pair : stringList) {
                // Unnamed pairs are dropped; a pair with a null value is still sent, as an empty
                // field.
                if (!TextUtils.isEmpty(pair.getName())) {
                    if (pair.getValue() != null) {
                        multipartBodyBuilder.addFormDataPart(pair.getName(), pair.getValue());
                    } else {
                        multipartBodyBuilder.addFormDataPart(pair.getName(), "");
                    }
                }
            }
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, "post string list is null or empty.");
            }
        }
        // A non-empty file map takes precedence; getFiles is only consulted when the map is null
        // or empty, and each of its files gets the default media type.
        Map<File, MediaType> needUploadFiles = getFileMap();
        if (needUploadFiles == null || needUploadFiles.isEmpty()) {
            List<File> fileList = getFiles();
            if (fileList != null && !fileList.isEmpty()) {
                needUploadFiles = new HashMap<>();
                for (File f : fileList) {
                    needUploadFiles.put(f, MARKDOWN_MEDIA_TYPE);
                }
            }
        }
        if (needUploadFiles != null && !needUploadFiles.isEmpty()) {
            for (File file : needUploadFiles.keySet()) {
                // Null entries and paths that do not exist on disk are skipped silently, so a
                // request can go out with fewer file parts than were asked for.
                if (file == null || !file.exists()) {
                    continue;
                }
                MediaType mediaType = needUploadFiles.get(file);
                // Every file shares the field name from getFileFieldName and uses its own file
                // name as the part's file name; a null media type falls back to the default.
                multipartBodyBuilder.addFormDataPart(getFileFieldName(), file.getName(),
                        RequestBody.create(mediaType != null ? mediaType : MARKDOWN_MEDIA_TYPE,
                                file));
            }
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, "post file list is null or empty.");
            }
        }
        Map<String, byte[]> byteArrays = getByteArrayMap();
        if (byteArrays != null && !byteArrays.isEmpty()) {
            // Each byte array becomes a part under the same field name, with the map key as its
            // file name; empty keys and null arrays are skipped.
            for (String key : byteArrays.keySet()) {
                if (key == null || key.isEmpty()) {
                    continue;
                }
                byte[] datas = byteArrays.get(key);
                if (datas != null) {
                    multipartBodyBuilder.addFormDataPart(getFileFieldName(), key,
                            RequestBody.create(MARKDOWN_MEDIA_TYPE, datas));
                }
            }
        }
        try {
            multipartBody = multipartBodyBuilder.build();
        } catch (IllegalStateException e) {
            multipartBody = null;
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        if (multipartBody == null) {
            return null;
        }
        // When a progress listener is set, the body is wrapped so upload progress is counted as
        // OkHttp writes it. getMethod must name a method that allows a body, because a body is
        // attached to every request built here.
        if (progressListener != null) {
            builder.method(getMethod(), new ProgressRequestBody(multipartBody, progressListener));
        } else {
            builder.method(getMethod(), multipartBody);
        }
        request = builder.build();
        return request;
    }

    public abstract SuningNetResult buildFailureResult(final int code, final String message);

    public SuningNetResult parseResponse(Response response) {
        SuningNetResult netResult = null;
        // A 2xx response is read fully as text and handed to parseJson; if reading or JSON parsing
        // fails, execution falls through to a failure result carrying the HTTP code, e.g. a 200
        // with a malformed body gives buildFailureResult(200, "").
        if (response.isSuccessful()) {
            try {
                String json = response.body().string();
                if (SuningLog.logEnabled) {
                    SuningLog.d(this, json);
                }
                JSONObject jsonObject = new JSONObject(json);
                return parseJson(jsonObject);
            } catch (IOException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            } catch (JSONException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
            netResult = buildFailureResult(response.code(), "");
        } else {
            netResult = buildFailureResult(response.code(), "");
            // Only this branch closes the response explicitly; on the success path, reading the
            // body with string() closes it.
            response.close();
        }
        return netResult;
    }

    public abstract SuningNetResult parseJson(final JSONObject jsonObject);

    /**
     * Each call starts a new plain thread. The running flag is set here, before that thread
     * starts.
     */
    public final synchronized void execute() {
        if (isRunning() || isCanceled()) {
            if (SuningLog.logEnabled) {
                SuningLog.w(this, "is running or is canceled.");
            }
            return;
        }
        running = true;
        new Thread(this).start();
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * Runs on the main thread via WeakHandler. Because notifyFinish comes after the callback,
     * running is still true inside onResult, so calling execute() from there is ignored.
     */
    public final void deliverResult(Message message) {
        SuningNetResult netResult = (SuningNetResult) message.obj;
        if (resultCallback != null) {
            resultCallback.onResult(this, netResult);
        }
        notifyFinish();
    }

    public final void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    public String getPageId() {
        return pageId;
    }

    protected void notifyStart() {
        this.running = true;
        if (stateListener != null) {
            stateListener.onStart(this);
        }
    }

    /**
     * Clears running before informing the listener, so onFinish already sees isRunning() return
     * false.
     */
    protected void notifyFinish() {
        this.running = false;
        if (stateListener != null) {
            stateListener.onFinish(this);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Form field name for every file and byte-array part; a subclass may override it to match the
     * server.
     */
    public String getFileFieldName() {
        return "file";
    }

    public abstract String getUrl();

    public String getMethod() {
        return "POST";
    }

    public Map<String, String> getExtraHeaders() {
        return null;
    }

    /**
     * Only used when getFileMap returns null or an empty map.
     */
    public abstract List<File> getFiles();

    public abstract List<NameValuePair> getFormParams();

    /**
     * A non-empty map here overrides getFiles and lets each file carry its own media type.
     */
    public Map<File, MediaType> getFileMap() {
        return null;
    }

    /**
     * Keys become the parts' file names; entries with an empty key or null bytes are skipped.
     */
    public Map<String, byte[]> getByteArrayMap() {
        return null;
    }

    @Override
    public void run() {
        // An empty URL, like an unbuildable request, ends the run with running cleared but with no
        // start, finish or result notification.
        final String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, "url is empty.");
            }
            running = false;
            return;
        }
        Request request = buildRequest(url);
        if (request == null) {
            running = false;
        }
        if (request != null) {
            OkHttpClient client = SuningCaller.getInstance().getOKHttpClient();
            // The shared client is copied with newBuilder, so the 30-second timeouts and forced
            // redirects apply only to this task and the shared instance is left unchanged.
            OkHttpClient.Builder builder = client.newBuilder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            if (!client.followRedirects() || !client.followSslRedirects()) {
                builder.followRedirects(true).followSslRedirects(true);
            }
            client = builder.build();
            call = client.newCall(request);
            // running is already true from execute(); state listeners are told here.
            notifyStart();
            if (call == null) {
                notifyFinish();
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, "Request call is null.");
                }
            } else {
                try {
                    // Cancellation is checked before sending and again after the response arrives;
                    // if the task is canceled at either point, no result message is posted.
                    if (!isCanceled()) {
                        Response response = call.execute();
                        if (!isCanceled()) {
                            Message message = handler.obtainMessage();
                            // parseResponse runs on the worker thread, so parseJson and
                            // buildFailureResult also run off the main thread; only the finished
                            // result crosses to the main thread in message.obj.
                            message.obj = parseResponse(response);
                            handler.sendMessage(message);
                        }
                    }
                } catch (IOException e) {
                    Message message = handler.obtainMessage();
                    message.obj = buildFailureResult(-1, "");
                    handler.sendMessage(message);
                    if (SuningLog.logEnabled) {
                        SuningLog.e(this, e);
                    }
                }
            }
        }
    }

    /**
     * 以弱引用持有任务的 Handler，避免任务无法被回收
     */
    private class WeakHandler extends Handler {

        WeakReference<NetworkTask> ownerRef;

        WeakHandler(Looper looper, NetworkTask owner) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the task has already been garbage collected, the message is dropped and neither
            // the result callback nor onFinish runs.
            NetworkTask owner = ownerRef.get();
            if (owner != null) {
                owner.deliverResult(msg);
            }
        }
    }

    /**
     * Decorates another request body so every byte OkHttp writes is counted and reported to the
     * listener; length and content type are taken from the wrapped body.
     */
    public class ProgressRequestBody extends RequestBody {

        private final RequestBody requestBody;

        private ProgressListener progressListener;

        private BufferedSink bufferedSink;

        public ProgressRequestBody(final RequestBody requestBody,
                                   ProgressListener listener) {
            super();
            this.requestBody = requestBody;
            this.progressListener = listener;
        }

        /**
         * The counters live in the forwarding sink, so each writeTo call starts counting again
         * from zero.
         */
        private Sink wrapSink(final Sink delegate) {
            return new ForwardingSink(delegate) {

                private long totalLength;

                private long bytesWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    try {
                        super.write(source, byteCount);
                        // The total is fetched lazily on the first write. Example: a 1000-byte
                        // body written as 600 then 400 bytes gives onProgress(600, 1000, false),
                        // then onProgress(1000, 1000, true). If the wrapped body reports -1 for an
                        // unknown length, done stays false.
                        if (totalLength == 0) {
                            totalLength = contentLength();
                        }
                        bytesWritten += byteCount;
                        if (progressListener != null) {
                            progressListener.onProgress(bytesWritten, totalLength, totalLength == bytesWritten);
                        }
                    } catch (Exception e) {
                        if (SuningLog.logEnabled) {
                            SuningLog.e(NetworkTask.this, e);
                        }
                        if (progressListener != null) {
                            progressListener.onError(e);
                        }
                        // Only IOExceptions are rethrown, so OkHttp fails the call; any other
                        // exception is reported through onError and the write returns normally.
                        if (e instanceof IOException) {
                            throw (IOException) e;
                        }
                    }
                }
            };
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return this.requestBody.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            try {

                // The buffered sink sits on top of the counting sink, so progress reflects bytes
                // passed downstream, not bytes still held in the buffer.
                bufferedSink = Okio.buffer(wrapSink(sink));
                // 写入
                requestBody.writeTo(bufferedSink);
                // 必须调用flush，否则最后一部分数据可能不能写入
                bufferedSink.flush();
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(NetworkTask.this, e);
                }
                if (progressListener != null) {
                    progressListener.onError(e);
                }
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
            }
        }
    }
}
