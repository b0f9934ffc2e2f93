/*
 * SMS-code verification page for login. Opening it requests a code at once. A successful request
 * starts a 60-second countdown, driven by countdownHandler posting message 2 to itself each
 * second, during which resending is disabled. The code is typed through a secure keyboard into
 * TLMobileVerifyEditText. When input completes, a progress dialog is shown and
 * TrustLoginManager.startLogin runs. Back, from the key or the title bar, opens a confirm dialog,
 * and giving up reports status 2 before finishing.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboardHelper;
import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.ActivityUtil;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.SafeActivityHandler;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginManager;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginConfig;
import com.mivaro.mobile.epa.epatrustloginandroid.base.TLBaseActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.api.LoginResultBean;
import com.mivaro.mobile.epa.epatrustloginandroid.view.TLMobileVerifyEditText;
import com.mivaro.mobile.epa.epatrustloginandroid.view.DialogUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 登录短信验证页
 */
public class TLLoginCheckActivity extends TLBaseActivity {

    private TextView sendMobileInfo, resendSmsView;
    private EditText securityEdit;
    private TLMobileVerifyEditText mobileVerifyEdit;//验证码输入框，本页核心输入框
    private SafeKeyboardHelper safeKeyboard;//安全键盘

    /**
     * Seconds left before resending is allowed; requestSmsCode sets it to 60 and the handler
     * counts it down to 0.
     */
    private int countdownSeconds = 0;
    private String countdownText;

    private void initViews() {

        sendMobileInfo = (TextView) findViewById(R.id.send_mobile_info);
        resendSmsView = (TextView) findViewById(R.id.mobileverify_resendSMS);
        mobileVerifyEdit = (TLMobileVerifyEditText) findViewById(R.id.mobileverify_edit);
        securityEdit = mobileVerifyEdit.getSecurityEdit();

        // The secure keyboard is bound to the inner security EditText that mobileVerifyEdit
        // exposes, not to the composite view.
        safeKeyboard = new SafeKeyboardHelper(activity);
        safeKeyboard.bindEditText(securityEdit);
        safeKeyboard.setKeyboardType(3);
        // Deletes from the secure keyboard go to mobileVerifyEdit.delTextValue, so removing a
        // digit is handled by the code view.
        safeKeyboard.setOnDeleteListener(new NewSafeKeyboard.OnDeleteClickListener() {
            @Override
            public void OnDeleteClicked() {
                mobileVerifyEdit.delTextValue();
            }
        });
        safeKeyboard.showKeyboard();
        // Fires once the code view reports full input, and sends the whole code to
        // TrustLoginManager with a progress dialog showing.
        mobileVerifyEdit.setSecurityEditCompleListener(new TLMobileVerifyEditText.OnSecurityEditCompleteListener() {
            @Override
            public void onInputComplete(String currentText) {
                ProgressViewDialog.getInstance().showProgressDialog(activity);
                TrustLoginManager.getInstance().startLogin(currentText, activity);
            }
        });

        resendSmsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old code before requesting a new one, so a stale code cannot complete
                // input.
                clearInput();
                requestSmsCode();
            }
        });

        // The "bindmobile" extra is shown as-is; null or an empty string leaves the label blank.
        String mobilePhoneLast4 = getIntent().getStringExtra("bindmobile");
        sendMobileInfo.setText(mobilePhoneLast4);

        // A code is requested as soon as the views are ready, without waiting for a tap.
        requestSmsCode();
    }


    /**
     * 请求获取短信验证码
     */
    public void requestSmsCode() {
        ProgressViewDialog.getInstance().showProgressDialog(activity);
        TrustLoginManager.getInstance().requestLoginInfo(new Response.Listener<LoginResultBean>() {
            @Override
            public void onResponse(LoginResultBean logResultBean) {
                // Only a response code of "0000" starts the countdown. Both branches dismiss the
                // progress dialog.
                if ("0000".equals(logResultBean.getResponseCode())) {//验证码申请成功
                    resendSmsView.setTextColor(getResources().getColor(R.color.tl_light_gray));
                    resendSmsView.setEnabled(false);
                    countdownSeconds = 60;
                    // Sent with no delay, so the first tick happens right away and shows 59.
                    countdownHandler.sendEmptyMessage(2);
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                } else {
                    // When the request fails, a toast appears only if the server sent a message;
                    // otherwise the user gets no feedback.
                    if (!TextUtils.isEmpty(logResultBean.getResponseMsg())) {
                        ToastUtil.showMessage(logResultBean.getResponseMsg());
                    }
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                }
            }
        });
    }

    public void clearInput() {
        mobileVerifyEdit.clearSecurityEdit();
    }

    /**
     * 计时器，短信验证码倒计时
     */
    SafeActivityHandler countdownHandler = new SafeActivityHandler(activity) {
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive after the activity is gone are dropped, so destroyed views are
            // never touched.
            if (ActivityUtil.isActivityDead(activity)) {
                return;
            }
            switch (msg.what) {
                case 2:
                    // Trace: 60 becomes 59 on the first tick, then one tick per second. When the
                    // count reaches 0 the link text returns and resend is re-enabled, ending the
                    // chain of delayed messages.
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        SpannableStringBuilder colorString = new SpannableStringBuilder("没收到？重新发送");
                        // Span 4 to 8 colours only "重新发送", the last four characters, so the resend
                        // part stands out.
                        colorString.setSpan(new ForegroundColorSpan(Color.parseColor("#1F86ED")), 4, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        resendSmsView.setEnabled(true);
                        resendSmsView.setText(colorString);
                    } else {
                        countdownText = countdownSeconds + "秒后重新发送 ";
                        countdownHandler.sendEmptyMessageDelayed(2, 1000);
                        resendSmsView.setText(countdownText);
                    }

                    break;
            }
        }

    };

    @Override
    public void onBackPressed() {
        // "再等等" only closes the dialog. "放弃" reports status 2, closes the dialog and finishes the
        // page.
        DialogUtil.show("短信可能稍有延迟，请再等一会", "再等等", "放弃", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrustLoginConfig.getStatusCallback().onStatusChanged(2);
                DialogUtil.dismiss();
                finish();
            }
        }, getFragmentManager(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tl_activity_pwd_check);
        // The title bar back action goes through onBackPressed, so it shows the same confirm
        // dialog as the back key.
        initTitleBar("验证身份", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the countdown stops once the activity is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }
}
