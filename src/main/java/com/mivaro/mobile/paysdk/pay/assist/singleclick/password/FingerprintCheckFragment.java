/*
 * Runs an IFAA fingerprint check as soon as the fragment is created, over a transparent layout,
 * and routes the result. A non-empty success message is kept and sent through the inherited open
 * request while a progress view is shown. An empty message, or a request to use the password,
 * swaps this fragment for a password entry screen. Cancelling leaves the assist SDK with ABORT. A
 * failed request dismisses the progress view and may show an error dialog that carries the
 * fingerprint message.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.password;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.ifaa.IfaaAuthManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.AssistErrorHandler;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.PayAssistResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * 启动指纹界面
 */

public class FingerprintCheckFragment extends ScpHandlerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper and callback are assigned before the check starts, so they already exist when
        // a later success calls sendOpenRequest.
        netHelper = new SdkSingleClickAssistNetHelper<>();
        netCallback = new ScpHandlerFragment.ResultCallback();
        // The arguments must carry a parcelable under "assistBean" with lead info and security
        // info; gotoPasswordFragment later hands the same bundle on to the next screen.
        responseBean = getArguments().getParcelable("assistBean");
        securityInfo = responseBean.getSingleClickPayLeadInfo().getSecurity();
        startFingerprintCheck();
    }

    private void startFingerprintCheck() {
        // The server response from the security info seeds the check, and the result comes back on
        // one of three callbacks.
        IfaaAuthManager.getInstance().startAuth(getActivity(), securityInfo.getIfaaServerResponse(), new IfaaAuthManager.IfaaAuthCallback() {

            @Override
            public void success(String message) {
                // An empty message is treated as no usable fingerprint result, so the user falls
                // back to a password and no request is sent.
                if (TextUtils.isEmpty(message)) {
                    gotoPasswordFragment();
                } else {
                    // Kept so that a later error dialog can include it.
                    ifaaMessage = message;
                    // On failure, onRequestFailed dismisses this progress view.
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, null);
                    sendOpenRequest();
                }
            }

            @Override
            public void gotoPwd() {
                gotoPasswordFragment();
            }

            @Override
            public void cancel(int errCode) {
                // Every cancel code, whatever its value, ends the assist flow with ABORT.
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
            }
        });
    }

    private PayAssistResponseInfoBean responseBean;
    private AssistSecurityInfoBean securityInfo;

    /**
     * Never set to true in this class, so isBackBlocked returns true for the whole life of this
     * fragment.
     */
    private boolean idle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.paysdk2_fragment_transparent, null);
        interceptViewClickListener(parent);
        return parent;
    }

    @Override
    public boolean isBackBlocked() {
        return !idle;
    }

    public void gotoPasswordFragment() {
        // This fragment is removed first, so the password screen replaces it instead of stacking
        // on top of it. The fingerprint flag on the security info is then cleared.
        getFragmentManager().popBackStack();
        securityInfo.setFingerprint(false);

        String simplePass = securityInfo.getSimplePass();
        BaseFragment fragment = null;
        // simplePass "1" opens the password entry screen and "2" opens the open-single-click
        // screen. Any other value leaves this fragment popped with nothing added.
        if (simplePass.equals("1")) {
            fragment = new SingleClickPasswordFragment();
        } else if (simplePass.equals("2")) {
            fragment = new SingleClickOpenFragment();
        }
        if (fragment == null) {
            return;
        }
        fragment.setArguments(getArguments());
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.layout_fullscreen_fragment, fragment, null);
        transaction.addToBackStack(null);
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, at the cost of the change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does the same teardown as gotoPasswordFragment but opens no other screen.
     */
    public void closeWithoutPassword() {
        getFragmentManager().popBackStack();
        securityInfo.setFingerprint(false);
    }

    @Override
    protected void onRequestFailed(String errorCode, String errorMsg) {
        super.onRequestFailed(errorCode, errorMsg);
        ProgressView.getInstance().dismissProgress();
        // An empty error code only dismisses the progress view; any other code also shows the
        // error dialog.
        if (!errorCode.equals("")) {
            startAssistRequest(errorCode, errorMsg);
        }
    }

    private void startAssistRequest(String errorCode, String errorMsg) {
        AssistErrorHandler errorHandler = new AssistErrorHandler(FingerprintCheckFragment.this, activity);
        // The retry listener is empty, so a retry from the dialog starts no further action in this
        // fragment.
        errorHandler.setRetryListener(new AssistErrorHandler.RetryListener() {
            @Override
            public void onRetry() {
            }
        });
        errorHandler.showErrorDialog(errorCode, errorMsg, ifaaMessage);

    }
}
