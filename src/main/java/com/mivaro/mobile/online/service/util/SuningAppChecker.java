/*
 * Reports whether the chat page class can be found through the context's class loader and extends
 * Activity.
 */
package com.mivaro.mobile.online.service.util;

import android.app.Activity;
import android.content.Context;

/**
 * 在线客服是否可用：客服聊天页面在应用中时可用
 */
public class SuningAppChecker {

    private static final String CHAT_PAGE = "com.mivaro.mobile.jalnolia.activity.ChatActivity";

    private SuningAppChecker() {
    }

    public static boolean isServiceEnabled(Context context) {
        try {
            // Passing false loads the class without running its static initializers. A missing
            // class yields false rather than an exception.
            Class<?> chatPage = Class.forName(CHAT_PAGE, false, context.getClassLoader());
            return Activity.class.isAssignableFrom(chatPage);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
