/*
 * Opens the pay password setting page through the business call flow and passes its result back.
 * toSetPayPwd, goToSetting and openPermissionSettings all delegate to execute, so each of them
 * opens the same payPwdUrl from the config.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;

import com.mivaro.mobile.paysdk.kernel.BusinessCallManager;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 支付密码设置页面：打开页面，页面结束时回调结果
 */
public class ActivityActionUtil {

    public interface ResultCallback {
        void callBack(KernelConfig.SDKResult result);
    }

    public static void execute(Activity activity, final ResultCallback callback) {
        // The url is read from the config singleton at call time, so a value set later applies to
        // the next call. The result reaches the caller only when a callback was given; otherwise
        // it is dropped.
        BusinessCallManager.getInstance().startBusiness(activity, ConfigManager.getInstance().payPwdUrl,
                new BusinessCallManager.BusinessCallback() {
                    @Override
                    public void onBusinessCallBack(KernelConfig.SDKResult result) {
                        if (callback != null) {
                            callback.callBack(result);
                        }
                    }
                });
    }

    public static void toSetPayPwd(Activity activity, ResultCallback callback) {
        execute(activity, callback);
    }

    public static void goToSetting(Activity activity, ResultCallback callback) {
        execute(activity, callback);
    }

    public static void openPermissionSettings(Activity activity, ResultCallback callback) {
        execute(activity, callback);
    }
}
