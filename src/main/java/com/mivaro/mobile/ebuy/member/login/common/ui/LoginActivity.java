/*
 * Runs the login screen in two modes, account plus password or phone plus SMS code, switched by a
 * text toggle and set at start by a remote switch. onCreate fills the account field from intent
 * extras, the stored logon account or the newest history entry, then logs in at once, opens
 * registration, or waits for input. Every request goes through executeNetTask with a task id, and
 * onNetResult routes each reply by that id. logonAccount is set before each login request so
 * onLoggedIn can save it to history, and the SMS flow carries sortNum from the send-code reply
 * into the SMS login request.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.VerifyCodeModel;
import com.mivaro.mobile.ebuy.member.login.common.task.LogonTask;
import com.mivaro.mobile.ebuy.member.login.common.task.SendSmsCodeTask;
import com.mivaro.mobile.ebuy.member.login.common.task.SendSmsTask;
import com.mivaro.mobile.ebuy.member.login.common.task.SmsLogonTask;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPhoneVerifyCodeView;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterB1Activity;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterPasswordActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页：帐号密码登录与手机验证码登录（开关logintabmes为1时先显示验证码登录）。带入account与password时（注册、重绑完成后）直接登录；toRegister时先进入注册，
 * 注册完成后以新帐号登录。验证码登录的手机号尚无帐号时先设置密码（短信注册），设置成功即登录完成。登录成功后以结果码1返回，未登录返回时为RESULT_CANCELED，关闭时发出登录取消的用户事件，等待登录的调用方得到未登录。
 */
public class LoginActivity extends SuningBaseActivity implements View.OnClickListener,
        CustomPhoneVerifyCodeView.LoginPhoneVerifyCodeListener {

    /**
     * Equals Activity.RESULT_FIRST_USER and differs from RESULT_OK (-1), so callers must test for
     * this exact value.
     */
    public static final int RESULT_LOGIN_SUCCESS = 1;

    /**
     * Ids set on each task before executeNetTask; onNetResult dispatches on them, so the four
     * values must stay distinct.
     */
    private static final int TASK_LOGON = 1;
    private static final int TASK_SEND_SMS = 2;
    private static final int TASK_SEND_VOICE = 3;
    private static final int TASK_SMS_LOGON = 4;

    /**
     * Registration must return account and password in its data; for set-password only RESULT_OK
     * is checked.
     */
    private static final int REQUEST_REGISTER = 1053;
    private static final int REQUEST_SET_PASSWORD = 1054;

    private CustomAccountViewB accountView;
    private CustomPasswordViewB passwordView;
    /**
     * Account of the login in flight, set before each login request; onLoggedIn saves it and the
     * set-password screen gets it as the phone.
     */
    private String logonAccount;
    private View passwordLayout;
    private View smsLayout;
    private TextView switchView;
    private EditText smsPhoneInput;
    private CustomPhoneVerifyCodeView smsCodeView;
    private RegetCodeButton getCodeButton;
    private View voiceCodeView;
    /**
     * Read by onClick to decide whether btn_logon starts an SMS login or a password login.
     */
    private boolean smsLogin;
    /**
     * 发送短信验证码时服务端返回的序号，登录时带回
     */
    private int sortNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_logon, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_logon_title);

        accountView = (CustomAccountViewB) findViewById(R.id.account_view);
        passwordView = (CustomPasswordViewB) findViewById(R.id.password_view);
        accountView.setAccountViewUi(1);
        accountView.setChooseAccountLayoutVisibility(View.GONE);
        passwordView.setPasswordViewUi(1);
        findViewById(R.id.btn_logon).setOnClickListener(this);
        passwordLayout = findViewById(R.id.layout_password_login);
        smsLayout = findViewById(R.id.layout_sms_login);
        switchView = (TextView) findViewById(R.id.tv_login_switch);
        switchView.setOnClickListener(this);
        smsPhoneInput = (EditText) findViewById(R.id.et_sms_phone);
        getCodeButton = (RegetCodeButton) findViewById(R.id.btn_sms_get_code);
        smsCodeView = (CustomPhoneVerifyCodeView) findViewById(R.id.sms_code_view);
        smsCodeView.setBtnGetCheckCode(getCodeButton);
        smsCodeView.setPhoneVerifyCodeViewUi(1);
        smsCodeView.setLoginPhoneVerifyCodeListener(this);
        voiceCodeView = findViewById(R.id.tv_sms_voice_code);
        voiceCodeView.setOnClickListener(this);
        // Switch value "1" starts in SMS mode; any other value, including the default "0" when
        // unset, starts in password mode.
        showSmsLogin("1".equals(SwitchManager.getInstance(this).getSwitchValue("logintabmes", "0")));

        // Newest first; it fills the dropdown and is the last fallback for the prefilled account.
        List<String> history = loadHistory();
        accountView.getActvAccount().setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, history));

        // Prefill order is the "account" extra, the "loginId" extra, the stored logon account,
        // then the first history entry; with no extras, no stored account and history [a, b], "a"
        // is shown.
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        if (TextUtils.isEmpty(account)) {
            account = intent.getStringExtra("loginId");
        }
        if (TextUtils.isEmpty(account)) {
            account = getUserService().getLogonAccount();
        }
        if (TextUtils.isEmpty(account) && !history.isEmpty()) {
            account = history.get(0);
        }
        accountView.setAccountText(account);

        String password = intent.getStringExtra("password");
        // Auto-login needs both values non-empty; a password alone with no account does nothing.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            logon(account, password);
        } else if (savedInstanceState == null && intent.getBooleanExtra("toRegister", false)) {
            startActivityForResult(new Intent(this, RegisterB1Activity.class), REQUEST_REGISTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration without both account and password leaves the screen open for manual login.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            String account = data.getStringExtra("account");
            String password = data.getStringExtra("password");
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                accountView.setAccountText(account);
                logon(account, password);
            }
        } else if (requestCode == REQUEST_SET_PASSWORD && resultCode == RESULT_OK) {
            onLoggedIn();
        }
    }

    /**
     * Exactly one layout is visible at a time, and the switch label names the mode not shown.
     */
    private void showSmsLogin(boolean sms) {
        smsLogin = sms;
        smsLayout.setVisibility(sms ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(sms ? View.GONE : View.VISIBLE);
        switchView.setText(sms ? R.string.register_validate_dialog_pos_text1_account_login
                : R.string.rebind_phone_code_login);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_switch) {
            showSmsLogin(!smsLogin);
        } else if (v.getId() == R.id.tv_sms_voice_code) {
            String phone = getSmsPhone();
            if (phone != null) {
                SendSmsCodeTask task = new SendSmsCodeTask(phone);
                task.setId(TASK_SEND_VOICE);
                task.setLoadingType(1);
                executeNetTask(task);
            }
        } else if (v.getId() == R.id.btn_logon && smsLogin) {
            String phone = getSmsPhone();
            String code = smsCodeView.getPhoneVerifyCodeText();
            // getSmsPhone has already shown the error toast.
            if (phone == null) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                displayToast(R.string.login_sms_code);
            } else {
                // Stored so that a set-password redirect can pass this phone on.
                logonAccount = phone;
                // sortNum is the value from the last successful text send, or 0 if none succeeded
                // in this instance.
                SmsLogonTask task = new SmsLogonTask(phone, code, sortNum);
                task.setId(TASK_SMS_LOGON);
                task.setLoadingType(1);
                executeNetTask(task);
            }
        } else if (v.getId() == R.id.btn_logon) {
            String account = accountView.getAccountText();
            String password = passwordView.getPasswordText();
            if (TextUtils.isEmpty(account)) {
                displayToast(R.string.login_logon_account_empty);
            } else if (TextUtils.isEmpty(password)) {
                displayToast(R.string.login_logon_pwd_hint);
            } else {
                logon(account, password);
            }
        }
    }

    /**
     * Shared by manual login, intent auto-login and post-registration login; loading type 1 is
     * shown while it runs.
     */
    private void logon(String account, String password) {
        logonAccount = account;
        LogonTask task = new LogonTask(account, password);
        task.setId(TASK_LOGON);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * 手机号不正确时提示并返回null
     */
    private String getSmsPhone() {
        // Passes only 11 digits starting with 1 after trimming; a 10-digit entry or one containing
        // a dash fails.
        String phone = smsPhoneInput.getText().toString().trim();
        if (!phone.matches("1[0-9]{10}")) {
            displayToast(R.string.login_register_phone_error);
            return null;
        }
        return phone;
    }

    /**
     * Called through smsCodeView's listener when the get-code button is tapped.
     */
    @Override
    public void onGetCodeClick() {
        String phone = getSmsPhone();
        if (phone != null) {
            SendSmsTask task = new SendSmsTask(phone);
            task.setId(TASK_SEND_SMS);
            task.setLoadingType(1);
            executeNetTask(task);
        }
    }

    /**
     * 验证码发出20秒仍未收到时提供语音验证码
     */
    @Override
    public void onGetCodeFailed(int time) {
        // Nothing in this class hides the voice entry again after this.
        voiceCodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetCode(int time) {
    }

    @Override
    public void onCodeTextChanged(Editable text) {
    }

    @Override
    public void onCodeFocusChanged(boolean isFocus) {
    }

    /**
     * The countdown starts only after a successful text send, never after a voice send or a
     * failure.
     */
    private void onSendCodeResult(SuningNetResult result, boolean voice) {
        if (result.isSuccess()) {
            if (voice) {
                displayToast(R.string.login_sms_voice_sent);
            } else {
                // Success data is cast to Integer and kept for the next SmsLogonTask.
                sortNum = (Integer) result.getData();
                getCodeButton.startCount();
            }
        } else if (result.getData() instanceof VerifyCodeModel
                && !TextUtils.isEmpty(((VerifyCodeModel) result.getData()).getMsg())) {
            displayToast(((VerifyCodeModel) result.getData()).getMsg());
        } else {
            displayToast(R.string.login_network_error);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Code-send replies are handled here and never reach the login branches.
        if (task.getId() == TASK_SEND_SMS || task.getId() == TASK_SEND_VOICE) {
            onSendCodeResult(result, task.getId() == TASK_SEND_VOICE);
            return;
        }
        // Replies with any other task id are ignored.
        if (task.getId() != TASK_LOGON && task.getId() != TASK_SMS_LOGON) {
            return;
        }
        if (result != null && result.isSuccess()) {
            onLoggedIn();
        } else if (result != null && result.getData() instanceof VerifyCodeModel) {
            VerifyCodeModel model = (VerifyCodeModel) result.getData();
            Intent intent = new Intent(this, RegisterPasswordActivity.class);
            intent.putExtra("phone", logonAccount);
            intent.putExtra("acessToken", model.getAcessToken());
            intent.putExtra("publicKey", model.getPublicKey());
            startActivityForResult(intent, REQUEST_SET_PASSWORD);
        } else if (result != null && !TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        } else {
            displayToast(R.string.login_logon_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false on configuration changes, so rotation posts no cancel; the event
        // fires only when the screen really closes with no logged-in user.
        if (isFinishing() && !getUserService().isLogin()) {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        }
    }

    /**
     * setResult comes before finish so that the caller receives RESULT_LOGIN_SUCCESS.
     */
    private void onLoggedIn() {
        saveHistory(logonAccount);
        getUserService().afterLogin(false);
        setResult(RESULT_LOGIN_SUCCESS);
        finish();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.login_logon_title);
    }

    /**
     * Rows are ordered by logintime descending; any exception is logged and the list is returned
     * as it stands, possibly empty.
     */
    private List<String> loadHistory() {
        List<String> accounts = new ArrayList<String>();
        try {
            Dao<LoginHistory, String> dao = LoginManager.getInstance().getDatabaseHelper().getDao(LoginHistory.class);
            for (LoginHistory history : dao.queryBuilder().orderBy("logintime", false).query()) {
                accounts.add(history.getAccount());
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
        return accounts;
    }

    /**
     * createOrUpdate lets a repeat login update the existing row instead of failing; errors are
     * only logged and never block login.
     */
    private void saveHistory(String account) {
        try {
            Dao<LoginHistory, String> dao = LoginManager.getInstance().getDatabaseHelper().getDao(LoginHistory.class);
            dao.createOrUpdate(new LoginHistory(account));
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }
}
