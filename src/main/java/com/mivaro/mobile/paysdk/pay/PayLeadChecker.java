/*
 * Decides which post-payment lead applies by matching a PayLeadInfo's lead type against fixed
 * strings. Every check returns false for a null info. Several checks also require that a user
 * preference switch, read through CashierApplication's context with a default of false, is not
 * true.
 */
package com.mivaro.mobile.paysdk.pay;

import com.mivaro.mobile.paysdk.kernel.utils.FingerprintUtil;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

public class PayLeadChecker {

    /**
     * 流程的唯一单例
     */
    private static PayLeadChecker instance = null;

    /**
     * @return PayLeadChecker实例
     */
    public synchronized static PayLeadChecker getInstance() {
        if (instance == null) {
            instance = new PayLeadChecker();
        }
        return instance;
    }

    /**
     * 是否是绑定用户
     *
     * @return
     */
    public boolean isBindUserLead(PayLeadInfo leadInfo) {
        return leadInfo != null && "BIND_USER".equals(leadInfo.getLeadType());
    }

    /**
     * 是否是指纹支付
     *
     * @return
     */
    public boolean isFingerPrintLead(PayLeadInfo leadInfo) {
        // The fingerprint lead also needs FingerprintUtil.isAvailable(1) to pass before the switch
        // is read.
        return leadInfo != null && "FINGER_PRINT".equals(leadInfo.getLeadType()) && FingerprintUtil.isAvailable(1)
                && !SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fingerPaySwitch", false);
    }

    /**
     * 是否是简单密码引导
     *
     * @return
     */
    public boolean isSimplePwdLead(PayLeadInfo leadInfo) {
        return leadInfo != null && "SIMPLE_PWD".equals(leadInfo.getLeadType());
    }

    /**
     * 是否是闪付
     *
     * @return
     */
    public boolean isJotPayLead(PayLeadInfo leadInfo) {
        return leadInfo != null && "JOT_PAY".equals(leadInfo.getLeadType())
                && !SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "flashingPaySwitch", false);
    }

    /**
     * 是否是极速版签约
     *
     * @return
     */
    public boolean isSingleClickPayLead(PayLeadInfo leadInfo) {
        // The single-click lead and the open-SCP lead share the "fastPaySwitch" preference, so
        // setting it true suppresses both.
        return leadInfo != null && "SINGLE_CLICK_PAY".equals(leadInfo.getLeadType())
                && !SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fastPaySwitch", false);
    }

    /**
     * 是否是极速版签约
     *
     * @return
     */
    public boolean isOpenOrUpdateScpLead(PayLeadInfo leadInfo) {
        // The grouping reads as (OPEN_SCP and fastPaySwitch not set) or UPDATE_SCP, so an
        // UPDATE_SCP lead passes whatever the switch holds.
        return leadInfo != null && ("OPEN_SCP".equals(leadInfo.getLeadType())
                && !SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fastPaySwitch", false)
                || "UPDATE_SCP".equals(leadInfo.getLeadType()));
    }

}
