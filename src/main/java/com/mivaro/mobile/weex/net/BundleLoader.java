/*
 * Downloads a bundle with a blocking GET on a cached thread pool and posts the outcome to the main
 * thread, where exactly one of the request's callback methods runs. download maps a 2xx answer to
 * success and stores the body in request.response, any other status to error, and an IOException
 * to retry. One shared instance serves all callers.
 */
package com.mivaro.mobile.weex.net;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载weex页面的bundle：后台线程GET，结果回到主线程
 */
public class BundleLoader {

    private static final String TAG = "BundleLoader";

    /**
     * Milliseconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_ERROR = 1;
    private static final int RESULT_RETRY = 2;

    private static final BundleLoader INSTANCE = new BundleLoader();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BundleLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; the request is shared between the pool thread, which fills response, and
     * the main thread, which reads it after the post.
     */
    public void load(final BundleRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final int result = download(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BundleCallback callback = request.callback;
                        // With no callback the result is dropped, though a successful download
                        // still sits in request.response.
                        if (callback == null) {
                            return;
                        }
                        if (result == RESULT_SUCCESS) {
                            callback.onSuccess(request);
                        } else if (result == RESULT_ERROR) {
                            callback.onError(request);
                        } else {
                            // Any result other than the two above, which means RESULT_RETRY, ends
                            // up here.
                            callback.onRetry(request);
                        }
                    }
                });
            }
        });
    }

    private int download(BundleRequest request) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            // For example 304 or 404 counts as an error and leaves request.response unset.
            if (code < 200 || code >= 300) {
                SuningLog.e(TAG, "bundle " + request.url + " answered " + code);
                return RESULT_ERROR;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            BundleResponse response = new BundleResponse();
            response.data = out.toByteArray();
            request.response = response;
            return RESULT_SUCCESS;
        } catch (IOException e) {
            SuningLog.e(TAG, "bundle " + request.url + " " + e);
            return RESULT_RETRY;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
