/*
 * Collects a new password for the account rebind flow and sends it as a rebind registration, then
 * passes the account and password on to the login screen. onCreate reads the original account and
 * token from the launching Intent and wires the views. The text watcher and the agreement checkbox
 * each keep one flag, and updateButtonState enables the confirm button only while both flags are
 * true. The confirm button runs submitPassword, which checks the password again and sends a
 * RegisterTask. onNetResult handles only that task's id: on success it starts LoginActivity with
 * the registration results, otherwise it shows an error and keeps any token the server returned
 * for the next attempt.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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

/**
 * 重绑账号填写新密码页面
 */
public class RebindSetPasswordActivity extends SuningBaseActivity {

    private CheckBox ruleCheckBox;//是否同意服务协议复选框
    private Button okButton;//确定按钮
    EditText passwordEdit;//密码输入框
    ImageView clearButton;//密码输入框清空按钮
    private TextView linkText;//超级链接文案
    private String account;//原账号
    private SwitchButtonView passwordSwitch;//密码显隐
    //NetTask ID
    private final int netRequestId = 102;
    /**
     * Read from the field at submit time and kept so that onNetResult can pass the same value to
     * LoginActivity after a successful response.
     */
    private String password;
    /**
     * Set just before the request is sent; onNetResult uses it to report how long the request took
     * and skips that report while it is still 0.
     */
    private long requestStartTime;

    /**
     * Recomputed by passwordWatcher on every edit; updateButtonState combines it with ruleChecked.
     */
    boolean passwordValid = false;//密码输入是否满足长度与规则要求
    /**
     * Starts true, so until the checkbox is toggled only passwordValid decides whether the confirm
     * button is enabled.
     */
    boolean ruleChecked = true;//是否同意服务协议
    /**
     * Taken from the Intent and sent with the registration task. A failed response that carries a
     * Bundle replaces it, so a retry sends the newer value.
     */
    private String token = "";//token

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind_set_password, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_register_set_password);
        // Loads account and token first so that they are set before the user can submit.
        loadIntentData();
        initViews();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_rebind_set_password));
    }

    @Override
    public String getStatisticsTitle() {
        //重绑数据统计步骤5（输入新密码页面）
        return getString(R.string.page_rebind_statistic_step5);
    }


    /**
     * 载入上一页面数据
     */
    private void loadIntentData() {
        // Null when the extra is missing; submitPassword then sends nothing, because it checks
        // account with TextUtils.isEmpty.
        account = getIntent().getStringExtra("mAccount");
        token = getIntent().getStringExtra("token");
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        //密码输入框
        passwordEdit = (EditText) findViewById(R.id.password);
        // Each edit re-runs the validation in passwordWatcher, which keeps the confirm button
        // state up to date.
        passwordEdit.addTextChangedListener(passwordWatcher);
        //清除按钮
        clearButton = (ImageView) findViewById(R.id.img_delete);
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("899005004");
                // Clearing the text fires passwordWatcher, which marks the empty password invalid
                // and disables the confirm button.
                passwordEdit.setText("");
            }
        });

        //服务协议复选框
        ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);

        // 协议链接
        linkText = (TextView) findViewById(R.id.linksuning);

        // Toggling the checkbox updates ruleChecked and recomputes the button state.
        ruleCheckBox.setOnCheckedChangeListener(ruleCheckListener);
        //苏宁服务协议
        new AgreementLinkHelper(this, linkText);

        okButton = (Button) findViewById(R.id.btn_ok);
        // 默认置为不可点击
        okButton.setEnabled(false);

        //密码明暗文切换按钮
        passwordSwitch = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("899005005");
                submitPassword();
            }
        });
        //密码框获取焦点监听
        passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button can be pressed only while the password field has focus;
                // otherwise it is invisible but still takes up its space.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        //密码明文暗文转换
        passwordSwitch.setOnSwitchStateChangeListener(new SwitchButtonView.StateListener() {
            @Override
            public void onStateChanged(boolean isOpen) {
                if (isOpen) {
                    StatisticsTools.setClickEvent("899005002");
                    // Changing the input type can move the cursor, so each branch puts it back at
                    // the end of the text.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    StatisticsTools.setClickEvent("899005003");
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 更改确认按钮状态
     */

    protected void updateButtonState() {
        // The button is enabled only when both conditions hold. For example, a valid password with
        // the agreement unchecked keeps it disabled.
        if (ruleChecked && passwordValid) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * 服务协议勾选事件
     */
    CompoundButton.OnCheckedChangeListener ruleCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            StatisticsTools.setClickEvent("899005001");
            if (isChecked) {
                ruleChecked = true;
                updateButtonState();
            } else {
                ruleChecked = false;
                updateButtonState();
            }
        }
    };

    /**
     * 密码输入框文字变化监听
     */
    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed before checking, so input made only of spaces counts as empty.
            String password = s.toString().trim();
            //没有输入或输入不合法时，确认按钮不可点击， 合法时恢复可点击
            passwordValid = !TextUtils.isEmpty(password) && TextUtils.isEmpty(PasswordValidator.getPasswordErrorTip(password));
            updateButtonState();
        }
    };


    /**
     * 确认
     *
     * @return void 返回类型
     * @Title: submitPassword
     * @Description: 注册提交
     */
    final void submitPassword() {
        // Unlike the watcher, this reads the untrimmed text, so spaces reach the special-character
        // check below.
        password = passwordEdit.getText().toString();
        String regEx = "[<>；;‘’\\ ]"; //特殊字符 <>；;‘’\ 及空格
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(password);
        // Three checks run in order: empty input, then the validator's own tip (shown as-is), then
        // the local length and character rules.
        if (TextUtils.isEmpty(password)) {
            displayToast(R.string.sorry_password_cant_null);
        } else if (!TextUtils.isEmpty(PasswordValidator.getPasswordErrorTip(password))) {
            displayToast(PasswordValidator.getPasswordErrorTip(password));
        } else {
            //检验密码格式是否正确
            if (password.length() < 6 || password.length() > 20 || m.find() || !LoginTextUtil.isValidPassword(password)) {
                displayToast(R.string.show_failer_pwd);
            } else {
                // Starts the performance timing that onNetResult closes with BPSTools.success or
                // BPSTools.fail.
                BPSTools.start(this, getResources().getString(R.string.statistic_bp_sms_register));
                requestStartTime = System.currentTimeMillis();
                // With no account no task is sent and no message is shown.
                if (!TextUtils.isEmpty(account)) {
                    RegisterTask registerTask = new RegisterTask(account, password, "", "REG_NORMAL_EPP", "1");
                    // Marks this registration as part of the rebind flow and attaches the token
                    // from the earlier step.
                    registerTask.setRebind(true);
                    registerTask.setToken(token);
                    // The id lets onNetResult ignore results from any other task.
                    registerTask.setId(netRequestId);
                    executeNetTask(registerTask);
                }
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        //页面退出或结束
        if (this.isFinishing() || task.getId() != netRequestId) {
            return;
        }
        //★★★★★★★★★★★ ##AIP日志##
        CustomLogManager.get(this).collect(task, LoginStrings.getString(R.string.module_name_member), LoginStrings.getString(R.string.interface_desc_register));

        // 注册成功
        if (result.isSuccess()) {
            StatisticsTools.register(account);
            if (requestStartTime != 0L) {
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - requestStartTime;
                BPSTools.success(this, getString(R.string.statistic_bp_register), duration);
            }

            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) result.getData();
            // 优惠券
            String couponTicket = map.get("couponTicket");
            // EPP用户创建地址
            String eppUrl = map.get("eppUrl");
            // EPP用户创建集团地址
            String eppNewUrl = map.get("eppNewUrl");
            // EPP token
            String eppToken = map.get("eppToken");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            intent.putExtra("couponTicket", couponTicket);
            intent.putExtra("eppUrl", eppUrl);
            intent.putExtra("eppNewUrl", eppNewUrl);
            intent.putExtra("eppToken", eppToken);
            // Records the registered account and sets a preference flag before moving to the login
            // screen.
            getUserService().saveRegisterAccount(account);
            SuningSP.getInstance().putPreferencesVal("is_Register_Login", true);
            // Source flag 1002 tells LoginActivity it came from this page;
            // RebindVerifyOldinfoActivity uses 1001.
            intent.putExtra("sourceFlag", "1002");
            startActivity(intent);
            // Finishing removes this page, so going back from the login screen does not return
            // here.
            finish();
        } else {
            // 网络错误
            if (result.getErrorCode() == 2) {
                displayToast(R.string.login_network_error);
                BPSTools.fail(LoginApplication.getInstance().getAppInstance(),
                        LoginStrings.getString(R.string.statistic_bp_register), SuningUrl.REG_SUNING_COM + "app/registernew.do", "2",
                        LoginStrings.getString(R.string.login_network_error));
            } else if (result.getData() instanceof Bundle) {
                Bundle bundle = (Bundle) result.getData();
                // Overwrites the stored token, which becomes null if the Bundle has no such key.
                token = bundle.getString("token");
                String errMsg = bundle.getString("errMsg");
                if (!TextUtils.isEmpty(errMsg)) {
                    displayToast(errMsg);
                }
            } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(result.getErrorMessage());
            }
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("899005006");
        showExitDialog();
        // Returning true consumes the back key, so the page closes only through the dialog's
        // cancel button.
        return true;
    }

    /**
     * 退出确认弹框
     */
    private void showExitDialog() {
        OnClickListener continueClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("899005008");
            }
        };
        OnClickListener cancelRebindClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("899005007");
                // Only this button closes the page; the continue button just records a click.
                finish();
            }
        };
        // Cancel uses black text on a white background and continue uses white text on the tab
        // highlight color; neither title is set.
        displayDialog(null, getText(R.string.rebind_email_bind_cancel), false, getText(R.string.rebind_email_confirm_cancel),
                R.color.black, R.color.white, cancelRebindClickListener, getText(R.string.rebind_email_continue), R.color.white, R.color.login_tab_select_line,
                continueClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
