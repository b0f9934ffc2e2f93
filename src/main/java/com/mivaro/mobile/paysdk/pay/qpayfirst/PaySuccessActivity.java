/*
 * Builds a payment-success screen from a shared layout and shows the amount from the "totalFee"
 * extra. It offers a button that opens the mobile payment password screen with the same extras.
 * The done button, the header back button and the system back key all end the SDK with a success
 * result.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.password.MobilePayPwdActivity;

/**
 * 支付成功页：引导设置手机支付短密码，完成后以成功结束收银台
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_pay_success);
        // The header's left button goes through onBackPressed, so it exits with success like the
        // system back key.
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View content = getLayoutInflater().inflate(R.layout.paysdk_activity_pay_success, null);
        ((ViewGroup) findViewById(R.id.layout_frament)).addView(content);
        // totalFee is a string extra. When it is missing or empty the money label keeps the
        // layout's own text. Otherwise the value is passed through StringUtil.fenToYuan and
        // prefixed with the currency string.
        String totalFee = getIntent().getStringExtra("totalFee");
        if (!TextUtils.isEmpty(totalFee)) {
            ((TextView) content.findViewById(R.id.paysdk_pay_success_money)).setText(
                    ResUtil.getString(R.string.paysdk_money_rmb) + StringUtil.fenToYuan(totalFee));
        }
        Button guide = (Button) content.findViewById(R.id.paysdk_pay_success_guide);
        // The guide button is set visible here, so this screen always offers password setup.
        guide.setVisibility(View.VISIBLE);
        guide.setText(R.string.paysdk_mobile_pwd_title_setting);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, MobilePayPwdActivity.class);
                // All extras of this screen are forwarded, but only when there are any.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                // This activity is not finished, so leaving the password screen returns here.
                startActivity(intent);
            }
        });
        content.findViewById(R.id.paysdk_pay_success_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done ends the SDK as a success without waiting for the password setup.
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
    }

    @Override
    public void onBackPressed() {
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
    }
}
