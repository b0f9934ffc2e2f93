/*
 * Results of enabling or disabling push, each as success, or failure with an error code and
 * message.
 */
package com.jalnolia.umeng.lib;

/**
 * 推送开关结果回调
 */
public interface YXPushEnableResultReceiver {

    void onPushEnableSuccess();

    void onPushEnableFaild(String errorCode, String errorMsg);

    void onPushDisableSuccess();

    void onPushDisableFaild(String errorCode, String errorMsg);
}
