/*
 * Shows the account-freeze tip on the shared tip layout and routes each choice to
 * AccountFreezeManager. The intent extras tipMsg, needChangePhone and toPcUnfreeze set the
 * message, the main button's label and whether the second button appears. The main button calls
 * unfreezeAccount and the second calls unfreezeByPc. Cancel and back both finish the page and
 * report ABORT.
 */
package com.mivaro.mobile.paysdk.kernel.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.AccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 账户冻结提示：解冻（需要时先更换手机号），或到电脑上解冻
 */
public class AccountFreezeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_activity_tip);
        setTitle(R.string.pay_kernel_freeze_title);
        ((TextView) findViewById(R.id.pay_kernel_tip_message)).setText(getIntent().getStringExtra("tipMsg"));

        Button unfreeze = (Button) findViewById(R.id.pay_kernel_tip_confirm);
        // needChangePhone changes only the label; a click always goes to unfreezeAccount.
        unfreeze.setText(getIntent().getBooleanExtra("needChangePhone", false)
                ? R.string.pay_kernel_freeze_change_phone : R.string.pay_kernel_freeze_unfreeze);
        unfreeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountFreezeManager.getInstance().unfreezeAccount(AccountFreezeActivity.this);
            }
        });

        Button pcUnfreeze = (Button) findViewById(R.id.pay_kernel_tip_second);
        // When the extra is absent or false, the second button keeps the visibility the layout
        // gives it and gets no listener.
        if (getIntent().getBooleanExtra("toPcUnfreeze", false)) {
            pcUnfreeze.setVisibility(View.VISIBLE);
            pcUnfreeze.setText(R.string.pay_kernel_freeze_pc);
            pcUnfreeze.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountFreezeManager.getInstance().unfreezeByPc(AccountFreezeActivity.this);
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
        // The cancel button also ends up here, so leaving by cancel or by system back both report
        // ABORT to the manager.
        finish();
        AccountFreezeManager.getInstance().onFreezeResult(KernelConfig.SDKResult.ABORT);
    }
}
