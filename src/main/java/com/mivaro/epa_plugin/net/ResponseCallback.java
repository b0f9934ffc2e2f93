package com.mivaro.epa_plugin.net;

/**
 * 请求结果回调; 实现者写 onResult 或 onResponse 之一, 另一个转给它
 */
public interface ResponseCallback<T> {

    default void onResult(T result) {
        onResponse(result);
    }

    default void onResponse(T result) {
        onResult(result);
    }
}
