/*
 * Result page of the flow: it marks the outcome SUCCESS through setLoginType and closes with
 * RESULT_OK from either the back key or the finish button, both taking the same path.
 */
package com.mivaro.fundunfreeze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.model.LoginTypes;

/**
 * 资金解冻结果页: 返回与完成按钮都以 RESULT_OK 结束, 前面的页面随之关闭
 */
public class FundUnfreezeSuccessActivity extends BaseActivity2 implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuf_unfreeze_success);
        // Recorded at creation, so the type is set before this page can be closed.
        setLoginType(LoginTypes.LoginType.SUCCESS);
        findViewById(R.id.success_finish_id).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.success_finish_id) {
            onBackPressed();
        }
    }
}
