/*
 * Static page shown when no method is available. The back icon only finishes the page. System back
 * first reports FAIL with an empty message to the registered PayPwdManager callback, if there is
 * one, and then lets the default handling close the page.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.R;

public class PayPwdNoMethodActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppm_activity_no_method);
        // Unlike system back, this icon closes the page without notifying the PayPwdManager
        // callback.
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
        if (callback != null) {
            callback.onResult(PayPwdManager.PayPwdResultCode.FAIL, "");
        }
        super.onBackPressed();
    }
}
