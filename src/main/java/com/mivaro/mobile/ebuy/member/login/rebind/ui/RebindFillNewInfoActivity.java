/*
 * Collects a real name and an optional ID card number during account rebinding, and submits them
 * with the account and token taken from the starting intent. Text watchers track whether the name
 * is filled, and that alone enables the submit button; submitInfo validates the input and sends
 * RebindValidateCustInfoRequest. The reply's toPage value picks the next step: a dialog that
 * closes this page, the password-setting page with a new token, or the email registration page. A
 * warning dialog opens over the form at start, and its cancel button and the back-key exit dialog
 * can both close the page.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.view.WarnDialog;
import com.mivaro.mobile.ebuy.member.login.register.rebind.request.RebindValidateCustInfoRequest;
import com.mivaro.mobile.ebuy.member.login.util.IdCardUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RebindFillNewInfoActivity extends SuningBaseActivity {
    EditText nameInput;
    EditText identityInput;
    DelImgView nameDeleteImg;
    DelImgView identityDeleteImg;
    private Button submitButton;

    /**
     * Tags the submit request so onNetResult handles only its reply.
     */
    private final int submitRequestId = 1001;

    /**
     * Kept by the text watchers; updateSubmitState reads only nameValid, and submitInfo accepts an
     * empty ID card.
     */
    boolean nameValid = false;
    boolean identityValid = false;
    /**
     * 真实姓名
     */
    private String name;
    /**
     * 身份证号
     */
    private String identityCard;
    /**
     * 调用重新绑定手机接口的账号
     */
    String account;
    /**
     * 调用重新绑定手机接口的token
     */
    private String token = "";
    /**
     * 完成真实姓名和身份ID提交接口的token
     */
    private String newToken;
    /**
     * 是否展示手机动态登录
     */
    String loginTabSwitch = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind_fill_date, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.rebind_fill_data);
        // Intent extras are read before the views are set up, so account and token are ready
        // before any submit.
        readIntentExtras();
        initViews();
        showWarnDialog();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_rebind_fill_data));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.page_rebind_statistic_step3);

    }

    /**
     * getStringExtra returns null for a missing extra, and that null also replaces the empty
     * default of token.
     */
    private void readIntentExtras() {
        account = getIntent().getStringExtra("mAccount");
        token = getIntent().getStringExtra("token");
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.name);
        // The custom filter counts each common Chinese character as two units against a limit of
        // 30; setFilters replaces any filters set in the layout.
        nameInput.setFilters(new InputFilter[] {new NameLengthFilter(30)});
        nameInput.addTextChangedListener(nameWatcher);
        nameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setClickEvent("899003001");
            }
        });

        nameDeleteImg = (DelImgView) findViewById(R.id.img_delete_name);
        nameDeleteImg.setOperEditText(nameInput);
        nameDeleteImg.setVisibility(View.GONE);

        identityInput = (EditText) findViewById(R.id.identity_card);
        // At most 18 characters, and letters are upper-cased as typed, so a trailing x in an ID
        // number arrives as X.
        identityInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18), new InputFilter.AllCaps()});
        identityInput.addTextChangedListener(identityWatcher);
        identityDeleteImg = (DelImgView) findViewById(R.id.img_delete_identity_card);
        identityDeleteImg.setOperEditText(identityInput);
        identityDeleteImg.setVisibility(View.GONE);

        submitButton = (Button) findViewById(R.id.btn_ok);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                /* 点击下一步 */
                StatisticsTools.setClickEvent("899003005");
                submitInfo();
            }
        });
        identityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                v.post(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) v
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(v, 0);
                        }
                    }
                });

            }
        });
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(final View v, final boolean hasFocus) {
                v.post(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) v
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(v, 0);
                        }
                    }
                });

            }
        });

        // Reads the logintabmes switch, with "0" as the default; jumpToPage uses it to pick the
        // login dialog's button label and click event.
        loginTabSwitch = SwitchManager.getInstance(this).getSwitchValue("logintabmes", "0");
    }

    private class NameLengthFilter implements InputFilter {

        int maxLength;
        String chineseRegex = "[\\u4e00-\\u9fa5]";
        public NameLengthFilter(int maxLength) {
            super();
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destlength = dest.toString().length() + countChars(dest.toString());
            int sourcelength = source.toString().length() + countChars(source.toString());
            if (destlength + sourcelength > maxLength) {
                return "";
            }
            return source;
        }

        /**
         * Counts the regex matches; groupCount() is 0 for this pattern, so the inner loop adds
         * exactly 1 for each matched character.
         */
        private int countChars(String s) {
            int count = 0;
            Pattern p = Pattern.compile(chineseRegex);
            Matcher m = p.matcher(s);
            while (m.find()) {
                for (int i = 0; i <= m.groupCount(); i++) {
                    count = count + 1;
                }
            }
            return count;
        }

    }

    TextWatcher nameWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // The name clear icon shows only while focused with text; nameValid means non-empty, and
        // it alone drives the submit button.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (nameInput.hasFocus() && !TextUtils.isEmpty(s)) {
                nameDeleteImg.setVisibility(View.VISIBLE);
            } else {
                nameDeleteImg.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(s)) {
                nameValid = false;
            } else {
                nameValid = true;
            }
            updateSubmitState();
        }

        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher identityWatcher = new TextWatcher() {
        // The ID clear icon shows only while focused with text; identityValid records only whether
        // the field is non-empty.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (identityInput.hasFocus() && !TextUtils.isEmpty(s)) {
                identityDeleteImg.setVisibility(View.VISIBLE);
            } else {
                identityDeleteImg.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(s)) {
                identityValid = false;
            } else {
                identityValid = true;
            }
            updateSubmitState();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only the name decides the button state, so an empty ID card still allows submission.
     */
    protected void updateSubmitState() {
        if (nameValid) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 提交真实姓名和身份证ID
     */
    final void submitInfo() {
        // Checks in order: the name is non-empty; the name holds only Chinese characters and ASCII
        // letters, so "Li Ming" fails on its space; then the ID card, through IdCardUtil.isValid,
        // but only when one was entered.
        name = nameInput.getText().toString();
        identityCard = identityInput.getText().toString();
        if(TextUtils.isEmpty(name)) {
            displayToast(R.string.register_empty_name_error);
        } else if(!Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z]*$").matcher(name).matches()) {
            displayToast(R.string.register_name_illegal);
        } else if (!TextUtils.isEmpty(identityCard) && !IdCardUtil.isValid(identityCard)) {
            displayToast(R.string.register_empty_identity_card_error);
        } else {
            /* 真实姓名和身份证ID均填写正确 */
            BPSTools.start(this, getResources().getString(R.string.statistic_bp_register));
            // The request id is "SRS-", the current time in milliseconds, "-", then ten random
            // decimal digits, for example "SRS-<millis>-0381927465".
            StringBuilder longRandom = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                longRandom.append((int) (Math.random() * 10));
            }
            String requestId = "SRS-" + System.currentTimeMillis() + "-" + longRandom;
            // With no account from the intent, no request is sent and no message is shown.
            if (!TextUtils.isEmpty(account)) {
                RebindValidateCustInfoRequest mTask = new RebindValidateCustInfoRequest(name, identityCard, account, requestId, token);
                mTask.setId(submitRequestId);
                executeNetTask(mTask);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (!isFinishing()) {
            if (task.getId() == submitRequestId) {
                // Only Bundle data is read. On success the returned token is stored as newToken
                // and toPage is followed. On failure the returned token replaces token, so the
                // next submit sends it, and errMsg is shown. Any other data shows a generic
                // verification error.
                if (result.getData() instanceof Bundle) {
                    Bundle data = (Bundle) result.getData();
                    if (result.isSuccess()) {
                        newToken = data.getString("token");
                        jumpToPage(data.getString("toPage"));
                    } else {
                        token = data.getString("token");
                        displayToast(data.getString("errMsg"));
                    }
                } else {
                    displayToast(getString(R.string.rebind_verify_code_EI9999));
                }
            }
        }
    }

    /**
     * 提交完真实姓名和身份证号后响应流程
     * @param page 1：跳转登录页 2：跳转设置密码页 3：跳转邮箱注册页
     */
    private void jumpToPage(String page) {
        // For "1", a dialog with only a positive button is shown, and its click logs an event and
        // closes this page; a switch value of "1" picks the phone-code login label. "2" and "3"
        // open the next page and finish this one, and any other value does nothing.
        if ("1".equals(page)) {
            View.OnClickListener positiveListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(loginTabSwitch)) {
                        StatisticsTools.setClickEvent("899003008");
                    } else {
                        StatisticsTools.setClickEvent("899003003");
                    }
                    finish();
                }
            };
            if ("1".equals(loginTabSwitch)) {
                displayDialog(null, getText(R.string.rebind_skip_to_login), false,
                        null, R.color.black, R.color.white, null,
                        getText(R.string.rebind_phone_code_login), R.color.login_tab_select_line, R.color.white, positiveListener);
            } else {
                displayDialog(null, getText(R.string.rebind_skip_to_login), false,
                        null, R.color.black, R.color.white, null,
                        getText(R.string.register_validate_dialog_pos_text1_account_login), R.color.login_tab_select_line, R.color.white, positiveListener);
            }

        } else if ("2".equals(page)) {
            // Only this branch carries the account and the newly issued token forward.
            Intent intent = new Intent(this, RebindSetPasswordActivity.class);
            intent.putExtra("mAccount", account);
            intent.putExtra("token", newToken);
            startActivity(intent);
            finish();
        } else if ("3".equals(page)) {
            // The email registration page is opened with no extras.
            startActivity(new Intent(this, RebindEmailRegisterActivity.class));
            finish();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("899003006");
        showExitDialog();
        return true;
    }

    /**
     * 展现对话框
     */
    private void showExitDialog() {

        // Confirming the cancel logs and closes the page; continuing does nothing, which leaves
        // the user on the form.
        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("899003002");
                finish();
            }
        };
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        displayDialog(null, getText(R.string.rebind_email_bind_cancel), false,
                getText(R.string.rebind_email_confirm_cancel), R.color.black, R.color.white, negativeListener,
                getText(R.string.rebind_email_continue), R.color.white, R.color.login_tab_select_line, positiveListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a warning page loaded from a bundled HTML asset; confirming keeps the form open, and
     * cancelling closes the page.
     */
    private void showWarnDialog(){
        WarnDialog dialog = new WarnDialog(this ,
                "file:///android_asset/login_rebind_warn.html",
                new WarnDialog.DialogCallback() {

                    @Override
                    public void doSure() {

                    }

                    @Override
                    public void doCancel() {
                        finish();
                    }
                }
        );
        // The search key is consumed while the dialog is open, and every other key keeps its
        // normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_SEARCH ) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
    }

}
