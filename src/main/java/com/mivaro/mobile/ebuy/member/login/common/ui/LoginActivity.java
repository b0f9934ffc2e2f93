package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.j256.ormlite.dao.Dao;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.task.LogonTask;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterB1Activity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页：帐号密码登录。带入account与password时（注册、重绑完成后）直接登录；toRegister时先进入注册，
 * 注册完成后以新帐号登录。登录成功后以结果码1返回，未登录返回时为RESULT_CANCELED。
 */
public class LoginActivity extends SuningBaseActivity implements View.OnClickListener {

    public static final int RESULT_LOGIN_SUCCESS = 1;

    private static final int TASK_LOGON = 1;

    private static final int REQUEST_REGISTER = 1053;

    private CustomAccountViewB accountView;
    private CustomPasswordViewB passwordView;
    private String logonAccount;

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

        List<String> history = loadHistory();
        accountView.getActvAccount().setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, history));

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
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            logon(account, password);
        } else if (savedInstanceState == null && intent.getBooleanExtra("toRegister", false)) {
            startActivityForResult(new Intent(this, RegisterB1Activity.class), REQUEST_REGISTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            String account = data.getStringExtra("account");
            String password = data.getStringExtra("password");
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                accountView.setAccountText(account);
                logon(account, password);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_logon) {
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

    private void logon(String account, String password) {
        logonAccount = account;
        LogonTask task = new LogonTask(account, password);
        task.setId(TASK_LOGON);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task.getId() != TASK_LOGON) {
            return;
        }
        if (result != null && result.isSuccess()) {
            saveHistory(logonAccount);
            getUserService().afterLogin(false);
            setResult(RESULT_LOGIN_SUCCESS);
            finish();
        } else if (result != null && !TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        } else {
            displayToast(R.string.login_logon_fail);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.login_logon_title);
    }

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

    private void saveHistory(String account) {
        try {
            Dao<LoginHistory, String> dao = LoginManager.getInstance().getDatabaseHelper().getDao(LoginHistory.class);
            dao.createOrUpdate(new LoginHistory(account));
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }
}
