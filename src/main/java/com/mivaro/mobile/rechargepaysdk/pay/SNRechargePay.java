/*
 * Process-wide singleton that starts the recharge flow and hands its outcome to the host. recharge
 * opens PrepareActiviy only while no start is recorded. Other classes fill the result fields
 * through the setters and setSdkResult, then cashierUpdate passes the result and a map of those
 * fields to the registered CashierInterface and clears them. reset clears the start flag and the
 * fields, together with PaySdkManager and AesCrypto state.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.rechargepaysdk.pay.common.helper.ChannelConfig;

import java.util.HashMap;
import java.util.Map;

public class SNRechargePay {


    private static SNRechargePay instance = null;
    //标识SDK是否已启动
    private boolean isSDKStart = false;
    private SDKResult sdkResult;
    private String bindingCellPhone; //绑定的手机号码
    private boolean isActivated;
    private boolean isFirstQuickPayment;//是否首次使用快捷支付
    private String authFlag;//认证标志
    private String userName; //用户的姓名
    private String idCardNum; //用户的身份证号
    private String payOrderId; //充值订单号

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized SNRechargePay getInstance() {
        if (instance == null) {
            instance = new SNRechargePay();
        }
        return instance;
    }

    /**
     * Clears the start flag first so a new recharge may begin. With no interface registered the
     * result is only logged, but the fields are still reset afterwards and their values are gone.
     */
    public void cashierUpdate() {
        isSDKStart = false;
        if (cashierInterface != null) {
            cashierInterface.onCashierUpdate(sdkResult, getResultMap());
        } else {
            LogUtil.error("SNPAY", "cashierInterface ==null");
        }
        resetResultMap();
    }

    //处理回调结果数据
    private Map<String, Object> getResultMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("bindingCellPhone", bindingCellPhone);
        map.put("isActivated", isActivated);
        map.put("isFirstQuickPayment", isFirstQuickPayment);
        map.put("authFlag", authFlag);
        map.put("userName", userName);
        map.put("idCardNum", idCardNum);
        map.put("payOrderId", payOrderId);
        return map;
    }

    //重置回调参数信息
    private void resetResultMap() {
        this.bindingCellPhone = null;
        this.isActivated = false;
        this.isFirstQuickPayment = false;
        this.authFlag = null;
        this.userName = null;
        this.idCardNum = null;
        this.payOrderId = null;
        // Also restores the global sign type to MD5 for the next session.
        DeviceSupportUtil.signType = "MD5";
        LogUtil.debug("SNRechargePay", "resetResultMap");
    }


    public void setCashierInterface(CashierInterface cashierInterface) {
        this.cashierInterface = cashierInterface;
    }

    public void setBindingCellPhone(String bindingCellPhone) {
        this.bindingCellPhone = bindingCellPhone;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    public void setFirstQuickPayment(boolean firstQuickPayment) {
        isFirstQuickPayment = firstQuickPayment;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }


    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public void setSDKStart(boolean SDKStart) {
        isSDKStart = SDKStart;
    }

    //充值SDK启动
    public void recharge(Bundle extras, Activity activity) {
        // The outer check skips the lock on repeat calls, and the inner check under the class lock
        // stops two concurrent callers from both opening PrepareActiviy.
        if (!isSDKStart) {
            synchronized (SNRechargePay.class) {
                if (!isSDKStart) {
                    isSDKStart = true;
                    Intent it = new Intent(activity, PrepareActiviy.class);
                    it.putExtras(extras);
                    activity.startActivity(it);
                } else {
                    LogUtil.error("SNPay", "multi  start");
                }
            }
        } else {
            LogUtil.error("SNPay", "multi  start");
        }
    }

    /**
     * True only when the stored app id equals the default that PrepareActiviy stores when the
     * caller passes no appId.
     */
    public boolean isEpa() {
        return "120001".equals(ChannelConfig.getAppId());
    }

    public enum SDKResult {
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 失败
         */
        FAILURE,
        /**
         * 取消
         */
        ABORT,
        /**
         * 未登录
         */
        NEEDLOGON,
        /**
         * 未知异常
         */
        ERROR
    }

    private CashierInterface cashierInterface;


    /**
     * reset sdk loaded status
     */
    void reset() {
        PaySdkManager.getInstance().reset();
        AesCrypto.clearRandomPass();
        setSDKStart(false);
        resetResultMap();
    }
}
