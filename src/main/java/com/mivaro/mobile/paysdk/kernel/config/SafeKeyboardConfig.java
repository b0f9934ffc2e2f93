/*
 * Decides whether the safe keyboard may be used by combining the EPA flag, a server-side support
 * flag and the keyboard library's initialisation state, recording each decision to statistics. The
 * eagerly created singleton holds the server flag set by setServerSupported, and
 * isSafeKeyboardEnabled re-evaluates readiness on every call.
 */
package com.mivaro.mobile.paysdk.kernel.config;

import com.mivaro.mobile.mpaas.safekeyboard.SNSafeKeyboard;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;

public class SafeKeyboardConfig {
    private static SafeKeyboardConfig instance = new SafeKeyboardConfig();

    private boolean enabled = false;
    private boolean keyboardInitialized = false;
    /**
     * Starts false, so the keyboard stays disabled until setServerSupported(true) is called.
     */
    private boolean serverSupported = false;

    public void setServerSupported(boolean serverSupported) {
        this.serverSupported = serverSupported;
    }

    public boolean isSafeKeyboardEnabled() {
        enabled = checkSafeKeyboardReady();
        return enabled;
    }

    public boolean isDefaultKeyboardMode() {
        // Only a device support code of exactly 0 counts; a null code yields false.
        return "0".equals(DeviceSupportUtil.getDeviceSupportCode());
    }

    private boolean checkSafeKeyboardReady() {
        // Returns early before asking SNSafeKeyboard, so the initialisation state is read only
        // when EPA is on and the server supports the keyboard. Only that later path also writes a
        // debug log.
        if (!PayKernelApplication.isEpa() || !serverSupported) {
            StatisticsUtil.record("KeyBoardConfig", "\u662f\u5426\u91d1\u878d\uff1a" + PayKernelApplication.isEpa() + "---\u670d\u52a1\u7aef\u662f\u5426\u652f\u6301\u5b89\u5168\u952e\u76d8\uff1a" + serverSupported);
            return false;
        }

        keyboardInitialized = SNSafeKeyboard.isInitialize();
        StatisticsUtil.record("KeyBoardConfig", "\u662f\u5426\u91d1\u878d\uff1a" + PayKernelApplication.isEpa() + "---\u670d\u52a1\u7aef\u662f\u5426\u652f\u6301\u5b89\u5168\u952e\u76d8\uff1a" + serverSupported + "---initNewSafeKeyboardSucceed\uff1a" + keyboardInitialized);
        LogUtil.debug("KeyBoardConfig", "\u662f\u5426\u91d1\u878d\uff1a" + PayKernelApplication.isEpa() + "---\u670d\u52a1\u7aef\u662f\u5426\u652f\u6301\u5b89\u5168\u952e\u76d8\uff1a" + serverSupported + "---initNewSafeKeyboardSucceed\uff1a" + keyboardInitialized);
        return keyboardInitialized;
    }

    public static SafeKeyboardConfig getInstance() {
        return instance;
    }
}
