/*
 * A registration screen where the user sets a password for the phone number passed in; it is sent
 * with an access token and public key received from the launching screen. The submit button starts
 * disabled, and updateSubmitState enables it only when both passwordValid and ruleChecked are
 * true. The rule checkbox listener and the text watcher are both given this activity, so they can
 * change those flags. Submitting runs the local checks in submitPassword, then a SetPasswordTask
 * with id 102. On success onNetResult returns the phone and the server's string to the caller;
 * back presses ask for confirmation first.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;
import com.mivaro.mobile.ebuy.member.login.register.task.SetPasswordTask;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.login.util.LoginTextUtil;
import com.mivaro.mobile.ebuy.member.login.util.PasswordValidator;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPasswordActivity extends SuningBaseActivity {
    private final int registerRequestId = 102;
    private String phone;
    /**
     * Starts false while the submit button starts disabled, so the rule checkbox must be ticked
     * before submitting.
     */
    boolean ruleChecked = false;
    /**
     * Starts true; together with ruleChecked it sets the submit button's enabled state in
     * updateSubmitState.
     */
    boolean passwordValid = true;
    private DelImgView clearButton;
    /**
     * Built in a field initializer, so it holds this activity before onCreate has created any
     * view.
     */
    CompoundButton.OnCheckedChangeListener ruleCheckListener = new RegisterPasswordRuleListener(this);
    private Button submitButton;
    private SwitchButtonView passwordToggle;
    EditText passwordInput;
    TextWatcher passwordWatcher = new RegisterPasswordTextWatcher(this);
    private String accessToken;
    private String password;
    private String publicKey;
    private TextView agreementLink;
    /**
     * Set only when phone is longer than 9 characters.
     */
    private String maskedPhone;
    private long startTime;
    private CheckBox ruleCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_register_set_password);
        // Extras must be read first because initViews builds the masked phone from phone.
        readIntentExtras();
        initViews();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_sms_register_pwd));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.page_register_statistic_step2);
    }

    private void readIntentExtras() {
        phone = getIntent().getStringExtra("phone");
        accessToken = getIntent().getStringExtra("acessToken");
        publicKey = getIntent().getStringExtra("publicKey");
    }

    private void initViews() {
        // Keeps the first 3 characters and everything from index 9 on, with six stars between; for
        // "13800001234" this gives "138******34".
        if (!TextUtils.isEmpty(phone) && phone.length() > 9) {
            maskedPhone = phone.substring(0, 3) + "******" + phone.substring(9, phone.length());
        }
        TextView noticeT = (TextView) findViewById(R.id.code_sent_notice_tv);
        noticeT.setText(getString(R.string.login_register_set_password_hint, maskedPhone));
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(passwordWatcher);
        clearButton = (DelImgView) findViewById(R.id.img_delete);
        clearButton.setOperEditText(passwordInput);
        ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
        agreementLink = (TextView) findViewById(R.id.linksuning);
        ruleCheckBox.setOnCheckedChangeListener(ruleCheckListener);
        // AgreementLinkHelper receives the activity and the link view; the instance itself is not
        // kept.
        new AgreementLinkHelper(this, agreementLink);

        submitButton = (Button)findViewById(R.id.btn_ok);
        // Stays disabled until updateSubmitState sees both flags true.
        submitButton.setEnabled(false);
        passwordToggle = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        submitButton.setOnClickListener(new RegisterPasswordSubmitListener(this));
        passwordInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        passwordToggle.setOnSwitchStateChangeListener(new RegisterPasswordToggleListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Both flags must be true to enable submit; for example, a valid password with the box
     * unticked leaves the button disabled.
     */
    protected void updateSubmitState() {
        if (passwordValid && ruleChecked) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }


    //提交密码
    final void submitPassword() {
        password = passwordInput.getText().toString();
        String regex;

        regex = "[<>；;‘’\\ ]";
        Pattern pt = Pattern.compile(regex);
        Matcher mc = pt.matcher(password);
        // Checks stop at the first failure: empty input, then any PasswordValidator tip, then
        // length 6 to 20, none of the listed characters (angle brackets, semicolons, curly single
        // quotes, space) and LoginTextUtil's check. The task is sent only when all of them pass.
        if (TextUtils.isEmpty(password)) {
            displayToast(R.string.sorry_password_cant_null);
        } else if (!TextUtils.isEmpty(PasswordValidator.getPasswordErrorTip(password))) {
            displayToast(PasswordValidator.getPasswordErrorTip(password));
        } else if (password.length() >= 6 && password.length() <= 20 && !mc.find() && LoginTextUtil.isValidPassword(password)) {
            //这里加BP
            BPSTools.start(this, getResources().getString(R.string.statistic_bp_sms_register));
            startTime = System.currentTimeMillis();
            // The password goes out with the access token and public key taken from the launching
            // Intent.
            SetPasswordTask task = new SetPasswordTask(accessToken, password, publicKey);
            task.setId(registerRequestId);
            executeNetTask(task);
        } else {
            displayToast(R.string.show_failer_pwd);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if(task.getId() == registerRequestId) {
            if (result.isSuccess()) {
                // On success the data is read as a string and returned to the caller under the
                // "acessToken" key, next to the phone.
                String publicKey = (String) result.getData();
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                intent.putExtra("acessToken", publicKey);
                setResult(RESULT_OK, intent);
                finish();
                // Elapsed time is reported only when submitPassword has set startTime.
                if (startTime != 0) {
                    long endTime = System.currentTimeMillis();
                    long loadTime = endTime - startTime;
                    BPSTools.success(this,
                            getString(R.string.statistic_bp_sms_register),
                            loadTime);

                }
            } else {
                // Error code 2 shows only the network toast; other codes show the server message,
                // if non-empty, and record a BP failure for the createAndSetPwd endpoint.
                if (result.getErrorCode() == 2) {
                    //网络错误请稍后重试
                    displayToast(R.string.login_network_error);
                } else {
                    String msg = (String) result.getData();
                    if (!TextUtils.isEmpty(msg)) {
                        displayToast(msg);
                    }
                    BPSTools.fail(LoginApplication.getInstance().getAppInstance(),
                            LoginStrings.getString(R.string.statistic_bp_sms_register),
                            SuningUrl.REG_SUNING_COM + "smsLogin/createAndSetPwd.do", "2",
                            LoginStrings.getString(R.string.login_network_error));
                }
            }
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Recorded before the dialog opens, so every back press is logged whatever the user then
        // chooses.
        StatisticsTools.setClickEvent("1030301");
        showExitDialog();
        // Returning true consumes the back press; the dialog's buttons decide whether the screen
        // closes.
        return true;
    }
    /**
     * 显示退出弹框
     */
    private void showExitDialog() {
        RegisterPasswordExitConfirmListener confirmListener = new RegisterPasswordExitConfirmListener(this);
        RegisterPasswordExitCancelListener cancelListener = new RegisterPasswordExitCancelListener(this);
        // The exit text is paired with confirmListener and the continue text with cancelListener;
        // both listeners receive this activity.
        displayDialog(null, getText(R.string.register_exit_alert_content), false,
                getText(R.string.app_menu_exit), R.color.black, R.color.white, confirmListener,
                getText(R.string.register_continue), R.color.white, R.color.login_tab_select_line, cancelListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
