// Stand-in for the outside push SDK: the push agent; there is no push service here, so registering and switching answer onFailure on the main thread, there is no registration id and the settings change nothing.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    public static final String ERROR_NOT_AVAILABLE = "-1";
    private static final String NOT_AVAILABLE = "push service is not available";

    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private PushAgent() {
    }

    /**
     * The context is not used in this stub. The first call makes the one shared agent under the
     * class lock, and later calls return that same agent.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    /**
     * Empty: no registration ever completes here.
     */
    public String getRegistrationId() {
        return "";
    }

    public void enable(IUmengCallback callback) {
        answerFailure(callback);
    }

    public void disable(IUmengCallback callback) {
        answerFailure(callback);
    }

    private void answerFailure(final IUmengCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setPushCheck(boolean pushCheck) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setMuteDurationSeconds(int seconds) {
    }
}
