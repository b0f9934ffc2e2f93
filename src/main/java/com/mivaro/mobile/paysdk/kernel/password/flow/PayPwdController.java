/*
 * Starts pay password retrieval. Both find methods create a fresh ResetPwdApi, attach a
 * FindPayPwdCallback for the given activity and orders, and request the validation rule for the
 * order; they differ only in the flag that selects mobile pay password mode. The field holds the
 * most recent ResetPwdApi and is replaced on each call.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;

/**
 * 支付密码控制类
 *
 */

public class PayPwdController {
    private ResetPwdApi finder;

    public void findPayPwd(FragmentActivity activity, String payOrderId, String[] merchantOrderIds) {
        finder = new ResetPwdApi();
        finder.setRuleCallback(new FindPayPwdCallback(activity, false, payOrderId, merchantOrderIds));
        finder.setMerchantOrderIds(merchantOrderIds);
        finder.requestValidateRule(payOrderId);

    }


    public void findMobilePayPwd(FragmentActivity activity, String payOrderId, String[] merchantOrderIds) {
        finder = new ResetPwdApi();
        finder.setRuleCallback(new FindPayPwdCallback(activity, true, payOrderId, merchantOrderIds));
        finder.setMerchantOrderIds(merchantOrderIds);
        finder.requestValidateRule(payOrderId);

    }

    public void runActivityAction(Activity activity, ActivityActionUtil.ResultCallback callback) {
        ActivityActionUtil.execute(activity,callback);
    }



}
