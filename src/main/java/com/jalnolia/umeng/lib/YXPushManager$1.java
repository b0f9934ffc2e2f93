/*
 * Runs the Umeng push registration that initPush starts on a background thread, giving it a
 * callback object built from this runnable and dropping any exception or error it throws.
 */
package com.jalnolia.umeng.lib;

final class YXPushManager$1 implements Runnable {
    final YXPushRegisterResultReceiver pushSuccessReceiver;

    YXPushManager$1(YXPushRegisterResultReceiver yXPushRegisterResultReceiver) {
        pushSuccessReceiver = yXPushRegisterResultReceiver;
    }

    @Override
    public void run() {
        try {
            YXPushManager.mPushAgent.register(new YXPushManager$1$1(this));
        } catch (Exception e) {
        } catch (Error err) {
        }
    }
}
