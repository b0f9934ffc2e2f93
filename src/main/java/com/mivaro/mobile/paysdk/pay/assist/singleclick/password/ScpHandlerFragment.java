/*
 * Base class for the single-click opening screens. It registers each fragment with
 * PayActivityStack while attached, holds the network helper, callback and payment fields that
 * subclasses fill in, and sends the open request. Subclasses must assign netHelper and
 * netCallback, usually a ResultCallback, before calling sendOpenRequest. ResultCallback ends the
 * assist SDK with SUCCESS on code "0000" and otherwise calls onRequestFailed. Subclasses override
 * onRequestFailed, and override isBackBlocked to control back presses.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.password;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.PayActivityStack;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.singleclick.OpenSingleClickResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.FragmentBackHandler;

/**
 * 单击界面基础类
 */

public class ScpHandlerFragment extends BaseFragment implements FragmentBackHandler {

    protected BaseActivity activity;
    private String tag = this.getClass().getSimpleName();

    protected SdkSingleClickAssistNetHelper<OpenSingleClickResponse> netHelper;
    protected ResponseCallback<NetResponse> netCallback;
    protected String payPassword;
    protected String pwdType;
    protected String ifaaMessage;

    protected boolean canBack = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException on attach. The
        // cached activity is later used by the result check and by subclasses.
        this.activity = (BaseActivity) activity;
        PayActivityStack.getInstance().addFragment(this);
        LogUtil.info("PayAssistScpHandlerFragment", String.format("onAttach %s", tag));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PayActivityStack.getInstance().removeFragment(this);
        LogUtil.info("PayAssistScpHandlerFragment", String.format("onDetach %s", tag));
    }

    protected void setPayParams(String password, String type) {
        payPassword = password;
        pwdType = type;
    }

    protected void sendOpenRequest() {
        Bundle params = new Bundle();
        // An IFAA message, when present, replaces the password fields entirely. Example: after a
        // fingerprint check, ifaaMessage is set and only "ifaaMessage" is sent. On the password
        // path, payPwd and pwdType from setPayParams are sent instead.
        if (TextUtils.isEmpty(ifaaMessage)) {
            params.putString("payPwd", payPassword);
            params.putString("pwdType", pwdType);
        } else {
            params.putString("ifaaMessage", ifaaMessage);
        }
        netHelper.sendNetRequest(params, 1044,
                netCallback, OpenSingleClickResponse.class);
    }


    protected final <T extends View> T findView(View v, int id) {
        // The cast is unchecked, so a mismatch between the view's real type and the assigned
        // variable surfaces as a ClassCastException at the call site.
        return (T) v.findViewById(id);
    }

    public class ResultCallback implements ResponseCallback {
        @Override
        public void onUpdate(Object netResponse) {
            handleResult((NetResponse) netResponse);

        }

        public void handleResult(NetResponse netResponse) {
            // Returns early when the activity or fragment is reported invalid, so no toast, exit
            // or failure handling runs for a screen that has gone away.
            if (ActivityStateUtil.isActivityInvalid(activity, ScpHandlerFragment.this)) {
                return;
            }
            if (netResponse == null) {
                // A null response is reported with an empty code, which subclasses use to skip
                // their error dialog.
                onRequestFailed("", ResUtil.getString(R.string.paysdk2_server_wrong));
            } else if ("0000".equals(netResponse.getCode())) {
                ToastUtil.showMessage(R.string.paysdk2_open_scp_success_tip);
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.SUCCESS);
            } else {
                String code = netResponse.getCode();
                String message = netResponse.getMessage();
                onRequestFailed(code, message);
            }
        }
    }

    public void showIffaTip(View v) {
        if (v != null) {
            TextView textView = (TextView) v.findViewById(R.id.sheet_pay_iffa_tip);
            // Shows the fixed fingerprint-mismatch notice only when the kernel holds a cached IFAA
            // pay message. Otherwise the tip text is cleared.
            if (textView != null && !TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                textView.setText("本次校验指纹与开通时录入指纹不一致，指纹支付暂时锁定，支付成功后重新启用");
            } else if (textView != null) {
                textView.setText("");
            }

        }
    }

    @Override
    public boolean onBackPressed() {
        return isBackBlocked();
    }

    public boolean isBackBlocked() {
        return false;
    }

    protected void onRequestFailed(String errorCode, String errorMsg) {

    }
}
