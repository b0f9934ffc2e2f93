/*
 * Shows the real-name verification guide on the shared tip layout and hands the user's choice to
 * AuthManager. When isVerifying is set, the main button only closes the page. Otherwise it starts
 * verification, passing the intent's url when isNewAuth is set and null when it is not. Cancel and
 * back both finish the page and report ABORT.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.AuthManager;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 实名认证引导：去认证（新认证走网页，否则走客户端认证）；认证审核中时只提示
 */
public class AuthGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_activity_tip);
        setTitle(R.string.pay_kernel_auth_title);
        ((TextView) findViewById(R.id.pay_kernel_tip_message)).setText(getIntent().getStringExtra("tipMsg"));

        Button confirm = (Button) findViewById(R.id.pay_kernel_tip_confirm);
        if (getIntent().getBooleanExtra("isVerifying", false)) {
            confirm.setText(R.string.pay_kernel_auth_verifying);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the verifying state this button goes through onBackPressed, so it reports
                    // ABORT just like cancel.
                    onBackPressed();
                }
            });
        } else {
            confirm.setText(R.string.pay_kernel_auth_start);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than in onCreate, so the value comes from the
                    // intent the page holds when the button is tapped.
                    boolean isNewAuth = getIntent().getBooleanExtra("isNewAuth", false);
                    AuthManager.getInstance().startAuth(AuthGuideActivity.this,
                            isNewAuth ? getIntent().getStringExtra("url") : null);
                }
            });
        }

        findViewById(R.id.pay_kernel_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        AuthManager.getInstance().onAuthResult(KernelConfig.SDKResult.ABORT);
    }
}
