/*
 * Returns the application context saved by setContext, which keeps the caller's application
 * context rather than the activity itself; before any call, it returns EpaKitsApplication's
 * instance.
 */
package com.mivaro.mobile.epa.paypwdmanager;

import android.content.Context;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * 支付密码管理使用的应用上下文: 设置支付密码的入口记下的, 否则为钱包基础组件的 Application
 */
public class PayPwdContext {

    private static Context context;

    public static Context getContext() {
        return context != null ? context : EpaKitsApplication.getInstance();
    }

    static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
