/*
 * Runs the transfer-pay SDK as a lazily created singleton. TransferPay opens the cashier
 * preparation activity with the caller's bundle, and isSDKStart lets only one flow run at a time.
 * During the flow the setters collect account and order details. cashierUpdate then hands the
 * result and those details to the registered CashierInterface, clears them, and lets a new flow
 * start. reset clears the activity stack, the AesCrypto random pass, the start flag and the
 * details.
 */
package com.mivaro.mobile.transfersdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.transfersdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.transfersdk.pay.common.utils.PayChannelUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外SDK入口
 */

public class SNTransferPay{
    private static SNTransferPay instance = null;

    private CashierInterface cashierInterface;
    private SDKResult sdkResult;

    /**
     * These detail fields make up the map given to the callback, and they are reset after every
     * update.
     */
    private boolean isActivated; // 是否已开通
    private boolean isFirstQuickPayment; // 是否首次快捷支付

    private String payOrderId;
    private String authFlag;
    private String userName; // 用户名
    private String idCardNum; // 证件号码
    private String bindingCellPhone; // 绑定手机号
    private boolean isSDKStart = false; // 标记SDK是否已启动，防止多次启动

    public static synchronized SNTransferPay getInstance() {
        if (instance == null) {
            instance = new SNTransferPay();
        }
        return instance;
    }


    public void cashierUpdate() {
        // The flag is cleared even when no interface is registered, so a new flow can always start
        // after an update.
        isSDKStart = false; // 标记SDK可以再次启动

        if (cashierInterface != null) {
            cashierInterface.onCashierUpdate(sdkResult, getResultMap());
        } else {
            LogUtil.info("SNPAY", "cashierInterface ==null");
        }
        // Details are cleared whether or not they reached a callback, so an update with no
        // interface discards them.
        resetResultMap();
    }

    /**
     * Builds a new seven-key map on each call. Booleans are boxed, and unset strings appear as
     * null values.
     */
    private Map<String, Object> getResultMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bindingCellPhone", bindingCellPhone);
        map.put("isActivated", isActivated);
        map.put("isFirstQuickPayment", isFirstQuickPayment);
        map.put("authFlag", authFlag);
        map.put("userName", userName);
        map.put("idCardNum", idCardNum);
        map.put("payOrderId", payOrderId);
        return map;
    }

    private void resetResultMap() {
        bindingCellPhone = null;
        isActivated = false;
        isFirstQuickPayment = false;
        authFlag = null;
        userName = null;
        idCardNum = null;
        payOrderId = null;

        // 恢复默认摘要算法
        DeviceSupportUtil.digestAlgorithm = "MD5";

        LogUtil.debug("SNTransferPay", "resetResultMap");
    }

    public void setCashierInterface(CashierInterface cashierInterface) {
        this.cashierInterface = cashierInterface;
    }

    public void setBindingCellPhone(String bindingCellPhone) {
        this.bindingCellPhone = bindingCellPhone;
    }

    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public void setFirstQuickPayment(boolean isFirstQuickPayment) {
        this.isFirstQuickPayment = isFirstQuickPayment;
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

    public void setSDKStart(boolean isSDKStart) {
        this.isSDKStart = isSDKStart;
    }

    public String getPayOrderId() {
        // A null order id becomes "" and is stored, so a later result map reports "" instead of
        // null.
        if (payOrderId == null) {
            payOrderId = "";
        }
        return payOrderId;
    }

    public void TransferPay(Bundle bundle, Activity activity) {

        // The outer check avoids taking the lock once a flow is running. The inner check under the
        // class lock means two concurrent calls open only one activity.
        if (!isSDKStart) {

            synchronized (SNTransferPay.class) {
                if (!isSDKStart) {
                    isSDKStart = true;

                    //跳转到支付准备
                    Intent intent = new Intent(activity, CashierPrepareActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    LogUtil.info("SNPay", "multi  start");
                }
            }
        } else {
            LogUtil.info("SNPay", "multi  start");
        }
    }


    public boolean isEpa(){
        // Returns true only when the channel app id equals this fixed value.
        if("120001".equals(PayChannelUtil.getAppId())){
            return true;
        }
        return false;
    }

    /**
     * Package-private full reset. It drops the tracked activities and fragments without finishing
     * them.
     */
    void reset(){
        ActivityStack.getInstance().clear();
        AesCrypto.clearRandomPass();
        setSDKStart(false);
        resetResultMap();
    }

    /**
     * 定义sdk处理结果的枚举
     */
    public enum SDKResult {

        /**
         * 支付操作成功
         */
        SUCCESS,

        /**
         * 支付操作失败
         */
        FAILURE,

        /**
         * 取消支付
         */
        ABORT,

        /**
         * 需要重新登录
         */
        NEEDLOGON,

        /**
         * 支付失败（没有处理结果）
         */
        ERROR
    }
}
