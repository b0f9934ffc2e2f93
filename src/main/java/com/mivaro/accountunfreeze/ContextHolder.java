/*
 * Keeps the application context instead of the one passed in, so a passed Activity is not
 * retained; passing null clears it.
 */
package com.mivaro.accountunfreeze;

import android.content.Context;

/**
 * 解冻流程使用的应用上下文, 由 AccountUnFreezeProxy.startUnfreeze 设置
 */
public class ContextHolder {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
