/*
 * Receives whether the requested permission was granted.
 */
package com.mivaro.mobile.weex.utils;

/**
 * 权限申请结果
 */
public interface PermissionCallback {

    void onPermissionResult(boolean granted);
}
