/*
 * Recovers the payment password in up to three chained server steps, started by the submit button:
 * a quick-card check, then an identity-card and SMS check, then setting the new password. The
 * isQuickCard and isSendSMS extras decide which of the first two steps run and which inputs are
 * shown. Each step registers a ResultCallback before it sends, and only a "0000" reply moves on to
 * the next step. Success on the last step shows a toast, returns RESULT_OK and finishes. Any other
 * reply shows the server message and stops the chain.
 */
package com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.password.flow.ResetPwdApi;
import com.mivaro.mobile.paysdk.kernel.password.flow.SmsVerifyApi;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;

/**
 * 找回支付密码：按找回方式校验快捷卡、身份证和短信验证码，通过后设置新密码
 */
public class RetrievePayPwdActivity extends BaseActivity {

    private EditText cardEdit;
    private EditText certEdit;
    private EditText smsEdit;
    private EditText newPwdEdit;
    private boolean isQuickCard;
    private boolean isSendSMS;
    private String payOrderId;
    private String[] merchantOrderIds;
    private final ResetPwdApi resetPwdApi = new ResetPwdApi();
    private final SmsVerifyApi smsVerifyApi = new SmsVerifyApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_activity_retrieve_pwd);
        setTitle(R.string.pay_kernel_retrieve_title);
        isQuickCard = getIntent().getBooleanExtra("isQuickCard", false);
        isSendSMS = getIntent().getBooleanExtra("isSendSMS", false);
        payOrderId = getIntent().getStringExtra("payOrderId");
        merchantOrderIds = getIntent().getStringArrayExtra("merchantOrderIds");
        // The merchant order ids go to resetPwdApi here, before any request is sent, while the SMS
        // check receives them as an argument.
        resetPwdApi.setMerchantOrderIds(merchantOrderIds);

        cardEdit = (EditText) findViewById(R.id.pay_kernel_retrieve_card);
        certEdit = (EditText) findViewById(R.id.pay_kernel_retrieve_cert);
        smsEdit = (EditText) findViewById(R.id.pay_kernel_retrieve_sms);
        newPwdEdit = (EditText) findViewById(R.id.pay_kernel_retrieve_new_pwd);
        cardEdit.setVisibility(isQuickCard ? View.VISIBLE : View.GONE);
        findViewById(R.id.pay_kernel_retrieve_sms_layout).setVisibility(isSendSMS ? View.VISIBLE : View.GONE);

        findViewById(R.id.pay_kernel_retrieve_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send-SMS callback does nothing on success, but a non-"0000" reply still
                // shows its message through ResultCallback.
                smsVerifyApi.setSendSmsCallback(new ResultCallback() {
                    @Override
                    void onSuccess() {
                    }
                });
                smsVerifyApi.sendValidateSms();
            }
        });
        findViewById(R.id.pay_kernel_retrieve_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCard();
            }
        });
    }

    /**
     * 第一步：校验快捷卡（找回方式不要求时跳过）
     */
    private void verifyCard() {
        if (!isQuickCard) {
            verifyCertAndSms();
            return;
        }
        // The callback is set before the request is sent so the reply reaches this step. Each tap
        // of submit restarts the chain from this step.
        resetPwdApi.setQuickCardCallback(new ResultCallback() {
            @Override
            void onSuccess() {
                verifyCertAndSms();
            }
        });
        resetPwdApi.validateQuickCard(cardEdit.getText().toString(), payOrderId);
    }

    /**
     * 第二步：校验身份证和短信验证码（找回方式不发短信时跳过）
     */
    private void verifyCertAndSms() {
        if (!isSendSMS) {
            resetPassword();
            return;
        }
        smsVerifyApi.setVerifyCallback(new ResultCallback() {
            @Override
            void onSuccess() {
                resetPassword();
            }
        });
        // The card number is sent too; when isQuickCard is false, it comes from a hidden field the
        // user cannot fill.
        smsVerifyApi.validateCertAndSms(cardEdit.getText().toString(), payOrderId, certEdit.getText().toString(),
                smsEdit.getText().toString(), merchantOrderIds);
    }

    /**
     * 第三步：设置新密码，成功后返回 RESULT_OK
     */
    private void resetPassword() {
        resetPwdApi.setResetCallback(new ResultCallback() {
            @Override
            void onSuccess() {
                ToastUtil.showMessage(getString(R.string.pay_kernel_retrieve_success));
                setResult(RESULT_OK);
                finish();
            }
        });
        // findType is read from the intent here without a check. With isQuickCard and isSendSMS
        // both false, tapping submit reaches this step directly.
        resetPwdApi.resetPwd(newPwdEdit.getText().toString(), getIntent().getStringExtra("findType"));
    }

    /**
     * 接口返回 "0000" 时继续下一步，否则提示返回信息
     */
    private abstract class ResultCallback implements ResponseCallback<FindPayPwdMethodBean> {

        abstract void onSuccess();

        @Override
        public void onUpdate(FindPayPwdMethodBean result) {
            // Replies that arrive when ActivityStateUtil reports the page invalid are dropped, so
            // no toast or finish runs on a page that is gone.
            if (ActivityStateUtil.isActivityInvalid(RetrievePayPwdActivity.this)) {
                return;
            }
            // The result must be non-null. Comparing with "0000".equals sends a null response code
            // to the toast branch.
            if ("0000".equals(result.getResponseCode())) {
                onSuccess();
            } else {
                ToastUtil.showMessage(result.getResponseMsg());
            }
        }
    }
}
