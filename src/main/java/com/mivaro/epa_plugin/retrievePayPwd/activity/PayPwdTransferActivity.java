/*
 * Starts a pay-password flow as soon as the page is created and does nothing else of its own.
 * Optional intent extras choose between PayPwdHelper's reset and set flows and can replace the two
 * source ids. The helper receives both ids together with the shared listener, and Back just
 * finishes the page.
 */
package com.mivaro.epa_plugin.retrievePayPwd.activity;

import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdHelper;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;

public class PayPwdTransferActivity extends EPAPluginBaseActivity {
    private boolean resetPayPwd = true;
    private String sourceId = "6";
    private String emsSourceId = "8";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatisticsPageName(getString(R.string.statisticsdata0033));
        setStatisticsPageCode(getString(R.string.statisticsdata0033));
        Bundle bundle = getIntent().getExtras();
        // sourceId and emsSourceId take the extras' values when those keys are present; otherwise
        // the "6" and "8" defaults hold.
        if (bundle != null) {
            // With no extras, or without this key, the reset flow runs; the set flow runs only
            // when a caller passes false explicitly.
            resetPayPwd = bundle.getBoolean("isResetPayPwd", true);
            sourceId = bundle.getString("setSourceId", sourceId);
            emsSourceId = bundle.getString("setEmsSourceId", emsSourceId);
        }
        if (resetPayPwd) {
            PayPwdHelper.startResetPayPwd(activity, sourceId, emsSourceId, payPwdListener);
        } else {
            PayPwdHelper.startSetPayPwd(activity, sourceId, emsSourceId, payPwdListener);
        }
    }

    /**
     * 回调返回状态监听
     */
    private PayPwdManager.SetPayPwdListener payPwdListener = new PayPwdManager.SetPayPwdListener() {

    };

}
