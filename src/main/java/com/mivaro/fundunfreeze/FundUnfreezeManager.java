/*
 * Static state for one fund unfreeze flow: the application context, the host listener stored in
 * both callback and listener, and the result type. init resets all of these for a new flow, and
 * finishFlow reports the result through callback and then resets it.
 */
package com.mivaro.fundunfreeze;

import android.content.Context;

import com.mivaro.fundunfreeze.listener.FundUnfreezeListener;
import com.mivaro.fundunfreeze.model.LoginTypes;

/**
 * 资金解冻流程的状态: 应用上下文, 宿主的回调(callback 与 listener 为同一个), 流程结果.
 * 结果初始为 CANCEL, 流程的最后一个页面关闭时回调一次.
 */
public class FundUnfreezeManager {

    public static FundUnfreezeListener callback;
    public static FundUnfreezeListener listener;

    private static Context context;
    private static LoginTypes.LoginType loginType = LoginTypes.LoginType.CANCEL;

    public static void init(Context ctx, FundUnfreezeListener resultListener) {
        setContext(ctx);
        callback = resultListener;
        listener = resultListener;
        loginType = LoginTypes.LoginType.CANCEL;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            // Stores the application context, not the activity, so the flow holds no page; null
            // keeps the old value.
            context = ctx.getApplicationContext();
        }
    }

    public static LoginTypes.LoginType getLoginType() {
        return loginType;
    }

    public static void setLoginType(LoginTypes.LoginType type) {
        loginType = type;
    }

    /**
     * 流程结束: 把结果交给宿主, 结果复位为 CANCEL
     */
    public static void finishFlow() {
        // The result is read and reset before the callback runs, so a callback that starts another
        // flow begins at CANCEL.
        LoginTypes.LoginType result = loginType;
        loginType = LoginTypes.LoginType.CANCEL;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
