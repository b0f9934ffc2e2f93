/*
 * Last page after the materials are submitted: the OK button and the back key both run finishFlow,
 * which sets RESULT_FINISH, sends a local broadcast that the unfreeze succeeded, and finishes.
 */
package com.mivaro.accountunfreeze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.mivaro.accountunfreeze.R;

/**
 * 资料提交成功页: 完成后通知流程内的页面全部关闭
 */
public class AufSubmitSuccessActivity extends AufBaseActivity {

    /** 上传页据此关闭自己 */
    public static final int RESULT_FINISH = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auf_sdk_activity_unfreeze_result);
        findViewById(R.id.unfreeze_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFlow();
            }
        });
    }

    /**
     * Back does not only close this page; it ends the whole flow the same way the button does.
     */
    @Override
    public void onBackPressed() {
        finishFlow();
    }

    private void finishFlow() {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_FINISH);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.mivaro.mobile.epa.accountUnfreezeSuccess"));
        finish();
    }
}
