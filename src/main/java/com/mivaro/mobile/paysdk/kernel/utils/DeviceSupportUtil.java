/*
 * Holds the payment switch values as static state shared across the kernel. init loads the saved
 * loading tips and the keyboard shuffle flag from preferences; the setters store values as switch
 * data arrives, and the getters read them back. Until a setter runs, flags read false, texts read
 * null and both encrypt types read MD5.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;

import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.SafeKeyboardConfig;
import com.mivaro.mobile.paysdk.kernel.password.flow.PaySwitchObserver;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;

import java.util.Map;

/**
 * 支付开关配置：加密算法、安全键盘、权限弹框文案和加载提示语
 */
public class DeviceSupportUtil {

    /**
     * 服务端下发的加密算法，开关获取失败时为MD5
     */
    public static String encryptAlgorithm;
    /**
     * encryptType and pwdEncryptType both start as MD5 and are changed only together, by
     * setStateSecretAlgorithm.
     */
    public static String encryptType = "MD5";
    public static String pwdEncryptType = "MD5";
    public static String digestAlgorithm;
    public static String signType;

    private static Map<String, Object> configInfo;
    private static boolean permissionFlag;
    private static boolean silenceFlag;
    private static String cardFourMessagePag;
    private static String enterCardNumPag;
    private static String modifyCardPhonenumPag;
    private static String usbKeyPag;
    private static String payLoadTips;
    private static String singleClickPayLoadTips;
    private static boolean shumeiTokenLoaded;

    /**
     * 读取上次保存的提示语和键盘乱序开关，在开关接口返回前使用
     */
    public static void init(Context context) {
        // The bundled default prepare text is passed as the fallback for both saved tips.
        String defaultTips = context.getString(R.string.paysdk_app_default_prepare);
        payLoadTips = PreferencesUtils.getString(context, PaySwitchObserver.INIT_TIPS_KEY, defaultTips);
        singleClickPayLoadTips = PreferencesUtils.getString(context, PaySwitchObserver.SINGLE_INIT_TIPS_KEY, defaultTips);
        // The saved shuffle flag is written onto PayNewSafeKeyboard's static field here, so
        // keyboards built after init use it.
        PayNewSafeKeyboard.SHUFFELFLAG = PaySwitchObserver.isKeyboardSwitchOn(context);
    }

    /**
     * 国密算法开关：打开时摘要和密码加密使用SM3，否则使用MD5
     */
    public static void setStateSecretAlgorithm(boolean stateSecretAlgorithm) {
        // For example, true sets both fields to SM3, and false sets both back to MD5.
        encryptType = stateSecretAlgorithm ? "SM3" : "MD5";
        pwdEncryptType = encryptType;
    }

    /**
     * "1" 使用安全键盘，"0" 使用系统键盘
     */
    public static String getDeviceSupportCode() {
        // Decided only by the safe keyboard config at the time of the call.
        // isSecurityKeyboardSupported is true exactly when this returns "1".
        return SafeKeyboardConfig.getInstance().isSafeKeyboardEnabled() ? "1" : "0";
    }

    public static boolean isSecurityKeyboardSupported() {
        return "1".equals(getDeviceSupportCode());
    }

    public static void setConfigInfo(Map<String, Object> info) {
        configInfo = info;
    }

    /**
     * 权限说明弹框文案：title、subTitle、desc
     */
    public static Map<String, Object> getPermissionDialogText() {
        // Returns the same map object that setConfigInfo stored, or null before it is set. Any
        // change a caller makes to the map is seen by later readers.
        return configInfo;
    }

    public static void setPermissionFlag(boolean flag) {
        permissionFlag = flag;
    }

    public static void setSilenceFlag(boolean flag) {
        silenceFlag = flag;
    }

    /**
     * 是否弹出权限说明框
     */
    public static boolean isPermissionDialogEnabled() {
        return permissionFlag;
    }

    /**
     * 已授权时是否仍弹出说明框，静默时不弹
     */
    public static boolean shouldShowRationale() {
        // silenceFlag starts as false, so this returns true until setSilenceFlag(true) is called.
        return !silenceFlag;
    }

    public static void setCardFourMessagePag(String pag) {
        cardFourMessagePag = pag;
    }

    public static void setEnterCardNumPag(String pag) {
        enterCardNumPag = pag;
    }

    public static void setModifyCardPhonenumPag(String pag) {
        modifyCardPhonenumPag = pag;
    }

    public static void setUsbKeyPag(String pag) {
        usbKeyPag = pag;
    }

    /**
     * Sets all four input page values back to null, the same state as before any of their setters
     * ran.
     */
    public static void resetInputPageSwitches() {
        cardFourMessagePag = null;
        enterCardNumPag = null;
        modifyCardPhonenumPag = null;
        usbKeyPag = null;
    }

    public static void setPayLoadTips(String tips) {
        payLoadTips = tips;
    }

    public static void setSingleClickPayLoadTips(String tips) {
        singleClickPayLoadTips = tips;
    }

    public static String getLoadingTips() {
        return payLoadTips;
    }

    public static String getOnePayTips() {
        return singleClickPayLoadTips;
    }

    public static boolean isShumeiTokenLoaded() {
        return shumeiTokenLoaded;
    }

    public static void setShumeiTokenLoaded(boolean loaded) {
        shumeiTokenLoaded = loaded;
    }
}
