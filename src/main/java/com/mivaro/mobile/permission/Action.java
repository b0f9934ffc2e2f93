package com.mivaro.mobile.permission;

/**
 * 权限请求结果的处理
 *
 * @param <T> 结果数据
 */
public interface Action<T> {

    void onAction(T data);
}
