/*
 * Obtains login state for a cookie type by sending a request through SwitchRequestSender and
 * turning its string reply into a result plus data for a CookieCallback. load sends a JSON request
 * to an address the caller gives; loadCookie sends a restrict request to the cashier base address
 * from ConfigManager. Neither method uses its activity argument.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;

import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.request.SwitchRequestSender;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;

/**
 * 联合登录：为各类请求取得登录态
 */
public class CookieLoader {

    private static CookieLoader instance = null;

    public static synchronized CookieLoader getInstance() {
        if (instance == null) {
            instance = new CookieLoader();
        }
        return instance;
    }

    public interface CookieCallback {
        /**
         * @param data 服务端返回内容，失败时为null
         */
        void onResult(KernelConfig.SDKResult result, String data);
    }

    /**
     * 以 json 方式请求目标地址的登录信息（ticket）
     */
    public void load(Activity activity, SNPayCookieType cookieType, String targetUrl, final CookieCallback callback) {
        new SwitchRequestSender().sendJsonRequest(cookieType, targetUrl, toResponseCallback(callback));
    }

    /**
     * 以 restrict 方式为收银台地址建立登录态
     */
    public void loadCookie(Activity activity, SNPayCookieType cookieType, final CookieCallback callback) {
        new SwitchRequestSender().sendRestrictRequest(cookieType, ConfigManager.getInstance().baseUrl,
                toResponseCallback(callback));
    }

    /**
     * A null reply maps to FAILURE, and any non-null reply, even an empty string, maps to SUCCESS.
     * With a null callback the reply is dropped.
     */
    private ResponseCallback<String> toResponseCallback(final CookieCallback callback) {
        return new ResponseCallback<String>() {
            @Override
            public void onUpdate(String data) {
                if (callback != null) {
                    callback.onResult(data == null ? KernelConfig.SDKResult.FAILURE : KernelConfig.SDKResult.SUCCESS, data);
                }
            }
        };
    }
}
