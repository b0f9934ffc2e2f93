/*
 * Runs the email registration form of the account rebinding flow: an email field with domain
 * suggestions, a code sent to that email, a password, and an agreement checkbox. Each text watcher
 * and the checkbox listener sets a validity flag and then calls updateSubmitState, which enables
 * the OK button. Tapping OK runs quick emptiness checks and then submitRegister, which validates
 * the password more strictly and sends the registration task. onNetResult sorts replies by request
 * id. A code reply starts the resend countdown. A successful registration passes the account, the
 * password and the server's extra values to LoginActivity and closes this page. The back key shows
 * an exit dialog instead of leaving at once.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.register.verify.CheckAndSendEmailRequest;
import com.mivaro.mobile.ebuy.member.login.register.task.RegisterTask;
import com.mivaro.mobile.ebuy.member.login.register.ui.AgreementLinkHelper;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.login.util.LoginTextUtil;
import com.mivaro.mobile.ebuy.member.login.util.PasswordValidator;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RebindEmailRegisterActivity extends SuningBaseActivity {
    AutoCompleteTextView emailInput;
    EditText checkCodeInput;
    EditText passwordInput;
    ImageView deleteImg;
    OneKeyDelImgView emailDeleteImg;
    OneKeyDelImgView checkCodeDeleteImg;
    private CheckBox ruleCheckBox;
    private TextView agreementLink;
    private TextView customerServiceLink;
    private Button okButton;

    /**
     * Request ids tag the two network tasks so onNetResult can tell a code-send reply from a
     * registration reply; the two values must stay distinct.
     */
    private final int emailCodeRequestId = 101;
    private final int registerRequestId = 102;

    private RegetCodeButton getCodeButton;
    private SwitchButtonView passwordSwitch;

    /**
     * 保存邮箱
     */
    String email ;
    /**
     * 验证码
     */
    private String checkCode;
    /**
     * 密码
     */
    private String passwordText;

    /**
     * Stays 0 until a registration request is started; onNetResult reports the elapsed time only
     * when it is non-zero.
     */
    private long registerStartTime;


    /**
     * Validity flags kept by the text watchers and the agreement checkbox; the OK button is
     * enabled only when all four are true. ruleChecked starts true, so the agreement blocks
     * submission only after the user unchecks it.
     */
    boolean emailValid = false;
    boolean checkCodeValid = false;
    boolean passwordValid = false;
    boolean ruleChecked = true;
    boolean codeEnabled = true;

    // 邮箱简写标识
    private static final String[] shortMailDomains = new String[] {
            "qq.com", "163.com", "126.com", "sina.com", "sohu.com"};
    // 邮箱完全标识
    private static final String[] mailDomains = new String[] {"qq.com", "163.com", "126.com", "sohu.com", "sina.com", "hotmail.com", "foxmail.com", "139.com"
            , "189.cn", "tom.com", "hotmail.com.cn", "sina.cn", "vip.qq.com", "vip.sina.com", "vip.163.com", "wo.com.cn", "21cn.com", "yeah.net", "netease.com"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind_email_register, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.email_register);
        bindViews();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_rebind_email_register));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.page_rebind_statistic_step4);

    }

    /**
     * Looks up every view and wires the watchers and listeners, leaving the OK button disabled and
     * all clear icons hidden until text arrives. It also schedules a one-off email suggestion
     * drop-down.
     */
    private void bindViews() {
        emailInput = (AutoCompleteTextView) findViewById(R.id.email_account);
        emailDeleteImg = (OneKeyDelImgView) findViewById(R.id.img_email_delete);
        emailDeleteImg.setOperEditText(emailInput,"899004011");
        emailDeleteImg.setVisibility(View.GONE);
        emailInput.addTextChangedListener(emailWatcher);
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        checkCodeDeleteImg = (OneKeyDelImgView) findViewById(R.id.img_delete2);
        checkCodeDeleteImg.setOperEditText(checkCodeInput,"899004010");
        checkCodeDeleteImg.setVisibility(View.GONE);
        checkCodeInput.addTextChangedListener(checkCodeWatcher);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(passwordWatcher);
        // The password clear icon is a plain ImageView, so it clears the field itself; setting
        // empty text also fires passwordWatcher, which marks the password invalid and disables OK.
        deleteImg = (ImageView) findViewById(R.id.img_delete);
        deleteImg.setVisibility(View.GONE);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passwordInput.setText("");
                deleteImg.setVisibility(View.GONE);
            }
        });

        ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
        agreementLink = (TextView) findViewById(R.id.linksuning);
        okButton = (Button)findViewById(R.id.btn_ok);
        okButton.setEnabled(false);
        passwordSwitch = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        getCodeButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
        getCodeButton.setGetAgainColor(R.color.login_text_normal);
        // Tapping the resend button only sends the request; the countdown starts in onNetResult,
        // and only after the server reports success.
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestEmailCode();
            }
        });

        getCodeButton.setTime(90);

        //同意协议
        new AgreementLinkHelper(this, agreementLink);
        ruleCheckBox.setOnCheckedChangeListener(ruleCheckListener);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Re-reads all three fields and checks them in order: email, code, password,
               // agreement. The first empty one gets its own toast and click event. The email is
               // trimmed here, while the watcher only tests for any text, so an email of "   "
               // enables the button but is rejected on click.
               email = emailInput.getText().toString().trim();
               checkCode = checkCodeInput.getText().toString();
               passwordText = passwordInput.getText().toString();
               if (TextUtils.isEmpty(email)) {
                    StatisticsTools.setClickEvent("899004016");
                    displayToast(R.string.register_email_submit_error);
                } else if (TextUtils.isEmpty(checkCode)) {
                        StatisticsTools.setClickEvent("899004017");
                        displayToast(R.string.register_email_check_code_submit_error);
               } else if (TextUtils.isEmpty(passwordText)) {
                        StatisticsTools.setClickEvent("899004018");
                        displayToast(R.string.register_email_password_submit_error);
                } else if (!ruleChecked){
                        displayToast(R.string.register_validate_alerttext_rule);
                }else {
                    //注册
                   StatisticsTools.setClickEvent("899004019");
                   submitRegister();
                }
            }
        });
        // The keyboard request is posted so it runs after the focus change has been handled, and
        // it is sent whether focus was gained or lost; the code and password fields repeat this
        // pattern.
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        checkCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        passwordSwitch
                .setOnSwitchStateChangeListener(new SwitchButtonView.StateListener() {
                    // On selects masked password input; off shows the password as plain text.
                    public void onStateChanged(boolean on) {
                        if (on) {
                            //密码方式显示输入
                            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            //文本方式显示密码
                            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Changing the input type can reset the cursor, so it is moved back to the
                        // end of the current text.
                        Editable etable = passwordInput.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                });

        // 客服电话
        customerServiceLink = (TextView) findViewById(R.id.tv_contact_customer_service);
        customerServiceLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setClickEvent("899004009");
                call(LoginStrings.getString(R.string.email_customer_service_number));
            }
        });

        // After 2000 ms the email suggestions are shown once, but only while the activity is not
        // finishing and the field is attached to a window, because a drop-down needs a window
        // token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && emailInput.getWindowToken() != null) {
                    emailInput.showDropDown();
                }
            }
        }, 2000L);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the page pauses, using the email field's window token to
        // reach the whole window.
        super.onPause();
        if (emailInput != null) {
            InputMethodManager imm = (InputMethodManager) emailInput
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm != null) {

                imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);

            }
        }
    }

    TextWatcher emailWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // The clear icon shows only while the field has focus and holds text; emailValid means
        // only that the field is non-empty.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (emailInput.hasFocus() && !TextUtils.isEmpty(s)) {
                emailDeleteImg.setVisibility(View.VISIBLE);
            } else {
                emailDeleteImg.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(s)) {
                emailValid = false;
            } else {
                emailValid = true;
            }
            updateSubmitState();
        }

        // Suggestions start once an '@' is present. Each later change builds a fresh adapter from
        // shortMailDomains for the current text, and a threshold of 1 lets the list appear after a
        // single character.
        public void afterTextChanged(Editable s) {
            if (shortMailDomains != null && shortMailDomains.length > 0) {
                int atPos = emailInput.getText().toString().indexOf("@");
                if (atPos == -1) {
                    return;
                }
                String[] temp = AutoCompleteAdapter
                        .getMaillistForTextChangedListener(emailInput, shortMailDomains);
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(
                        RebindEmailRegisterActivity.this,
                        temp);
                emailInput.setAdapter(adapter);
                emailInput.setThreshold(1);
                emailInput.showDropDown();
            }
        }
    };

    TextWatcher checkCodeWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Same rule as the email watcher but run in afterTextChanged: the clear icon shows only
        // while focused with text, and checkCodeValid means non-empty.
        public void afterTextChanged(Editable s) {
            if (checkCodeInput.hasFocus() && checkCodeInput.getText().toString().length() > 0) {
                checkCodeDeleteImg.setVisibility(View.VISIBLE);
            } else {
                checkCodeDeleteImg.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(s)) {
                checkCodeValid = false;
            } else {
                checkCodeValid = true;
            }
            updateSubmitState();
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Controls the password clear icon and sets passwordValid to non-empty before refreshing
        // the OK button.
        public void afterTextChanged(Editable s) {
            if (passwordInput.hasFocus() && passwordInput.getText().toString().length() > 0) {
                deleteImg.setVisibility(View.VISIBLE);
            } else {
                deleteImg.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(s)) {
                passwordValid = false;
            } else {
                passwordValid = true;
            }
            updateSubmitState();
        }
    };

    CompoundButton.OnCheckedChangeListener ruleCheckListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //选中协议，可以注册
            ruleChecked = isChecked;
            updateSubmitState();
        }
    };
    /**
     * 获取重发验证码的监听
     */
    private RegetCodeButton.CountDownListener countListener = new RegetCodeButton.CountDownListener() {

        @Override
        public void onCountFinished(int frequency) {
            codeEnabled = true;
        }

        @Override
        public void onCountMidway(int frequency) {
        }
    };

    /**
     * Decides the OK button state in one place; every watcher and the checkbox listener call it
     * after updating their own flag.
     */
    protected void updateSubmitState() {
        if (emailValid && checkCodeValid && passwordValid && ruleChecked) {
           okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Re-reads the fields and applies stricter checks in order, stopping with a toast at the first
     * failure. The checks are: email non-empty, code at least 4 characters, password non-empty, no
     * tip from PasswordValidator, then length 6 to 20, none of the pattern's characters, and
     * LoginTextUtil.isValidPassword. The registration task is sent only when every check passes.
     */
    final void submitRegister() {
        email = emailInput.getText().toString().trim();
        checkCode = checkCodeInput.getText().toString();
        passwordText = passwordInput.getText().toString();
        // Forbidden characters are angle brackets, the ASCII or full-width semicolon, curly single
        // quotes and the space. For example, "abc 12345" has a valid length of 9, but
        // matcher.find() hits the space, so it gets show_failer_pwd unless PasswordValidator
        // already gave a tip.
        Pattern regexPattern = Pattern.compile("[<>；;‘’\\ ]");
        Matcher matcher = regexPattern.matcher(passwordText);
        if (TextUtils.isEmpty(email)) {
            displayToast(R.string.register_empty_email_error);
        } else if (TextUtils.isEmpty(checkCode)
                || (checkCode != null && checkCode.length() < 4)) {
            displayToast(R.string.email_code_length_error);
        } else if (TextUtils.isEmpty(passwordText)) {
            displayToast(R.string.sorry_password_cant_null);
        } else if (!TextUtils.isEmpty(PasswordValidator.getPasswordErrorTip(passwordText))) {
            displayToast(PasswordValidator.getPasswordErrorTip(passwordText));
        } else if (passwordText != null
                && (passwordText.length() < 6 || passwordText.length() > 20 || matcher.find() || !LoginTextUtil.isValidPassword(passwordText))) {
            displayToast(R.string.show_failer_pwd);
        }else {
            // Starts the registration timing and records the start time that onNetResult uses to
            // compute the success duration.
            BPSTools.start(this, getResources().getString(R.string.statistic_bp_register));
            registerStartTime = System.currentTimeMillis();
            RegisterTask registerTask = new RegisterTask(email, passwordText, checkCode, "REG_NORMAL_EPP", "2");
            registerTask.setFlag(true);
            // Tagged with registerRequestId so the reply goes to the registration branch.
            registerTask.setId(registerRequestId);
            executeNetTask(registerTask);
        }
    }

    /**
     * Checks only that the trimmed email is non-empty before sending the check-and-send request;
     * any other rejection comes back in the reply and is shown by onNetResult.
     */
    final void requestEmailCode() {
        email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            displayToast(R.string.register_empty_email_error);
        } else {
            CheckAndSendEmailRequest emailCodeTask = new CheckAndSendEmailRequest(email);
            emailCodeTask.setId(emailCodeRequestId);
            executeNetTask(emailCodeTask);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Replies that arrive after the activity started finishing are dropped; otherwise the task
        // id picks the branch.
        if (!isFinishing()) {
            if (task.getId() == emailCodeRequestId) {
                // On success the resend button starts its countdown. On failure the data is read
                // as a message and shown only if it is non-empty.
                if (result.isSuccess()) {
                    displayToast(R.string.register_send_email_verifycode_success);
                    //获取验证码倒计时
                    getCodeButton.startCount();
                } else {
                    String errMsg = (String) result.getData();
                    if (!TextUtils.isEmpty(errMsg)) {
                        displayToast(errMsg);
                    }
                }
            } else if (task.getId() == registerRequestId) {
                // Every registration reply, success or failure, is logged before it is handled.
                CustomLogManager.get(this).collect(task, LoginStrings.getString(R.string.module_name_member),LoginStrings.getString(R.string.interface_desc_register));
                if (result.isSuccess()) {
                    StatisticsTools.register(email);
                    // The elapsed time is reported only when a start time was recorded. For
                    // example, a start at 10,000 ms and a reply at 12,500 ms report 2,500 ms.
                    if (0L != registerStartTime) {
                        long succTime = System.currentTimeMillis() - registerStartTime;
                        BPSTools.success(this, getString(R.string.statistic_bp_register), succTime);
                    }

                    // On success the data is read as a string map. Its couponTicket, eppUrl,
                    // eppNewUrl and eppToken values go to LoginActivity unchanged, along with the
                    // email and password.
                    HashMap<String, String> hashMap = (HashMap<String, String>) result.getData();
                    String couponTicket = hashMap.get("couponTicket");
                    String eppUrl = hashMap.get("eppUrl");
                    String eppNewUrl = hashMap.get("eppNewUrl");
                    String eppToken = hashMap.get("eppToken");

                    Intent intent = new Intent(RebindEmailRegisterActivity.this, LoginActivity.class);
                    intent.putExtra("account", email);
                    intent.putExtra("password", passwordText);
                    intent.putExtra("couponTicket", couponTicket);
                    intent.putExtra("eppUrl", eppUrl);
                    intent.putExtra("eppNewUrl", eppNewUrl);
                    intent.putExtra("eppToken", eppToken);

                    // The new account is saved and the is_Register_Login preference is set before
                    // LoginActivity starts; this page then finishes, so back does not return to
                    // the filled form.
                    getUserService().saveRegisterAccount(email);
                    SuningSP.getInstance().putPreferencesVal("is_Register_Login", true);
                    intent.putExtra("sourceFlag", "1003");
                    startActivity(intent);
                    finish();
                } else if (result.getErrorCode() == 2) {
                    displayToast(R.string.login_network_error);
                    BPSTools.fail(LoginApplication.getInstance().getAppInstance(), LoginStrings.getString(R.string.statistic_bp_register),
                            SuningUrl.REG_SUNING_COM + "app/registernew.do", "2", LoginStrings.getString(R.string.login_network_error));
                } else {
                    // Other failures prefer a String in the data, then the error message; if
                    // neither is present, nothing is shown.
                    if (result.getData() instanceof String) {
                        displayToast((String) result.getData());
                    } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                        displayToast(result.getErrorMessage());
                    }
                }
            }
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("899004013");
        showExitDialog();
        return true;
    }

    /**
     * 展现对话框
     */
    private void showExitDialog() {

        // The confirm-cancel button logs and closes the page; the continue button only logs, so
        // the user stays on the form.
        View.OnClickListener negativeListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("899004015");
                finish();
            }
        };
        View.OnClickListener positiveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("899004014");

            }
        };

        displayDialog(null, getText(R.string.rebind_email_bind_cancel), false,
                getText(R.string.rebind_email_confirm_cancel), R.color.black, R.color.white, negativeListener,
                getText(R.string.rebind_email_continue), R.color.white, R.color.login_tab_select_line, positiveListener);
    }
}
