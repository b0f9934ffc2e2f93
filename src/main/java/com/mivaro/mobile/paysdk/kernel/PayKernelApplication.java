/*
 * Static holder for the payment kernel's process-wide state: the application context, flags for
 * which host app is running, cookie stores, location, risk tokens and assorted settings.
 * setmContext must run first, since the dfp token and sensor getters read the package name from
 * the stored context. setCookies stores the main payment cookie store and marks four derived
 * stores stale, and each derived getter rebuilds its own store from the payment cookies through
 * CookieUtil2.copyCookieStore on its next call.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Application;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;
import com.mivaro.mobile.paysdk.kernel.location.model.SdkLocation;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.CookieUtil2;
import com.mivaro.mobile.paysdk.kernel.utils.EpaUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class PayKernelApplication {
    public static String exSDKVersion;
    private static Application mContext;
    private static boolean isEbuy;
    private static boolean isEpa;
    private static boolean isMsd;
    private static CookieStore payCookieStore; //支付使用的cookie数据
    private static CookieStore authCookieStore; //认证使用的cookie数据
    private static CookieStore pwdCookieStore; //检查重置密码的cookie数据
    private static CookieStore unFreezeCookieStore; //检查解冻的cookie数据
    private static CookieStore ifaaCookieStore; //检查ifaa的cookie数据
    private static SdkLocation sdkLocation; //保存设置的位置信息
    private static String dfpToken;
    private static String merchantNo;
    //是否需要重建cookie
    private static boolean authNeedUpdate = false;
    private static boolean pwdNeedUpdate = false;
    private static boolean ifaaNeedUpdate = false;
    private static boolean unFreezeNeedUpdate = false;
    private static boolean hideFastPayTip = false;
    private static String shumeiID;
    private static boolean hwShieldEnable;
    private static String iffaPayCacheMsg;
    private static String AdUrl;
    private static boolean forbidFlag;

    public static Application getInstance() {
        return mContext;
    }

    public static void setmContext(Application context) {
        // Only the first non-null context is kept; a null argument leaves mContext unset so a
        // later call can still set it, though the cache message and fast-pay tip are reset on
        // every call made while mContext is null.
        if(mContext == null){
            mContext = context;
            setIffaPayCacheMsg(null);
            setHideFastPayTip(false);
            if(null != context){
                EpaKitsApplication.setContext(context);
                NetKitApplication.getInstance().setContext(context);
                // Host app flags are set once from the package name; each check is independent and
                // none of them is reset later.
                if("com.mivaro.mobile.ebuy".equals(context.getPackageName())){
                    KernelConfig.setEbuyApp(true);
                    isEbuy = true;
                }
                if("com.mivaro.mobile.epa".equals(context.getPackageName())){
                    isEpa = true;
                }
                if ("com.mivaro.mobile.msd".equals(context.getPackageName())) {
                    isMsd = true;
                }
                // Device id setup runs on its own thread so setmContext does not wait for it; any
                // Throwable is recorded through StatisticsUtil and not rethrown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EpaUtil.initIfaaDeviceIdByType(1);
                        }catch (Throwable e){
                            if(null != e){
                                StatisticsUtil.recordDetail("IfaaSdk", "initIfaaDeviceIdByType", "","initIfaaDeviceIdByType异常："+e.toString());
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * cookies must not be null, since its cookie list is read right away.
     */
    public static void setCookies(CookieStore cookies) {
        payCookieStore = cookies;
        // Flag all derived stores stale so each getter rebuilds from the new payment cookies on
        // its next call.
        authNeedUpdate = true;
        ifaaNeedUpdate = true;
        pwdNeedUpdate = true;
        unFreezeNeedUpdate = true;
        List<Cookie> cookieList = cookies.getCookies();
        // Iterates a new ArrayList built from the store's list rather than the returned list
        // itself.
        ArrayList<Cookie> mPageCookieList = new ArrayList<>(cookieList);
        for (Cookie cookie : mPageCookieList) {
            // 只记录cookie名和域，不记录cookie值
            LogUtil.log("PayKernelApplication setCookies--->",cookie.getName() + "_domain=" + cookie.getDomain());
        }
    }

    public static CookieStore getCookies() {
        return payCookieStore;
    }

    public static CookieStore getAuthCookieStore() {
        // Rebuilt when never built or when flagged by setCookies; otherwise the store from the
        // last rebuild is returned unchanged.
        if(authCookieStore == null || authNeedUpdate){
            authNeedUpdate = false;
            authCookieStore = CookieUtil2.copyCookieStore(payCookieStore);
        }
        return authCookieStore;
    }

    public static CookieStore getIfaaCookieStore() {
        if(ifaaCookieStore == null || ifaaNeedUpdate){
            ifaaNeedUpdate = false;
            ifaaCookieStore = CookieUtil2.copyCookieStore(payCookieStore);
        }
        return ifaaCookieStore;
    }

    public static CookieStore getPwdCookieStore() {
        if(pwdCookieStore == null || pwdNeedUpdate){
            pwdNeedUpdate = false;
            pwdCookieStore = CookieUtil2.copyCookieStore(payCookieStore);
        }
        return pwdCookieStore;
    }

    public static CookieStore getUnFreezeCookieStore() {
        if(unFreezeCookieStore == null || unFreezeNeedUpdate){
            unFreezeNeedUpdate = false;
            unFreezeCookieStore = CookieUtil2.copyCookieStore(payCookieStore);
        }
        return unFreezeCookieStore;
    }

    public static void setLocation(SdkLocation location) {
        sdkLocation = location;
    }

    public static String getDfpToken() {
        // In the epa app each call refreshes the token from RiskInfoProvider, replacing any value
        // set through setDfpToken; in other apps the last set value is returned.
        if(mContext.getPackageName().equals("com.mivaro.mobile.epa")){
            dfpToken = RiskInfoProvider.getDfpToken();
        }
        return dfpToken;
    }

    public static void setDfpToken(String dfpToken) {
        // Appending "" makes a null token log and record as the text null.
        LogUtil.log("setDfpToken---->",dfpToken+"");
        PayKernelApplication.dfpToken = dfpToken;
        StatisticsUtil.record("setDfpToken",dfpToken+"");
    }

    public static SdkLocation getLocation() {
        return sdkLocation;
    }

    public static String getIffaPayCacheMsg() {
        return iffaPayCacheMsg;
    }

    public static void setIffaPayCacheMsg(String iffaPayCacheMsg) {
        PayKernelApplication.iffaPayCacheMsg = iffaPayCacheMsg;
    }

    public static void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }

    public static String getAdUrl() {
        return AdUrl;
    }

    public static String getMerchantNo() {
        return merchantNo;
    }

    public static void setMerchantNo(String merchantNo) {
        PayKernelApplication.merchantNo = merchantNo;
    }

    public static boolean isHideFastPayTip() {
        return hideFastPayTip;
    }

    public static void setHideFastPayTip(boolean hideFastPayTip) {
        PayKernelApplication.hideFastPayTip = hideFastPayTip;
    }

    /**
     * Outside the epa app this and the other sensor and battery getters return an empty string
     * rather than null.
     */
    public static String getsSensorX() {
        if(mContext.getPackageName().equals("com.mivaro.mobile.epa")){
            return RiskInfoProvider.getSensorX();
        }else{
            return "";
        }
    }

    public static String getsSensorY() {
        if(mContext.getPackageName().equals("com.mivaro.mobile.epa")){
            return RiskInfoProvider.getSensorY();
        }else{
            return "";
        }
    }

    public static String getsSensorZ() {
        if(mContext.getPackageName().equals("com.mivaro.mobile.epa")){
            return RiskInfoProvider.getSensorZ();
        }else{
            return "";
        }
    }

    public static String getsBatteryPercent() {
        if(mContext.getPackageName().equals("com.mivaro.mobile.epa")){
            return RiskInfoProvider.getBatteryPercent();
        }else{
            return "";
        }
    }

    public static String getShumeiID() {
        return shumeiID;
    }

    public static void setShumeiID(String ssmID) {
        shumeiID = ssmID;
    }

    public static boolean isEbuy() {
        return isEbuy;
    }

    public static boolean isEpa() {
        return isEpa;
    }

    public static boolean isMsd() {
        return isMsd;
    }

    public static boolean isHwShieldEnable() {
        return hwShieldEnable;
    }

    public static void setHwShieldEnable(boolean hwShieldEnable) {
        PayKernelApplication.hwShieldEnable = hwShieldEnable;
    }

    public static boolean isForbidFlag() {
        return forbidFlag;
    }

    public static void setForbidFlag(boolean forbidFlag) {
        PayKernelApplication.forbidFlag = forbidFlag;
    }
}
