package com.mivaro.epa_plugin.utils.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.DeviceInfo;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * 插件与宿主之间的桥: 宿主的登录态与账户、设备信息、点击统计、宿主的页面跳转与分享
 */
public class CustomViewHelper {

    private static final String CLICK_EVENT = "clickno";

    // ---------- 宿主登录 ----------

    public static boolean isLoggedIn() {
        return EPAFusionState.isLoggedIn();
    }

    public static boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /**
     * 宿主已登录, 钱包登录随之进行(不单独登录)
     */
    public static boolean isInternalLogin() {
        return isLoggedIn();
    }

    /**
     * 钱包尚未登录
     */
    public static boolean needsLogin() {
        return !ActionChecker.loggedIn;
    }

    public static String getAccountId() {
        return EPAFusionState.getLoginAccount();
    }

    public static String getUserId() {
        return AccountUtils.getUserId();
    }

    public static String getUserNo() {
        return AccountUtils.getUserNo();
    }

    public static String getUserToken() {
        return EPAFusionState.getFPToken();
    }

    public static String getFpPayInfo() {
        return getUserId();
    }

    public static String getChannelName() {
        return EPAFusionState.getSourceType();
    }

    public static String getLoginChannel() {
        return getChannelName();
    }

    public static boolean isChannelSet() {
        return !TextUtils.isEmpty(getChannelName());
    }

    // ---------- 设备 ----------

    private static Context context() {
        return EPAFusionState.getAppContext();
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId(context());
    }

    public static String getRiskToken() {
        return RiskTokenUtil.getInstance().getToken();
    }

    public static String getAppVersion() {
        return DeviceInfo.getVersionName(context());
    }

    /**
     * 终端类型: 13 为安卓手机
     */
    public static String getTerminalType() {
        return "13";
    }

    public static String getDeviceName() {
        return DeviceInfo.getDeviceAlias();
    }

    public static String getSystemVersion() {
        return DeviceInfo.getSystemVersion();
    }

    public static String getImei() {
        return DeviceInfo.getImei(context());
    }

    public static String getImsi() {
        return context() == null ? "" : DeviceInfoUtil.getDeviceIMSI(context());
    }

    public static String getMobile() {
        return context() == null ? "" : DeviceInfoUtil.getDevicePhoneNumber(context());
    }

    public static String getMobileNumber() {
        return getMobile();
    }

    public static String getSsid() {
        return context() == null ? "" : DeviceInfoUtil.getWifiSSID(context());
    }

    public static String getConnectionType() {
        return DeviceInfo.getNetworkType(context());
    }

    public static String getRootFlag() {
        return DeviceInfoUtil.isRoot() ? "1" : "0";
    }

    public static String getRootState() {
        return getRootFlag();
    }

    public static String getProvince() {
        return RiskInfoProvider.getProvince();
    }

    public static String getCity() {
        return RiskInfoProvider.getCity();
    }

    // ---------- 点击统计 ----------

    public static void showMessage(Context context, int codeRes) {
        trackClick(context.getString(codeRes));
    }

    public static void showRes(Context context, int codeRes) {
        showMessage(context, codeRes);
    }

    public static void recordClick(Context context, int codeRes) {
        showMessage(context, codeRes);
    }

    public static void showText(String code) {
        trackClick(code);
    }

    public static void trackTab(String key) {
        trackClick(key);
    }

    public static void trackClick(String code) {
        StatisticsUtil.onClickEvent(CLICK_EVENT, code);
    }

    // ---------- 宿主页面 ----------

    public static void setTitleRes(Activity activity, int titleRes) {
        activity.setTitle(titleRes);
    }

    /**
     * 由宿主打开 routeType 对应的页面; 宿主的页面路由从 adId 取页面地址
     */
    public static void showPage(int routeType, String url) {
        Bundle params = new Bundle();
        params.putString("adId", url);
        EPAFusionState.getExternalService().callPageRoute(routeType, 0, params);
    }

    public static void showFeedback(int routeType, String url) {
        showPage(routeType, url);
    }

    public static void showSharePopup(Activity activity, int shareType, String title, String content, String url,
                                      Bitmap image) {
        EPAFusionState.getExternalService().callExternalShare(activity, shareType, title, content, url, image);
    }
}
