package com.mivaro.epa_plugin.network;

/**
 * 请求结果回调, 与 net 包的同一个
 */
public interface ResponseCallback<T> extends com.mivaro.epa_plugin.net.ResponseCallback<T> {
}
