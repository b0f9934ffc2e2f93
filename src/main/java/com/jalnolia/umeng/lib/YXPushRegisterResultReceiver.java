/*
 * Reports the push registration outcome: the device token on success, otherwise an error code and
 * message.
 */
package com.jalnolia.umeng.lib;

/**
 * 推送注册结果回调
 */
public interface YXPushRegisterResultReceiver {

    void onPushRegisterSuccess(String deviceToken);

    void onPushRegisterFailure(String errorCode, String errorMsg);
}
