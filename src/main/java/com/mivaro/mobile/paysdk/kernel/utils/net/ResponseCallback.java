package com.mivaro.mobile.paysdk.kernel.utils.net;

/**
 * 网络请求结果回调
 *
 * @param <T> 回调的结果类型
 */
public interface ResponseCallback<T> {

    /**
     * 请求结果更新，失败时为null
     */
    void onUpdate(T t);
}
