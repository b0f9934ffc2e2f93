/*
 * Keeps the host Application and an optional message callback in static fields for the wallet
 * kits.
 */
package com.mivaro.mobile.epa.kits;

import android.app.Application;
import android.content.Context;

import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifecycleCallbackImpl;

/**
 * 钱包基础组件的应用上下文
 */
public class EpaKitsApplication {

    private static Application mContext;

    private static MsgCallback msgCallback;

    private EpaKitsApplication() {
    }

    /**
     * 宿主设置的 Application, 设置前为 null
     */
    public static Application getInstance() {
        return mContext;
    }

    /**
     * 第一个非空的上下文生效
     */
    public static synchronized void setContext(Context context) {
        // Synchronized with the null check, so concurrent or repeated calls register the lifecycle
        // callbacks and record the screen size only once. Later contexts, even different ones, are
        // ignored.
        if (mContext == null && context != null) {
            // The application context is stored rather than the one passed in, so an Activity
            // passed here is not retained.
            mContext = (Application) context.getApplicationContext();
            mContext.registerActivityLifecycleCallbacks(ActivityLifecycleCallbackImpl.getInstance());
            App_Config.APP_MOBILE_WIDTH = mContext.getResources().getDisplayMetrics().widthPixels;
            App_Config.APP_MOBILE_HEIGHT = mContext.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static MsgCallback getMsgCallback() {
        return msgCallback;
    }

    public static void setMsgCallback(MsgCallback callback) {
        msgCallback = callback;
    }

    /**
     * 提示/调试信息回调
     */
    public interface MsgCallback {
        void onUpdate(String type, String msg);
    }
}
