package com.jalnolia.umeng.lib;

/**
 * Runs Umeng registration off the caller's thread. The result reaches pushSuccessReceiver through
 * UmengRegisterResultCallback.
 */
final class UmengRegisterTask implements Runnable {
    final YXPushRegisterResultReceiver pushSuccessReceiver;

    UmengRegisterTask(YXPushRegisterResultReceiver yXPushRegisterResultReceiver) {
        pushSuccessReceiver = yXPushRegisterResultReceiver;
    }

    @Override
    public void run() {
        try {
            // Reads the static agent at run time. Anything thrown ends here with no failure
            // callback.
            YXPushManager.mPushAgent.register(new UmengRegisterResultCallback(this));
        } catch (Exception e) {
        } catch (Error err) {
        }
    }
}
