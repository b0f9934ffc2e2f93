/*
 * Eagerly created singleton whose reset clears the recharge flag on the shared pay SDK.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import com.mivaro.mobile.paysdk.pay.SNPay;

/**
 * 充值收银台借用的收银台状态
 */
public class PaySdkManager {

    private static final PaySdkManager instance = new PaySdkManager();

    public static PaySdkManager getInstance() {
        return instance;
    }

    /**
     * 充值结束后，收银台不再按充值流程回报结果
     */
    public void reset() {
        SNPay.getInstance().setFromRechargeSdk(false);
    }
}
