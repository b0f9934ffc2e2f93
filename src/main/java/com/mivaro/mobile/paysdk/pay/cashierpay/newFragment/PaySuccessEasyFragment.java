/*
 * Shows a success layout and exits the SDK with SUCCESS one second after the view is created.
 * Destroying the view first cancels that exit, and interceptBackPressed always returns true.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 简单的支付成功提示，稍候以成功结束收银台
 */
public class PaySuccessEasyFragment extends NewPayBaseFragment {

    private static final long SHOW_TIME = 1000L;

    private View rootView;

    private final Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_fragment_pay_success_easy, container, false);
        interceptViewClickListener(rootView);
        // The delay is posted on the root view, so it runs only while that view is attached.
        rootView.postDelayed(exitRunnable, SHOW_TIME);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing the callback keeps a destroyed view from still ending the SDK.
        rootView.removeCallbacks(exitRunnable);
        super.onDestroyView();
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }
}
