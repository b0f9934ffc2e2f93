/*
 * Opens an explanation address in the kernel web page activity, started from the application
 * context rather than from an activity.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.content.Intent;

/**
 * 支付方式说明页面
 */
public class PayTypeInfo {

    private static final String WAP_ACTIVITY = "com.mivaro.mobile.paysdk.kernel.wap.PaySdkWapActivity";

    private static PayTypeInfo instance = null;

    public static synchronized PayTypeInfo getInstance() {
        if (instance == null) {
            instance = new PayTypeInfo();
        }
        return instance;
    }

    /**
     * 在内核网页中打开说明地址
     */
    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.setClassName(PayKernelApplication.getInstance(), WAP_ACTIVITY);
        intent.putExtra("url", url);
        // Android requires this flag when an activity is started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PayKernelApplication.getInstance().startActivity(intent);
    }
}
