/*
 * Reports SMS-code errors as a toast after storing the code and message on SNPay. Unlike the
 * dialog handlers, it leaves the page as it is and never ends the cashier.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 短信支付失败的处理：验证码错误时提示原因，页面留在原处等待重新输入
 */
public class CashierPayErrorHandler {

    private Fragment fragment;
    private BaseActivity activity;

    public CashierPayErrorHandler(Fragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * 短信错误不换付款方式，当前选中的付款方式不影响处理
     */
    public void setCurrentCheckModel(int currentCheckModel) {
    }

    public void handleSmsError(String errorCode, String errorMsg) {
        showError(errorCode, errorMsg);
    }

    public void handleFastPaySmsError(String errorCode, String errorMsg) {
        showError(errorCode, errorMsg);
    }

    private void showError(String errorCode, String errorMsg) {
        // If the fragment is detached or either reference is null, everything is skipped,
        // including storing the error, so no toast appears for a page that is gone.
        if (activity == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        SNPay.getInstance().setPayErrorCode(errorCode);
        SNPay.getInstance().setPayErrorMsg(errorMsg);
        // An empty message falls back to the generic SMS error tip string.
        ToastUtil.showMessage(TextUtils.isEmpty(errorMsg) ? ResUtil.getString(R.string.paysdk_sms_error_tip) : errorMsg);
    }
}
