/*
 * Collects a new mobile number and an SMS or voice verification code, then submits them to bind
 * that number to the current user. Text watchers switch the get-code and OK buttons on and off,
 * click handling sends code and bind requests through one NewMobileBindApi, and two callbacks
 * close the progress dialog and act on the result. The code type of the last code request is kept
 * in smsType and sent again with the bind request. The session JSON from the launching intent is
 * passed through to the bind call. A successful bind updates the user's stored mobile, reports
 * SUCCESS to the session result listener and sends a local broadcast.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;
import com.mivaro.mobile.epa.modifymobile.R;
import com.mivaro.mobile.epa.modifymobile.net.NewMobileBindApi;
import com.mivaro.mobile.epa.modifymobile.d.ModifySession;
import com.mivaro.mobile.epa.modifymobile.d.SmsCodeSender;

import org.json.JSONException;
import org.json.JSONObject;

public class MmMobileBindNewAcitivity extends MmBaseActivity {
    private EditText mobileInput;

    private EditText codeInput;

    private TextView getSmsButton;

    private Button okButton;

    /**
     * Drives the countdown shown on the get-code button; it is started only after a successful
     * text SMS request, never after a voice request.
     */
    private SmsCodeSender smsCountdown;

    private NewMobileBindApi bindRequester;

    /**
     * Type of the most recent code request, set in requestSmsCode before the request goes out; it
     * stays null until a code is requested and is passed on to the bind call.
     */
    private String smsType;

    private NewSafeKeyboardPopWindow mobileKeyboard;
    private NewSafeKeyboardPopWindow codeKeyboard;

    /**
     * Session data parsed from the launching intent's sessionJson extra and forwarded as is to
     * updateBindMobileNo.
     */
    private JSONObject sessionJson;
    /**
     * Code types sent to the server; the SMS success callback compares against voiceSmsType to
     * choose between a toast and the countdown.
     */
    private final String mobileSmsType = "FTIS-M-007";
    private final String voiceSmsType = "FTIS-Y-007";

    private void initViews() {
        mobileInput = ((CommEdit) findViewById(R.id.mm_sdk_mobie_new)).getEditText();

        codeInput = ((CommEdit) findViewById(R.id.mm_sdk_code_check)).getEditText();
        getSmsButton = (TextView) findViewById(R.id.mm_sdk_get_sms);

        smsCountdown = new SmsCodeSender();
        smsCountdown.setTargetView(getSmsButton);
        getSmsButton.setEnabled(true);
        getSmsButton.setOnClickListener(clickListener);
        findViewById(R.id.mm_sdk_voice_sms).setOnClickListener(clickListener);
        okButton = (Button) findViewById(R.id.mm_sdk_ok);
        okButton.setOnClickListener(clickListener);
        codeInput.addTextChangedListener(okButtonWatcher);
        // Every edit of the mobile number clears the code, which makes okButtonWatcher run and
        // turn the OK button off, so a code entered for an earlier number is not submitted with a
        // new one.
        mobileInput.addTextChangedListener(smsButtonWatcher);
        EditTextUtils.addMobileTextWatcher(mobileInput);

        mobileKeyboard = new NewSafeKeyboardPopWindow(this, mobileInput, 4);
        codeKeyboard = new NewSafeKeyboardPopWindow(this, codeInput, 3);
    }

    private TextWatcher okButtonWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The 13-character check runs on the trimmed text before spaces are removed, so any
            // spaces left in the field count toward it; a code of at least 4 characters is also
            // required.
            if (mobileInput.getText().toString().trim().length() == 13 && codeInput.length() >= 4) { // 是否启用按钮
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }

        }
    };

    private TextWatcher smsButtonWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            codeInput.getText().clear(); // 清空验证码
            // Get-code is enabled only if the space-stripped text passes isMobileNo and the
            // countdown reports exactly 60 remaining seconds; any other value keeps the button off
            // while typing.
            if (EditInputRuleUtil.isMobileNo(mobileInput.getEditableText().toString().trim()
                    .replaceAll(" ", ""))
                    && smsCountdown.getRemainingSeconds() == 60) {
                getSmsButton.setEnabled(true);
            } else {
                getSmsButton.setEnabled(false);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mm_sdk_get_sms) {
                // Both code buttons repeat the 13-character check, since getSmsButton is enabled
                // unconditionally at setup and the voice button is never disabled.
                if (mobileInput.getText().toString().trim().length() == 13) {
                    requestSmsCode(mobileSmsType);
                }

            } else if (id == R.id.mm_sdk_voice_sms) {
                // 语音短信
                LogUtils.d("clickno", "170903");
                if (mobileInput.getText().toString().trim().length() == 13) {
                    requestSmsCode(voiceSmsType);
                }

            } else if (id == R.id.mm_sdk_ok) {// 确定按钮
                LogUtils.d("clickno", "170902");
                // Logon ids containing "@" bind with type "email", all others with "mobile".
                if (ExchangeRmdNumUtil.getUser().getLogonId().contains("@")) {
                    bindMobile("email");
                } else {
                    bindMobile("mobile");
                }

            }
        }
    };

    private void requestSmsCode(String smsType) {
        // Stored before the request so that the success callback and a later bind call both see
        // the type just requested.
        this.smsType = smsType;
        ProgressViewDialog.getInstance().showProgressDialog(MmMobileBindNewAcitivity.this);
        // Spaces are stripped from the number before it is sent.
        bindRequester.sendNewMobileSmsCode(this.smsType, mobileInput.getText().toString().replace(" ", ""),
                smsCallback);
    }

    private void bindMobile(String type) {
        ProgressViewDialog.getInstance().showProgressDialog(MmMobileBindNewAcitivity.this);
        // smsType is still null here if no code was requested on this screen.
        bindRequester.updateBindMobileNo(type, mobileInput.getText().toString().replace(" ", ""),
                codeInput.getText().toString().trim(), sessionJson, bindCallback, smsType);
    }

    private NewMobileBindApi.NewMobileSmsListener smsCallback = new NewMobileBindApi.NewMobileSmsListener() {

        @Override
        public void onSuccess() {
            // The success path is skipped once the activity is destroyed, so neither the dialog
            // nor the countdown is touched on a dead screen.
            if(!ActivityLifeCycleUtil.isActivityDestory(MmMobileBindNewAcitivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (smsType.equals(voiceSmsType)) {
                    Toast.makeText(MmMobileBindNewAcitivity.this, "稍后您将接收到语音电话", Toast.LENGTH_LONG)
                            .show();
                } else {
                    smsCountdown.startCountdown();
                }
            }
        }

        @Override
        public void onFailure(String errmsg) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errmsg);
        }
    };

    private NewMobileBindApi.UpdateBindListener bindCallback = new NewMobileBindApi.UpdateBindListener() {

        @Override
        public void onSuccess() {
            if (!ActivityLifeCycleUtil.isActivityDestory(MmMobileBindNewAcitivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage("绑定成功");
                // The space-stripped number is stored on the user, then reported together with the
                // login-required flag to the session result listener; the broadcast is sent last.
                ExchangeRmdNumUtil.getUser().setBindMobile(
                        mobileInput.getText().toString().replace(" ", ""));
                ModifySession.getResultListener().onResult(ModifyMobileProxy.ModifyMobileResult.SUCCESS,
                        ModifySession.getLoginRequired(), mobileInput
                        .getText().toString().replace(" ", ""));
                LocalBroadcastManager.getInstance(MmMobileBindNewAcitivity.this)
                        .sendBroadcast(new Intent("com.mivaro.mobile.epa.modifyMobileSuccess"));
            }
        }

        @Override
        public void onFailure(String errmsg) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errmsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_sdk_activity_mobile_bind_new);

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // An absent or empty extra gives an empty JSON object.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sessionJson"))) {
            try {
                sessionJson = new JSONObject(getIntent()
                        .getStringExtra("sessionJson"));
            } catch (JSONException e) {
            }
        } else {
            sessionJson = new JSONObject();
        }
        // bindRequester is created after the views, which works because only click handlers use
        // it, not setup.
        initViews();
        bindRequester = new NewMobileBindApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        smsCountdown.cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the mobile field takes focus and its secure keyboard popup is shown.
        mobileInput.requestFocus();
        mobileKeyboard.showPop();
    }
}
