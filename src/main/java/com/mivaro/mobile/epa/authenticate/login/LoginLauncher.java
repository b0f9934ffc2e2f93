/*
 * Starts the login flow through LoginHelper and remembers the chosen auto-register mode in a
 * static field, which the two query methods read back as opposite flags.
 */
package com.mivaro.mobile.epa.authenticate.login;

import android.content.Context;

import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

import java.util.HashMap;

/**
 * 登录入口
 */
public class LoginLauncher {

    /**
     * Process-wide and overwritten by each launchLogin; it is false until the first launch, so
     * isBindEnabled reports true before any login starts.
     */
    private static boolean autoRegister;

    /**
     * 登录结果回调
     */
    public interface LoginCallback {
        void onDone();

        /**
         * 需要宿主打开的页面地址（如协议页）
         */
        void onFail(String errJson);

        void onFailWithDetail(String errCode, String msg);
    }

    /**
     * @param params       商户参数（appId、merchantNo、sign等）
     * @param autoRegister true: 账户不存在时静默注册并绑定；false: 账户的处理交给宿主(needUserAuth)
     */
    public static void launchLogin(Context context, HashMap<String, String> params, LoginCallback callback,
                                   boolean autoRegister) {
        // Stored before the flow starts so pages that query the flags see this call's mode.
        LoginLauncher.autoRegister = autoRegister;
        LoginHelper.startLogin(context, params, callback);
    }

    public static boolean isVerifyEnabled() {
        return autoRegister;
    }

    public static boolean isBindEnabled() {
        return !autoRegister;
    }
}
