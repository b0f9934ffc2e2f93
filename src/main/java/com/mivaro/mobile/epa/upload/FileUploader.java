/*
 * Sends a multipart upload to a service named by the request ID and reports the outcome through
 * two callbacks. upload() assembles the form fields in order: service, then the optional joined
 * file names, then the caller's parts. It builds the URL from the environment's base address and
 * the request ID and queues an uncached request on the shared controller. A parsed response goes
 * to UploadListener with its response code, and a Volley error goes to UploadErrorListener.
 */
package com.mivaro.mobile.epa.upload;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkUploadRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包文件上传: 以 multipart 表单经钱包网络框架发往 FTIS 上以请求ID命名的服务,
 * 返回码交给 UploadListener, 请求失败交给 UploadErrorListener
 */
public class FileUploader {

    /**
     * Created eagerly; the uploader holds no per-call state, so concurrent uploads share it.
     */
    private static final FileUploader INSTANCE = new FileUploader();

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    /**
     * 上传结果
     */
    public interface UploadListener {
        /**
         * @param responseString 服务器的返回码, 如 0000 成功, 5015 未登录
         * @param object         完整返回报文(NetworkBean)
         */
        void onUploadResult(String responseString, Object object);
    }

    /**
     * 上传失败: 网络错误、服务器错误或报文无法解析
     */
    public interface UploadErrorListener {
        void onUploadError(String errorMsg, String errorCode, Exception exception);
    }

    /**
     * @param requestId 请求ID, 即服务名, 如 unFreeBalance
     * @param fileNames 各文件的文件名, 与 parts 中的文件一一对应, 以逗号连接后作为 fileNames 字段发送
     * @param parts     表单字段: 字符串或文件内容(byte[])
     */
    public void upload(String requestId, List<String> fileNames, Map<String, ?> parts,
                       final UploadListener listener, final UploadErrorListener errorListener) {
        // LinkedHashMap keeps insertion order, so service and fileNames come first in the form;
        // because putAll runs last, a caller part with the same key replaces them in place.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("service", requestId);
        // For ["a.jpg","b.jpg"] the fileNames field is "a.jpg,b.jpg"; a null or empty list sends
        // no fileNames field.
        if (fileNames != null && !fileNames.isEmpty()) {
            StringBuilder names = new StringBuilder();
            for (String name : fileNames) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(name);
            }
            params.put("fileNames", names.toString());
        }
        if (parts != null) {
            params.putAll(parts);
        }
        // The request ID serves as both the service field and the path: "unFreeBalance" posts to
        // the base URL plus "unFreeBalance.do".
        String url = Environment_Config.getInstance().ftisUrl + requestId + ".do";
        NetworkUploadRequest request = new NetworkUploadRequest(url, params,
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        if (listener != null) {
                            listener.onUploadResult(response.getResponseCode(), response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorListener != null) {
                            // With an HTTP response the code is its status, such as "500"; without
                            // one, as on a timeout, it is the error's class name.
                            String code = error.networkResponse != null
                                    ? String.valueOf(error.networkResponse.statusCode)
                                    : error.getClass().getSimpleName();
                            errorListener.onUploadError(VolleyErrorHelper.getMessage(error), code, error);
                        }
                    }
                });
        // Caching is switched off so every call reaches the server.
        request.setShouldCache(false);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
