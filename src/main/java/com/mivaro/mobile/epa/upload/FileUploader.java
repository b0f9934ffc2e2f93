package com.mivaro.mobile.epa.upload;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkUploadRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件到 FTIS 的 upload/fileUpload.do: 一个 multipart 请求, 带业务编号, 文件名和各文件内容.
 * 服务器的结果码交给 UploadListener, 请求失败交给 UploadErrorListener, 都在主线程.
 */
public class FileUploader {

    private static final String TAG = "FileUploader";

    private static final FileUploader INSTANCE = new FileUploader();

    protected FileUploader() {
    }

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    /**
     * @param requestId 业务编号
     * @param fileNames 各文件的文件名, 按 files 的顺序
     * @param files     表单字段名 -> 文件内容
     */
    public void upload(String requestId, List<String> fileNames, Map<String, byte[]> files,
                       final UploadListener listener, final UploadErrorListener errorListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestId", requestId == null ? "" : requestId);
        if (fileNames != null) {
            params.put("fileNames", android.text.TextUtils.join(",", fileNames));
        }
        if (files != null) {
            params.putAll(files);
        }
        String url = Environment_Config.getInstance().ftisUrl + "upload/fileUpload.do";
        NetworkUploadRequest request = new NetworkUploadRequest(url, params, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                if (listener != null) {
                    listener.onUploadResult(response.getResponseCode(), response.getResult());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    String code = error.networkResponse == null ? "" : String.valueOf(error.networkResponse.statusCode);
                    errorListener.onUploadError(VolleyErrorHelper.getMessage(error), code, error);
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request, TAG, false);
    }

    public interface UploadListener {
        /**
         * @param responseCode 服务器结果码, 如 0000
         * @param result       整个结果报文 (JSONObject)
         */
        void onUploadResult(String responseCode, Object result);
    }

    public interface UploadErrorListener {
        /**
         * @param errorCode HTTP 状态码, 连接失败时为空串
         */
        void onUploadError(String errorMsg, String errorCode, Exception exception);
    }
}
