/*
 * Opens fingerprint payment through the fingerprint SDK proxy. It passes the Android SDK source
 * type, the kernel SDK version and the ifaa cookie store, then forwards the result text and error
 * message to the caller's callback. EpaUtil.fpProxy first binds the fingerprint SDK to the kernel
 * application if needed. With a null callback the result is dropped.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;

import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 支付内核调用指纹支付 sdk 的入口
 */
public class Epa {

    public interface EpaCallback {
        /**
         * @param resultStatus FpProxyUtils.OpenFpPayResult 的结果文字，如 success、cancel
         */
        void onResult(String resultStatus, String resultDesc);
    }

    /**
     * 开通指纹支付，使用 ifaa 的 cookie
     */
    public static void openFingerprint(Activity activity, final EpaCallback callback) {
        EpaUtil.fpProxy().openFpPay(FpProxyUtils.SourceType.SDK_ANDROID, KernelConfig.sdkVersion, activity,
                PayKernelApplication.getIfaaCookieStore(), null, new FpProxyUtils.OpenFpPayListener() {
                    @Override
                    public void callBack(FpProxyUtils.OpenFpPayResult openFpPayResult, String errorMessage) {
                        if (callback != null) {
                            callback.onResult(openFpPayResult.getResult(), errorMessage);
                        }
                    }
                });
    }
}
