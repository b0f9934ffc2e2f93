/*
 * Two entry points for a payment password. startSetPayPwd gathers risk and device data into a
 * PpmInfo and hands setup, with the plugin's cookie store, to PayPwdManager, whose listener
 * reports the outcome. startResetPayPwd only opens PayPwdResetActivity.
 */
package com.mivaro.epa_plugin.retrievePayPwd;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.assets.PayPwdResetActivity;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;

/**
 * 设置支付密码交给支付密码管理模块; 找回(重设)支付密码打开找回密码页面
 */
public class PayPwdHelper {

    public static void startSetPayPwd(Activity activity, String sourceId, String emsSourceId,
                                      PayPwdManager.SetPayPwdListener listener) {
        // PpmInfo takes the risk token, IP, MAC, latitude, longitude and device id in this order,
        // with both coordinates turned into strings by String.valueOf.
        PpmInfo ppmInfo = new PpmInfo(RiskTokenUtil.getInstance().getToken(), RiskInfoProvider.getIpAddress(),
                DeviceInfoUtil.getMacAddress(activity), String.valueOf(RiskInfoProvider.getLatitude()),
                String.valueOf(RiskInfoProvider.getLongitude()), DeviceInfoUtil.getDeviceId(activity));
        // The app version name and RequestManager's cookie store travel with the source ids, and
        // the result comes back through listener.
        PayPwdManager.getInstance().setPayPwd(PayPwdManager.SourceType.SN_ANDROID, sourceId, emsSourceId,
                DeviceInfoUtil.getVerName(activity), activity, ppmInfo, RequestManager.getInstance().getCookieStore(),
                listener, null, false);
    }

    public static void startResetPayPwd(Activity activity, String sourceId, String emsSourceId,
                                        PayPwdManager.SetPayPwdListener listener) {
        // The reset page is opened with an intent that carries no extras.
        activity.startActivity(new Intent(activity, PayPwdResetActivity.class));
    }
}
