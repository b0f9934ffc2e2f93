/*
 * Callback through which network results of type T reach the caller.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

/**
 * 网络数据回调
 */
public interface NetDataListener<T> {

    void onUpdate(T data);
}
