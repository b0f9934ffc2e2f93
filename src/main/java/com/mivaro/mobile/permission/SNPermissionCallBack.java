package com.mivaro.mobile.permission;

import java.util.List;

/**
 * 权限请求的回调
 */
public interface SNPermissionCallBack {

    /**
     * 请求结束：每个权限是否已授予
     */
    void onPermissionResult(List<PermissionResultModel> resultModelList);

    /**
     * 用户对权限说明对话框的选择
     *
     * @param isAgree 同意为true
     */
    void onDialogAgreeResult(boolean isAgree);
}
