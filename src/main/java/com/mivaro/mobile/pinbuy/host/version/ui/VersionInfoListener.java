/*
 * Receives only the check outcome: success with hasUpdate, or error.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

/**
 * 只要检测结果、不走更新弹窗时的回调
 */
public interface VersionInfoListener {
    void onSuccess(VersionUpdateControl control, boolean hasUpdate);

    void onError(VersionUpdateControl control);
}
