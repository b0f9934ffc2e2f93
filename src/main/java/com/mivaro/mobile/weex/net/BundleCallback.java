package com.mivaro.mobile.weex.net;

/**
 * bundle下载结果，都在主线程回调
 */
public interface BundleCallback {

    /**
     * 下载成功，内容在request.response.data
     */
    void onSuccess(BundleRequest request);

    /**
     * 服务器返回了错误
     */
    void onError(BundleRequest request);

    /**
     * 网络不通或超时，可以再试一次
     */
    void onRetry(BundleRequest request);
}
