/*
 * Uploads one local file as a multipart form body with an HTTP PUT, using OkHttp asynchronously,
 * and hands the outcome back through a callback. A single shared instance holds a base client with
 * 10-second timeouts and a Handler. Each upload derives a client from that base with a longer
 * write timeout and enqueues the call on OkHttp's own threads. The OkHttp callbacks then post
 * success or failure through the Handler, so the PptvUploadCallback runs on the Handler's thread.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.upload;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploader {
    private static final String TAG = FileUploader.class.getSimpleName();
    /**
     * Base client for every upload; uploads derive from it with newBuilder, which shares its
     * connection pool and dispatcher.
     */
    private OkHttpClient httpClient;
    private Handler handler;

    // regular media type
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType OCTET_STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream");
    private static final MediaType IMAGE_JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");

    /**
     * constructor for <code>FileUploader</code>
     */
    public FileUploader() {
        // http client config
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // new Handler() binds to the Looper of the constructing thread and throws if that thread
        // has none, so the first getInstance call must come from a Looper thread, usually the main
        // one.
        handler = new Handler();
    }

    /* singleton */
    private static volatile FileUploader instance;
    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }

        return instance;
    }

    /**
     * Delivers on the Handler's thread; a null callback is allowed and the result is then dropped.
     */
    private <T> void postResult(final T result, final PptvUploadCallback<T> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private <T> void postError(final String error, final PptvUploadCallback<T> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * The file is not checked up front: a missing or unreadable file only fails when OkHttp writes
     * the body, which ends in the onFailure branch.
     */
    public <T> void uploadFile(String url, String filePath,  String lb,
                               final PptvUploadCallback<T> callback) {
        final File file = new File(filePath);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The part is named "files" and always tagged image/jpeg, whatever the file holds.
        builder.addFormDataPart("files", file.getName(),
                RequestBody.create(IMAGE_JPEG_MEDIA_TYPE, file));
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();

        // Only the write timeout grows to 50 seconds for the body upload; connect and read stay at
        // the base 10 seconds.
        OkHttpClient tempClient = httpClient.newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();

        Call call = tempClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
                // Every transport failure reports the same fixed message; the exception itself
                // only goes to the log.
                postError("上传失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read whole as a String and cast to T, so callers should use
                    // String as T, or onSuccess will hit a ClassCastException.
                    String result = response.body().string();
                    Log.e(TAG, "response ----->" + result);
                    postResult((T) result, callback);
                } else {
                    // Non-2xx responses are closed without reading the body and reported with the
                    // same fixed message as transport failures.
                    response.close();
                    postError("上传失败", callback);
                }
            }
        });
    }

}
