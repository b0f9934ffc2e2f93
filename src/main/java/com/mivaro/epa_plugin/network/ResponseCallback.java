package com.mivaro.epa_plugin.network;

/**
 * 请求结果回调
 */
public interface ResponseCallback<T> {

    void onResult(T result);

    default void onResponse(T result) {
        onResult(result);
    }
}
