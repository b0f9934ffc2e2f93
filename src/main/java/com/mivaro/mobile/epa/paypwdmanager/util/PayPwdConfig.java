/*
 * Provides the string settings the password and risk modules need. Session-bound values come from
 * PayPwdManager's current SessionInfo and its PpmInfo, user values from ExchangeRmdNumUtil, and
 * device values from DeviceInfoUtil and Build. Session and user getters return "" instead of null
 * when the source or field is absent.
 */
package com.mivaro.mobile.epa.paypwdmanager.util;

import android.os.Build;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdContext;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;

/**
 * 支付密码管理的配置: 取自本次设置的会话信息(PayPwdManager)、钱包用户与设备; 没有会话时为空串
 */
public class PayPwdConfig {

    /**
     * Read again on each call, so values follow whatever session PayPwdManager currently holds.
     */
    private static PayPwdManager.SessionInfo session() {
        return PayPwdManager.getInstance().getSessionInfo();
    }

    /**
     * Converts null to "" so callers can concatenate or store the result without null checks.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getSourceType() {
        PayPwdManager.SessionInfo session = session();
        // Returns the enum constant's name, so it matches the constant exactly.
        return session == null || session.sourceType == null ? "" : session.sourceType.name();
    }

    /**
     * 接入方编号
     */
    public static String getEnvironment() {
        return session() == null ? "" : orEmpty(session().appKey);
    }

    /**
     * 业务码
     */
    public static String getChannel() {
        return session() == null ? "" : orEmpty(session().preBizCode);
    }

    /**
     * 使用场景码
     */
    public static String getBusinessType() {
        return session() == null ? "" : orEmpty(session().bizCode);
    }

    public static String getSessionId() {
        // Returns the PpmInfo risk token, or "" when there is no session or no PpmInfo.
        return session() == null || session().ppmInfo == null ? "" : orEmpty(session().ppmInfo.riskToken);
    }

    public static String getEnv() {
        return Environment_Config.mNetType.getText();
    }

    public static String getServerUrl() {
        return Environment_Config.getInstance().ftisUrl;
    }

    public static String getAppVersion() {
        return DeviceInfoUtil.getVerName(PayPwdContext.getContext());
    }

    /**
     * Same value as getAppVersion.
     */
    public static String getVersion() {
        return getAppVersion();
    }

    public static String getAppName() {
        return DeviceInfoUtil.getAppName(PayPwdContext.getContext());
    }

    public static String getTerminal() {
        return "ANDROID";
    }

    public static String getCustNo() {
        ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
        return user == null ? "" : orEmpty(user.getCustNo());
    }

    public static String getUserNo() {
        ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
        return user == null ? "" : orEmpty(user.getAccountNo());
    }

    public static String getDeviceId() {
        // Unlike the other PpmInfo getters, this falls back to the device's own id, not "", when
        // no session or PpmInfo exists; a present PpmInfo with a null deviceId gives "".
        return session() == null || session().ppmInfo == null ? DeviceInfoUtil.getDeviceId(PayPwdContext.getContext())
                : orEmpty(session().ppmInfo.deviceId);
    }

    public static String getImei() {
        return orEmpty(DeviceInfoUtil.getPhoneIMEI(PayPwdContext.getContext()));
    }

    public static String getImsi() {
        return orEmpty(DeviceInfoUtil.getDeviceIMSI(PayPwdContext.getContext()));
    }

    public static String getMacAddress() {
        return session() == null || session().ppmInfo == null ? "" : orEmpty(session().ppmInfo.macAddress);
    }

    public static String getLatitude() {
        return session() == null || session().ppmInfo == null ? "" : orEmpty(session().ppmInfo.latitude);
    }

    public static String getLongitude() {
        return session() == null || session().ppmInfo == null ? "" : orEmpty(session().ppmInfo.longitude);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
