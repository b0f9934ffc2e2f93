/*
 * Shows a notice page whose confirm button returns RESULT_OK and closes it, while its back button
 * closes it without setting a result.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.modifymobile.R;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * 当前账户未绑定手机号且未更换绑定手机号
 */
public class MmMobileNoBindActivity extends MmBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_sdk_activity_mobile_no_bind);
        findViewById(R.id.to_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onClickEvent("clickno", "171001");
                // The caller sees RESULT_OK only from this button; the back button finishes
                // without setResult, so the caller gets the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.eticket_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmMobileNoBindActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start on resume and end in onPause.
        StatisticsUtil.onPageStart(this, getString(R.string.mm_sdk_account_phone_nochange));
    }
}
