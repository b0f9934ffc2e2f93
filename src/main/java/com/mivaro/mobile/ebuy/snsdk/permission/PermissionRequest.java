/*
 * Fluent builder holding one permission request: the activity, the permissions, the request code,
 * an optional reject policy with its dialog text, and a callback. SunnyPermissionImpl reads the
 * fields, and deliver wraps a result code together with this request's code in a PermissionResult
 * for the callback.
 */
package com.mivaro.mobile.ebuy.snsdk.permission;

import android.app.Activity;

import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;

/**
 * 一次权限申请：要申请的权限、请求码、被拒绝时的处理和回调
 */
public class PermissionRequest {

    private final Activity activity;
    /**
     * Defaults to an empty array. A request that never calls permission finds nothing missing and
     * is reported granted at once.
     */
    private String[] permissions = new String[0];
    /**
     * Defaults to 0. SunnyPermissionImpl keys pending requests by this code, so two requests
     * pending with the same code replace each other.
     */
    private int requestCode;
    private UIRejectPolicy rejectPolicy;
    private UIConfig uiConfig;
    private PermissionCallBack callBack;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        // The varargs array is kept as passed, so an array the caller passes directly is shared
        // with the caller.
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest withRejectPolicy(UIRejectPolicy rejectPolicy) {
        this.rejectPolicy = rejectPolicy;
        return this;
    }

    public PermissionRequest withUIConfig(UIConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public PermissionRequest callBack(PermissionCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public UIRejectPolicy getRejectPolicy() {
        return rejectPolicy;
    }

    public UIConfig getUIConfig() {
        return uiConfig;
    }

    /** 把结果交给回调 */
    public void deliver(int resultCode) {
        // With no callback set, the result is dropped without notice.
        if (callBack != null) {
            callBack.onPermissionResult(new PermissionResult(requestCode, resultCode));
        }
    }
}
