/*
 * Value pair of the request code a result belongs to and one of the three RESULT_* outcome codes.
 */
package com.mivaro.mobile.ebuy.snsdk.permission;

/**
 * 权限申请的结果
 */
public class PermissionResult {

    /** 全部授予 */
    public static final int RESULT_GRANTED = 10010;
    /** 被拒绝 */
    public static final int RESULT_DENIED = 10011;
    /** 被拒绝且不再询问 */
    public static final int RESULT_DENIED_COMPLETELY = 10012;

    /**
     * PermissionRequest.deliver copies this from the request, so callers can tell apart several
     * requests sharing one callback.
     */
    public final int requestCode;

    public final int resultCode;

    public PermissionResult(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
