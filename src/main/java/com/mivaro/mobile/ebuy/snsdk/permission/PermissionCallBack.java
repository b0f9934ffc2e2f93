/*
 * Base callback for a permission request. By default onPermissionResult passes only RESULT_GRANTED
 * on to onPermissionGranted, so denials are ignored unless a subclass overrides it.
 */
package com.mivaro.mobile.ebuy.snsdk.permission;

/**
 * 权限申请的回调：覆写onPermissionResult得到每种结果，或只覆写onPermissionGranted
 */
public abstract class PermissionCallBack {

    public void onPermissionResult(PermissionResult result) {
        if (result.resultCode == PermissionResult.RESULT_GRANTED) {
            onPermissionGranted(result.requestCode);
        }
    }

    public void onPermissionGranted(int requestCode) {
    }
}
