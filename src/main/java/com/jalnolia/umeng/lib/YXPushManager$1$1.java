/*
 * Forwards the push SDK's registration result to pushSuccessReceiver held by the enclosing
 * YXPushManager$1: success passes the device token, and failure passes the error code and message
 * unchanged.
 */
package com.jalnolia.umeng.lib;

import com.umeng.message.IUmengRegisterCallback;

/**
 * Hands the push registration result to the receiver passed to initPush.
 */
final class YXPushManager$1$1 implements IUmengRegisterCallback {
    final YXPushManager$1 outer;

    YXPushManager$1$1(YXPushManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String deviceToken) {
        outer.pushSuccessReceiver.onPushRegisterSuccess(deviceToken);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        outer.pushSuccessReceiver.onPushRegisterFailure(errorCode, errorMsg);
    }
}
