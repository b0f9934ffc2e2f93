package com.mivaro.mobile.ebuy.snsdk.permission;

import android.app.Activity;

/**
 * 运行时权限的申请
 */
public interface PermissionService {

    /** 已有全部权限时立即回调，否则向系统申请 */
    void executePermissionRequest(PermissionRequest request);

    /** 由Activity.onRequestPermissionsResult转交系统的结果 */
    void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
