/*
 * Turns the server's pay-switch response into process-wide settings held in DeviceSupportUtil,
 * SafeKeyboardConfig and PayNewSafeKeyboard.SHUFFELFLAG. On a "0000" response it copies each
 * switch from the PaySwitchBean and saves the keyboard shuffle flag and the two load tips to
 * preferences. On another code, a null response or an exception inside handleSwitchResponse, it
 * restores the last saved flag and tips, or the default tip string, and sets the encryption
 * algorithm to "MD5". isKeyboardSwitchOn lets other code read the saved flag without an instance.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.SafeKeyboardConfig;
import com.mivaro.mobile.paysdk.kernel.password.model.PaySwitchBean;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.response.NetResponse2;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;

public class PaySwitchObserver implements ResponseCallback {
    /**
     * Preference keys for the saved keyboard flag and the two load tips; the save and load methods
     * below must use the same keys.
     */
    public static String KEYBOARD_SWITCH_KEY = "KEYBOARD_PAY_SWITCH";
    public static String INIT_TIPS_KEY = "INIT_PAY_SDK_TIPS";
    public static String SINGLE_INIT_TIPS_KEY = "INIT_SINGLE_PAY_SDK_TIPS";
    private Context context;

    @Override
    public void onUpdate(Object source) {
        // The cast happens outside the try in handleSwitchResponse, so a non-null source of
        // another type throws ClassCastException to the caller.
        handleSwitchResponse((NetResponse2) source);
    }


    public PaySwitchObserver(Context context) {
        this.context = context;
    }

    /**
     * 处理支付开关配置结果
     *
     * @param netResponse
     */
    public void handleSwitchResponse(NetResponse2 netResponse) {
        try {
            NetResponse2 result = netResponse;
            if (result != null) {
                String responseCode = netResponse.getResponseCode();

                // 获取开关配置是否成功
                if ("0000".equals(responseCode)) {
                    // If the data is not a PaySwitchBean or is null, the cast or the first call on
                    // it throws, and the catch block applies the fallbacks.
                    PaySwitchBean paySwitchBean = (PaySwitchBean) result.getData();

                    // The server's state secret flag is only honoured when isEpa is true;
                    // otherwise it is forced off.
                    if (PayKernelApplication.isEpa()) {
                        DeviceSupportUtil.setStateSecretAlgorithm(paySwitchBean.isStateSecretAlgorithm());
                    } else {
                        DeviceSupportUtil.setStateSecretAlgorithm(false);
                    }
                    //配置文本信息
                    DeviceSupportUtil.setConfigInfo(paySwitchBean.getConfigInfo());
                    //添加单项
                    applyPaySwitch(paySwitchBean);
                    DeviceSupportUtil.setPermissionFlag(paySwitchBean.isPermissionFlag());
                    DeviceSupportUtil.setSilenceFlag(paySwitchBean.isSilenceFlag());
                    //  安全键盘开关
                    String supportSecurityKeyboard = paySwitchBean.getSupportSecurityKeyboard();
                    // Only the exact string "0" disables server-side keyboard support; null or any
                    // other value enables it.
                    if ("0".equals(supportSecurityKeyboard)) {
                        SafeKeyboardConfig.getInstance().setServerSupported(false);
                    } else {
                        SafeKeyboardConfig.getInstance().setServerSupported(true);
                    }
                    String kbType = paySwitchBean.getKbType();
                    // Only kbType "1" turns shuffling on. The result is both applied and saved so
                    // later failures can restore it.
                    if ("1".equals(kbType)) {
                        saveKeyboardSwitch(true);
                    } else {
                        saveKeyboardSwitch(false);
                    }
                    // The save methods skip blank tips, so the previously applied tips stay in
                    // effect.
                    saveInitTips(paySwitchBean.getSuningPayLoadTips());
                    saveSingleInitTips(paySwitchBean.getSingleClickPayLoadTips());

                    // Copied as given; no MD5 default is applied on this path.
                    DeviceSupportUtil.encryptAlgorithm = paySwitchBean.getEncryptAlgorithm();
                    LogUtil.debug("PaySwitchNewObserver--success--", DeviceSupportUtil.encryptAlgorithm + "");
                    //是否需要预加载数美指纹
                    if (paySwitchBean.isShuMeiFlag()) {
                        fetchShuMeiToken();
                    }

                } else {
                    // A non-"0000" code resets the input page switches. It restores the keyboard
                    // flag and tips from preferences instead of taking them from the bean.
                    applyPaySwitch(null);
                    DeviceSupportUtil.setStateSecretAlgorithm(false);
                    // 失败也要设置默认的开关一次
                    PayNewSafeKeyboard.SHUFFELFLAG = loadKeyboardSwitch();
                    applyDefaultTips();
                    DeviceSupportUtil.encryptAlgorithm = "MD5";
                    LogUtil.debug("PaySwitchNewObserver--1--", DeviceSupportUtil.encryptAlgorithm);
                }

            } else {
                // A null response takes the same fallbacks but leaves the input page switches as
                // they were. It also records the failure with the restored keyboard flag.
                DeviceSupportUtil.setStateSecretAlgorithm(false);
                // 失败也要设置默认的开关一次
                PayNewSafeKeyboard.SHUFFELFLAG = loadKeyboardSwitch();
                applyDefaultTips();
                DeviceSupportUtil.encryptAlgorithm = "MD5";
                LogUtil.debug("PaySwitchNewObserver--2--", DeviceSupportUtil.encryptAlgorithm);
                StatisticsUtil.recordDetail("PaySwitchBean", "getPaySwitchBean onUpdate",
                        "", "getPaySwitchBeans失败上次开关状态：" + PayNewSafeKeyboard.SHUFFELFLAG);
            }
        } catch (Exception e) {
            // An exception thrown part way through the success path leaves the settings already
            // applied in place; only the ones set here are overridden.
            applyPaySwitch(null);
            DeviceSupportUtil.setStateSecretAlgorithm(false);
            PayNewSafeKeyboard.SHUFFELFLAG = loadKeyboardSwitch();
            applyDefaultTips();
            //解析异常，默认md5算法
            DeviceSupportUtil.encryptAlgorithm = "MD5";
            LogUtil.debug("PaySwitchNewObserver--3--", DeviceSupportUtil.encryptAlgorithm);
            StatisticsUtil.recordDetail("PaySwitchBean", "getPaySwitchBean onUpdate",
                    "", "getPaySwitchBeans解析失败上次开关状态：" + PayNewSafeKeyboard.SHUFFELFLAG);
        }


    }

    /**
     * Updates the in-memory shuffle flag, persists it under KEYBOARD_SWITCH_KEY and records the
     * value for statistics.
     */
    private void saveKeyboardSwitch(boolean enable) {
        LogUtil.info("KeyBoardSwitchStatus", "KeyBoardSwitchStatus-----------saveKeyBoardSwitchStatus:" + enable);
        StatisticsUtil.recordDetail("PaySwitchBean", "getPaySwitchBean onUpdate",
                "", "getPaySwitchBean成功开关状态：" + enable);
        PayNewSafeKeyboard.SHUFFELFLAG = enable;
        PreferencesUtils.putBoolean(context, KEYBOARD_SWITCH_KEY, enable);
    }

    private boolean loadKeyboardSwitch() {
        return isKeyboardSwitchOn(context);
    }

    public static boolean isKeyboardSwitchOn(Context context) {
        // Defaults to false when no successful response has saved a value yet.
        boolean switchStatus = PreferencesUtils.getBoolean(context, KEYBOARD_SWITCH_KEY, false);
        LogUtil.info("KeyBoardSwitchStatus", "KeyBoardSwitchStatus-----------getKeyBoardSwitchStatus:" + switchStatus);
        return switchStatus;
    }

    private void saveInitTips(String source) {
        // Empty or null tips are ignored, leaving both the live value and the saved one unchanged.
        if (!TextUtils.isEmpty(source)) {
            DeviceSupportUtil.setPayLoadTips(source);
            PreferencesUtils.putString(context, INIT_TIPS_KEY, source);
        }
    }

    private void saveSingleInitTips(String source) {
        if (!TextUtils.isEmpty(source)) {
            DeviceSupportUtil.setSingleClickPayLoadTips(source);
            PreferencesUtils.putString(context, SINGLE_INIT_TIPS_KEY, source);
        }
    }

    private String loadTips(boolean isSingle) {
        String default_tips = ResUtil2.getString(R.string.paysdk_app_default_prepare);
        // The resource default is used only when no tip has been saved under the chosen key.
        return isSingle ? PreferencesUtils.getString(context, SINGLE_INIT_TIPS_KEY, default_tips) : PreferencesUtils.getString(context, INIT_TIPS_KEY, default_tips);
    }

    private void applyDefaultTips() {
        DeviceSupportUtil.setPayLoadTips(loadTips(false));
        DeviceSupportUtil.setSingleClickPayLoadTips(loadTips(true));
    }

    //用户信息输入开关添加
    private void applyPaySwitch(PaySwitchBean paySwitchBean) {

        // A null bean resets the input page switches; otherwise each of the four is copied from
        // the bean.
        if (paySwitchBean == null) {
            DeviceSupportUtil.resetInputPageSwitches();
        } else {
            DeviceSupportUtil.setCardFourMessagePag(paySwitchBean.getCardFourMessagePag());
            DeviceSupportUtil.setEnterCardNumPag(paySwitchBean.getEnterCardNumPag());
            DeviceSupportUtil.setModifyCardPhonenumPag(paySwitchBean.getModifyCardPhonenumPag());
            DeviceSupportUtil.setUsbKeyPag(paySwitchBean.getUsbKeyPag());
        }

    }

    /**
     * 获取数美设备指纹id
     */
    private void fetchShuMeiToken() {

        // Runs only in EPA mode, and only until a token has been loaded once.
        if (!PayKernelApplication.isEpa()) {
            return;
        }
        if (DeviceSupportUtil.isShumeiTokenLoaded()) {
            return;
        }
        // The token is fetched on a new thread so this callback returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String shuMeiID = RiskInfoProvider.getSmSdkToken();
                // The loaded flag is set only for a non-empty token, so an empty result lets a
                // later response try again.
                if (!TextUtils.isEmpty(shuMeiID)) {
                    DeviceSupportUtil.setShumeiTokenLoaded(true);
                    PayKernelApplication.setShumeiID(shuMeiID);
                    LogUtil.debug("示例金融 数美设备指纹", "getSmSdkToken: " + shuMeiID);

                }
            }
        }).start();
    }
}
