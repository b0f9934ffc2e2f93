/*
 * Process-wide singleton that runs the fund unfreeze flow. startAccountFreeze stores the caller's
 * callback and opens AccountFreezeActivity; unfreezeAccount and unfreezeByPc set the freezing flag
 * and start a BusinessCallManager call with parameters from ConfigManager, and their results go to
 * onFreezeResult, which clears the flag and forwards to the stored callback. Only one callback is
 * held, so a later start or setFreezeCallback replaces the earlier one.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 资金解冻处理类
 */

public class AccountFreezeManager {
    private static AccountFreezeManager instance = null;

    public static synchronized AccountFreezeManager getInstance(){
        if (instance == null) {
            instance = new AccountFreezeManager();
        }
        return instance;
    }

    private AccountFreezeManager.FundFreezeCallback freezeCallback;

    /**
     * True from the start of an unfreeze call until onFreezeResult or reset runs.
     */
    private boolean freezing;

    public interface FundFreezeCallback {
        /**
         * @param result 结果
         */
        void onFundFreezeCallBack(KernelConfig.SDKResult result);
    }

    public void startAccountFreeze(Activity currentActivity, String tipMsg, boolean canChangePhoneNum, boolean showPcGuide, AccountFreezeManager.FundFreezeCallback callback) {
        freezeCallback = callback;
        Intent intent = new Intent(currentActivity, AccountFreezeActivity.class);
        intent.putExtra("tipMsg", tipMsg);
        intent.putExtra("needChangePhone", canChangePhoneNum);
        intent.putExtra("isOpen", true);
        intent.putExtra("toPcUnfreeze",showPcGuide);
        // Request code 1; the activity's result goes back to currentActivity, not to this manager.
        currentActivity.startActivityForResult(intent, 1);
    }

    /**
     * 资金解冻方法
     * @param currentActivity
     */
    public void unfreezeAccount(Activity currentActivity) {
        setFreezing(true);
        BusinessCallManager.getInstance().startUnfreeze(currentActivity, ConfigManager.getInstance().unfreezeParam, new BusinessCallManager.BusinessCallback() {
            @Override
            public void onBusinessCallBack(KernelConfig.SDKResult result) {
                onFreezeResult(result);
            }
        });
    }

    /**
     * PC端引导资金解冻方法
     * @param currentActivity
     */
    public void unfreezeByPc(Activity currentActivity){
        setFreezing(true);
        BusinessCallManager.getInstance().startPcUnfreeze(currentActivity, ConfigManager.getInstance().pcUnfreezeParam, new BusinessCallManager.BusinessCallback() {
            @Override
            public void onBusinessCallBack(KernelConfig.SDKResult result) {
                onFreezeResult(result);
            }
        });
    }

    public boolean isFreezing() {
        return freezing;
    }

    public void setFreezing(boolean freezing) {
        this.freezing = freezing;
    }

    /**
     * Public so code outside this class can also report a result; the flag is cleared before the
     * callback runs, so the callback already sees isFreezing false.
     */
    public void onFreezeResult(KernelConfig.SDKResult result){
        setFreezing(false);
        if(freezeCallback != null){
            freezeCallback.onFundFreezeCallBack(result);
        }
    }

    public void setFreezeCallback(AccountFreezeManager.FundFreezeCallback callback){
        freezeCallback = callback;
    }

    /**
     * Ends the kernel session and clears the flag but keeps the stored callback.
     */
    public void reset() {
        setFreezing(false);
        KernelSessionManager.getInstance().endSession();
    }
}
