/*
 * Success screen for SMS-login payment. It shows the "payMoney" extra as an amount, and both the
 * done button and the system back key end the SDK with a success result.
 */
package com.mivaro.mobile.paysdk.pay.sdkllogin_pay;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

/**
 * 短信登录支付的成功页：显示支付金额，完成后以成功结束收银台
 */
public class LoginPaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_pay_success);
        // The header back button is removed, leaving done or the system back key as the ways out.
        dismissHeadLeftBtn();
        View content = getLayoutInflater().inflate(R.layout.paysdk_activity_pay_success, null);
        ((ViewGroup) findViewById(R.id.layout_frament)).addView(content);
        // A missing extra defaults to 0, so the screen still shows an amount, built from "0"
        // through StringUtil.fenToYuan.
        long payMoney = getIntent().getLongExtra("payMoney", 0);
        ((TextView) content.findViewById(R.id.paysdk_pay_success_money)).setText(
                ResUtil.getString(R.string.paysdk_money_rmb) + StringUtil.fenToYuan(String.valueOf(payMoney)));
        content.findViewById(R.id.paysdk_pay_success_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back ends the SDK with success, the same as done.
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
    }
}
