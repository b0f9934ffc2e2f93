/*
 * A registration screen where the user enters a password, which is checked locally and then sent
 * with the account and verification code passed in by the launching screen. onCreate wires the
 * views and reads the account, verification code, picture code and uuid from the Intent. The
 * submit listener calls submitPassword, which builds a RegisterTask with id 102 and runs it.
 * onNetResult handles the reply for that id: it records timing statistics and, on success, returns
 * the account, password and server values to the caller before finishing. Back presses are
 * intercepted to ask for confirmation before leaving.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;
import com.mivaro.mobile.ebuy.member.login.register.task.RegisterTask;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.login.util.LoginTextUtil;
import com.mivaro.mobile.ebuy.member.login.util.PasswordValidator;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码注册页面
 *
 */
public class Register3Activity extends SuningBaseActivity {
    private String verifyCode;
    private DelImgView deleteButton;
    EditText passwordInput;
    private SwitchButtonView passwordToggle;
    private Button submitButton;
    private String account;
    private String password;
    /**
     * Request id given to the RegisterTask and matched in onNetResult, so results of any other
     * task this activity runs fall through the switch.
     */
    private final int registerRequestId = 102;
    private String picVerifyCode;
    private String uuid;
    /**
     * Set when the request is sent and 0 until then, so onNetResult reports elapsed time only for
     * a request this instance started.
     */
    private long startTime;

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // A null task cannot be routed by id, so it is ignored.
        if (task == null)
            return;
        switch (task.getId()) {
            case registerRequestId:
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    //注册成功添加StatisticsTools
                    StatisticsTools.register(account);
                    if (startTime != 0) {
                        long endTime = System.currentTimeMillis();
                        long loadTime = endTime - startTime;
                        BPSTools.success(this,
                                getString(R.string.statistic_bp_register),
                                loadTime);
                    }
                    // On success the task's data is cast to a string map; any of the four keys
                    // below may be absent, in which case get returns null and a null extra is put.
                    HashMap<String, String> registerMap = (HashMap<String, String>) result.getData();
                    String couponTicket = registerMap.get("couponTicket");
                    String eppUrl = registerMap.get("eppUrl");
                    String eppNewUrl = registerMap.get("eppNewUrl");
                    String eppToken = registerMap.get("eppToken");
                    Intent intent = new Intent();
                    intent.putExtra("account", account);
                    intent.putExtra("password", password);
                    intent.putExtra("couponTicket", couponTicket);
                    intent.putExtra("eppUrl", eppUrl);
                    intent.putExtra("eppNewUrl", eppNewUrl);
                    intent.putExtra("eppToken", eppToken);
                    // Stored before finish so the account and the just-registered flag outlive
                    // this activity.
                    SuningSP.getInstance().putPreferencesVal("register_account", account);
                    SuningSP.getInstance().putPreferencesVal("is_Register_Login", true);
                    // RESULT_OK with the extras built above is what the launching screen receives
                    // once finish runs.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Error code 2 is treated as a network failure: a fixed toast plus a BP
                    // failure record naming the register endpoint; other codes show the server
                    // text, if any, and record no failure.
                    if (result.getErrorCode() == 2) {
                        //网络错误请稍后重试
                        displayToast(R.string.login_network_error);
                        BPSTools.fail(LoginApplication.getInstance().getAppInstance(),
                                LoginStrings.getString(R.string.statistic_bp_register),
                                SuningUrl.REG_SUNING_COM + "app/registernew.do", "2",
                                LoginStrings.getString(R.string.login_network_error));
                    } else {
                        // For other errors the data is read as a message string; a null or empty
                        // one shows nothing.
                        String msg = (String) result.getData();
                        if (!TextUtils.isEmpty(msg)) {
                            displayToast(msg);
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.register_check_phone);
        initView();
        readIntentExtras();

    }

    private void initView() {
        passwordInput = (EditText) findViewById(R.id.password);
        passwordToggle = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        deleteButton = (DelImgView) findViewById(R.id.img_delete);
        deleteButton.setOperEditText(passwordInput);
        submitButton = (Button) findViewById(R.id.btn_ok);

        passwordToggle.setOnSwitchStateChangeListener(new Register3PasswordToggleListener(this));
        submitButton.setOnClickListener(new Register3SubmitListener(this));
    }

    private void readIntentExtras() {
        verifyCode = getIntent().getStringExtra("verifyCode");
        // The account arrives under the key "mAccount" but is returned to the caller under
        // "account".
        account = getIntent().getStringExtra("mAccount");
        picVerifyCode = getIntent().getStringExtra("picVerifyCode");
        uuid = getIntent().getStringExtra("uuid");

    }


    @Override
    public String getStatisticsTitle() {
        return null;

    }

    //提交密码
    final void submitPassword() {
        password = passwordInput.getText().toString();
        String regex;

        regex = "[<>；;‘’\\ ]";
        Pattern pt = Pattern.compile(regex);
        Matcher mc = pt.matcher(password);
        // Checks stop at the first failure: empty input, then any tip from PasswordValidator, then
        // length 6 to 20, none of the characters in the class (angle brackets, ASCII or full-width
        // semicolon, curly single quotes, space) and LoginTextUtil's check. For example "abc
        // 12345" has a valid length but the space makes find() true, so the generic bad-password
        // toast shows.
        if (TextUtils.isEmpty(password)) {
            displayToast(R.string.sorry_password_cant_null);
        } else if (!TextUtils.isEmpty(PasswordValidator.getPasswordErrorTip(password))) {
            displayToast(PasswordValidator.getPasswordErrorTip(password));
        } else if (password.length() >= 6 && password.length() <= 20 && !mc.find() && LoginTextUtil.isValidPassword(password)) {
            // A missing verification code or one shorter than 4 characters blocks the request even
            // when the password passes.
            if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() >= 4) {
                StatisticsTools.setClickEvent("1150303");
                //这里加BP
                BPSTools.start(this, getResources().getString(R.string.statistic_bp_register));
                // Taken just before sending so onNetResult can compute loadTime from it.
                startTime = System.currentTimeMillis();
                RegisterTask task;
                // The picture code and uuid are sent only when both are non-empty; otherwise the
                // shorter constructor is used.
                if (!TextUtils.isEmpty(picVerifyCode) && !TextUtils.isEmpty(uuid)) {
                    task = new RegisterTask(account,password,verifyCode,"REG_NORMAL_EPP", picVerifyCode,uuid,"1");
                } else {
                    task = new RegisterTask(account, password, verifyCode,"REG_NORMAL_EPP","1");
                }
                task.setId(registerRequestId);
                executeNetTask(task);
            } else {
                displayToast(R.string.pls_input_correct_code);
            }
        } else {
            displayToast(R.string.show_failer_pwd);
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        showExitDialog();
        // Returning true consumes the back press, so the screen closes only through the dialog's
        // exit button.
        return true;
    }

    /**
     * 显示退出弹框
     */
    private void showExitDialog() {
        RegisterExitConfirmListener confirmListener = new RegisterExitConfirmListener(this);
        RegisterExitCancelListener cancelListener = new RegisterExitCancelListener(this);
        // The exit text is paired with confirmListener and the continue text with cancelListener;
        // both listeners are handed this activity.
        displayDialog(null, getText(R.string.register_exit_alert_content), false,
                getText(R.string.app_menu_exit), R.color.black, R.color.white, confirmListener,
                getText(R.string.register_continue), R.color.white, R.color.login_tab_select_line, cancelListener);
    }
}
