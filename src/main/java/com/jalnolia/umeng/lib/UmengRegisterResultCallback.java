package com.jalnolia.umeng.lib;

import com.umeng.message.IUmengRegisterCallback;

/**
 * Hands the push registration result to the receiver passed to initPush.
 */
final class UmengRegisterResultCallback implements IUmengRegisterCallback {
    final UmengRegisterTask registerTask;

    UmengRegisterResultCallback(UmengRegisterTask registerTask) {
        this.registerTask = registerTask;
    }

    @Override
    public void onSuccess(String deviceToken) {
        registerTask.pushSuccessReceiver.onPushRegisterSuccess(deviceToken);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        registerTask.pushSuccessReceiver.onPushRegisterFailure(errorCode, errorMsg);
    }
}
