/*
 * Starts the mobile-number change flow in the modify-mobile module. It assembles the risk token,
 * app version, terminal type, device name, OS version and client IP, then passes the environment,
 * an Android source type, a fixed version string, the shared cookie store and an email-logon flag.
 */
package com.mivaro.epa_plugin.account.modifymobile;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.epa_plugin.config.EnvConfig;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.DeviceInfo;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;
import com.mivaro.mobile.epa.modifymobile.model.ModifyMobileParams;

public class ModifyMobileHelper {
    /**
     * 进入修改手机号界面
     */
    public static void startModifyMobile(Activity activity, ModifyMobileProxy.ModifyMobileCallback callback) {
        ModifyMobileParams params = new ModifyMobileParams(RiskTokenUtil.getInstance().getToken(), CustomViewHelper.getAppVersion(),
                CustomViewHelper.getTerminalType(), CustomViewHelper.getDeviceName(), CustomViewHelper.getSystemVersion(),
                DeviceInfo.getClientIp(activity));
        ModifyMobileProxy.SourceType sourceType = ModifyMobileProxy.SourceType.SN_ANDROID;

        ModifyMobileProxy.startModifyMobile(EnvConfig.getEnv(), sourceType, params, "2.9.7",
                activity, RequestManager.getInstance().getCookieStore(), callback, isEmailLogon());
    }

    /**
     * 判断是否是邮箱用户,同时userEmail也必须为空
     */
    private static boolean isEmailLogon() {
        // True only when the logon id contains an @ and no user email is stored; a null logon id
        // gives false. getUser() is called twice, so it must return a user both times.
        return  (ExchangeRmdNumUtil.getUser().getLogonId() != null && ExchangeRmdNumUtil.getUser().getLogonId().contains("@")
                &&TextUtils.isEmpty(AccountUtils.getUserEmail()));
    }

}
