// Stand-in for the chat plug-in's sign-in (the chat app is a separate plug-in that this app doesn't hold): no chat account signs in.
package com.mivaro.mobile.jalnolia.depend;

import android.app.Activity;

import java.util.Map;

public class JalnoliaChatManager {

    private static final JalnoliaChatManager INSTANCE = new JalnoliaChatManager();

    public interface LoginCallback {
        void onLoginResult(boolean success);
    }

    public static JalnoliaChatManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, boolean showLoading, LoginCallback callback,
                      Map<String, String> baseInfo, Map<String, String> extInfo) {
        if (callback != null) {
            callback.onLoginResult(false);
        }
    }
}
