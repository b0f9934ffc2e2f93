/*
 * Asks the user to confirm identity by typing an ID number on a secure keyboard, with the account
 * holder's masked real name shown above it. Two text watchers enable OK only at exactly 18
 * characters, and OK sends an SmsCodeRequest whose success opens the SMS check screen with the
 * number as idNo. The scan button and the need-login callback open the OCR scan screen instead. A
 * return from request code 105 or 106 finishes this screen with RESULT_OK, and the back key asks
 * for confirmation first.
 */
package com.mivaro.fundunfreeze.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.model.UserInfo;
import com.mivaro.fundunfreeze.request.IdCardVerifyRequest;
import com.mivaro.fundunfreeze.request.SmsCodeRequest;
import com.mivaro.fundunfreeze.util.ActivityGuard;
import com.mivaro.fundunfreeze.util.ButtonUtil;
import com.mivaro.fundunfreeze.util.ResourceUtil;
import com.mivaro.fundunfreeze.view.ConfirmDialog;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public class FundUnfreezeIDCardVerifyActivity extends BaseActivity2 {

    /**
     * initViews fetches both idCardEdit and idNoInput from the find_IDCard_no CommEdit, and each
     * gets its own 18-character watcher.
     */
    EditText idCardEdit;
    private TextView titleUserName;
    Button okButton;
    private Button backButton;
    EditText idNoInput;
    /**
     * Created in initViews over idNoInput, and finish hides it when it exists.
     */
    private SafeKeyboard safeKeyboard;

    /**
     * 身份证请求
     */
    SmsCodeRequest idCardRequest;
    /**
     * 点击"确定"时输入的证件号
     */
    String idCardNumber;
    int inputCount = 0;

    /**
     * initViews must run first, because addIdTextWatcher uses idNoInput, which initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuf_activity_idcard_verify);
        initViews();
        addIdTextWatcher();
    }

    private void initBackButton() {
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(backClickListener);
    }

    private void setTitleText(String fuf_own_check) {
        ((TextView) findViewById(R.id.title)).setText(fuf_own_check);
    }

    /**
     * Shared by the back, OK and scan buttons and told apart by view id. Back asks to exit, OK
     * sends the code request and scan opens the OCR scan screen.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_back) {
                FundUnfreezeIDCardVerifyActivity.this.onBackPressed();

            } else if (viewId == R.id.ok) {
                // Empty text sends nothing and shows nothing.
                idCardNumber = idCardEdit.getText().toString();

                if (!TextUtils.isEmpty(idCardNumber)) {
                    // The three empty strings are passed as given, so only the typed number is
                    // supplied. Results come back through requestListener.
                    idCardRequest = new SmsCodeRequest(FundUnfreezeIDCardVerifyActivity.this, "", "",
                            "", idCardNumber, requestListener);
                    idCardRequest.send();
                }

            } else if (viewId == R.id.btnIDScan) {
                // onActivityResult handles only 105 and 106, so a return with 102 leaves this
                // screen open.
                startActivityForResult(new Intent(FundUnfreezeIDCardVerifyActivity.this,
                        FundUnfreezeIDCardOCRScanActivity.class), 102);
            }
        }
    };

    /**
     * Callbacks of the code request, each of which returns early once the activity is invalid. The
     * failure callbacks disable OK until the next edit makes a watcher apply the 18-character rule
     * again.
     */
    SmsCodeRequest.SmsCodeListener requestListener = new SmsCodeRequest.SmsCodeListener() {

        @Override
        public void onNeedLogin() {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Opens the OCR scan screen with 103, which onActivityResult does not handle.
            startActivityForResult(new Intent(FundUnfreezeIDCardVerifyActivity.this, FundUnfreezeIDCardOCRScanActivity.class), 103);

        }

        @Override
        public void onSuccess() {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The code went to the user's phone: the SMS check follows, and its return (106)
            // finishes this screen.
            startActivityForResult(new Intent(FundUnfreezeIDCardVerifyActivity.this, FundUnfreezeSMSCheckActivity.class)
                    .putExtra("idNo", idCardNumber), 106);
        }

        @Override
        public void onError(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onFail(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            okButton.setEnabled(false);
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onIdCardInfoFail(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            okButton.setEnabled(false);
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onResponse(String responseString) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            // Only closes progress and does not examine the response code.
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }

        @Override
        public void onUnfreezeResponse(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ToastUtil.showMessage(errorMsg);
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }
    };

    /**
     * Verification callbacks. In onResponse, 0000 finishes this screen with RESULT_OK, and any
     * other non-empty code opens the fail screen with 105, whose return also finishes it.
     * onSuccess does nothing.
     */
    IdCardVerifyRequest.IdCardVerifyListener verifyListener = new IdCardVerifyRequest.IdCardVerifyListener() {

        @Override
        public void onIdCardInfoFail(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            okButton.setEnabled(false);
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onNeedLogin() {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            startActivityForResult(new Intent(FundUnfreezeIDCardVerifyActivity.this, FundUnfreezeIDCardOCRScanActivity.class), 103);

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onFail(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            okButton.setEnabled(false);
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onResponse(String responseString) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (!TextUtils.isEmpty(responseString)) {

                if ("0000".equals(responseString)) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();

                } else {
                    startActivityForResult(new Intent(FundUnfreezeIDCardVerifyActivity.this,
                            FundUnfreezeFailActivity.class), 105);
                }
            }
        }

        @Override
        public void onUnfreezeResponse(String errorMsg) {
            if (ActivityGuard.isInvalid(FundUnfreezeIDCardVerifyActivity.this)) {
                return;
            }

            ToastUtil.showMessage(errorMsg);
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }
    };

    /**
     * Sets the title and back button, then shows the masked realName of UserInfo.current, which
     * must already be set. It wires scan and OK to the shared listener, then binds the secure
     * keyboard to idNoInput, suppresses the system soft input on it and shows the keyboard at
     * once.
     */
    private void initViews() {
        setTitleText(getString(R.string.fuf_own_check));
        initBackButton();
        idNoInput = ((CommEdit) findViewById(R.id.find_IDCard_no)).getEditText();
        titleUserName = (TextView) findViewById(R.id.user_name);
        titleUserName.setText(maskName(UserInfo.current.realName));
        findViewById(R.id.btnIDScan).setOnClickListener(backClickListener);
        idCardEdit = ((CommEdit) findViewById(R.id.find_IDCard_no)).getEditText();
        okButton = (Button) findViewById(R.id.ok);
        // OK starts disabled, and only a watcher seeing exactly 18 characters enables it.
        ButtonUtil.setEnabled(this, okButton, false);
        okButton.setOnClickListener(backClickListener);
        idCardEdit.addTextChangedListener(idTextWatcher);
        safeKeyboard = new SafeKeyboard(this, idNoInput, 1);
        EditTextUtils.disableSoftInput(idNoInput);
        safeKeyboard.showKeyboard();
    }

    /**
     * 输入身份证时的键盘监控
     */
    private TextWatcher idTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            boolean shouldEnable;
            // For example, 17 characters disable OK, 18 enable it and 19 disable it again. Only
            // the length is checked, never the characters.
            if (!TextUtils.isEmpty(s) && s.length() == 18) {
                shouldEnable = true;

            } else {
                shouldEnable = false;
            }
            ButtonUtil.setEnabled(FundUnfreezeIDCardVerifyActivity.this, okButton, shouldEnable);
        }
    };

    /**
     * Same 18-character rule for the safe keyboard field.
     */
    private void addIdTextWatcher() {
        idNoInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean shouldEnable;
                if (!TextUtils.isEmpty(s) && s.length() == 18) {
                    shouldEnable = true;

                } else {
                    shouldEnable = false;
                }
                ButtonUtil.setEnabled(FundUnfreezeIDCardVerifyActivity.this, okButton, shouldEnable);
            }
        });
    }

    // 隐藏键盘
    final void hideKeyboard() {
        // Assumes initViews has run, because unlike finish it does not check for null.
        safeKeyboard.hideKeyboard();
    }

    @Override
    public void finish() {
        // The null check covers finish running before initViews has created the keyboard.
        if (safeKeyboard != null) {
            safeKeyboard.hideKeyboard();
        }
        super.finish();
    }

    /**
     * Keeps the first character of a 2–3 character name and the first two of a longer one,
     * replacing the rest with asterisks: "abc" becomes "a**" and "abcdef" becomes "ab****". A
     * one-character name is returned unchanged, and null or empty gives an empty string.
     */
    private String maskName(String rawName) {
        if (!TextUtils.isEmpty(rawName)) {
            int length = rawName.length();
            if (length < 4 && length > 1) {
                String str = rawName.substring(0, 1);
                for (int i = 0; i < length - 1; i++) {
                    str += "*";
                }
                return str;

            } else if (length > 3) {
                String str = rawName.substring(0, 2);
                for (int i = 0; i < length - 2; i++) {
                    str += "*";
                }
                return str;

            } else {
                return rawName;
            }

        } else {
            return "";
        }
    }

    /**
     * Both follow-up screens end this one with RESULT_OK whatever they returned. Other request
     * codes, including 102 and 103, fall through with no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 105) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();

        } else if (requestCode == 106) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Same exit confirmation as the OCR scan screen: the listener is set on ConfirmDialog, then
     * the dialog with exit, OK and cancel texts is shown.
     */
    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();
        data.putString("content", ResourceUtil.getString(R.string.fuf_exit));
        data.putString("leftBtnTxt", ResourceUtil.getString(R.string.fuf_ok));
        data.putString("rightBtnTxt", ResourceUtil.getString(R.string.fuf_cancel));

        ConfirmDialog.setListener(new ExitConfirmListener(this));
        ConfirmDialog.show(getFragmentManager(), data, false);
    }


}
