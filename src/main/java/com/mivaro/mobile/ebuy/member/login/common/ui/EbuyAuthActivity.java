/*
 * Screen opened by another app to get an authorization code for the signed-in user. onCreate reads
 * the caller's client_id and fills the views through refreshAuthView. When nobody is signed in, it
 * also launches LoginActivity with request code 10, and onActivityResult repeats refreshAuthView
 * after a successful login or cancels otherwise. Pressing the auth button runs a PassportLoginTask
 * with task id 10, and onNetResult hands a non-empty code back to the caller as the authCode extra
 * with RESULT_OK. A back press, a missing client id or a failed login all end with
 * RESULT_CANCELED.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.task.PassportLoginTask;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.statistic.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class EbuyAuthActivity extends SuningBaseActivity implements View.OnClickListener {

    // 其他APP调起时传进的app唯一标识
    private String clientId;
    private ImageView appIconView;
    private TextView appNameView;
    private TextView hint1View;
    private TextView hint2View;
    /**
     * Set only by refreshAuthView, and true only when a client id was supplied; while false, the
     * auth button just cancels and closes.
     */
    private boolean authReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_auth_logon, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_ebuy_auth_title);

        initViews();

        // Read after initViews because refreshAuthView writes to the views looked up there.
        clientId = getIntent().getStringExtra("client_id");
        refreshAuthView();
        // Runs after refreshAuthView, so the page is filled in before any login screen opens; a
        // successful login calls refreshAuthView again from onActivityResult.
        ensureLogin();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.login_layer4_ebuy_auth));
    }

    private void initViews() {
        appIconView = (ImageView) findViewById(R.id.iv_auth_app);
        appNameView = (TextView) findViewById(R.id.tv_auth_app_name);
        hint1View = (TextView) findViewById(R.id.tv_ebuy_auth_hint1);
        hint2View = (TextView) findViewById(R.id.tv_ebuy_auth_hint2);
        Button authButton = (Button) findViewById(R.id.btn_auth_login);
        authButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View clickView) {
        if (clickView.getId() == R.id.btn_auth_login) {
            if (authReady) {
                String clientIdNewTemp = clientId;
                // Two specific client ids are not sent as they are: each is swapped for one of two
                // fixed ids, chosen by whether the configured environment equals prd. Every other
                // id is passed through unchanged.
                if (!TextUtils.isEmpty(clientId) && ("pptv".equals(clientId) || "sport".equals(clientId))) {
                    if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                        clientIdNewTemp = "pptv_6E3FB1A382161EC8FA47";
                    } else {
                        clientIdNewTemp = "pptv_FB3F99B769674213A309";
                    }
                }

                PassportLoginTask loginTask = new PassportLoginTask(clientIdNewTemp);
                BusyStatisticHelper.bindPageName(loginTask, "com.mivaro.mobile.ebuy.member.login.common.ui.EbuyAuthActivity");
                // onNetResult switches on id 10 to recognise this task's result; any other id
                // would fall into its default branch and be ignored.
                loginTask.setId(10);
                executeNetTask(loginTask);
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // A null task or result is reported as an auth failure, and the screen stays open.
        if (null == task || null == result) {
            displayToast(R.string.login_auth_fail);
            return;
        }
        switch (task.getId()) {
            case 10:
                CustomLogManager customLogManager = CustomLogManager.get(this);
                customLogManager.collect(task, LoginStrings.getString(R.string.login_module_name_member), LoginStrings.getString(R.string.login_interface_desc_login));
                if (result.isSuccess()) {
                    String theAuthCode = (String) result.getData();
                    // Only a non-empty code closes the screen with RESULT_OK; a successful result
                    // with an empty code leaves the screen open with no message.
                    if (!TextUtils.isEmpty(theAuthCode)) {
                        Intent intent = new Intent();
                        intent.putExtra("authCode", theAuthCode);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    displayToast(R.string.login_auth_fail);
                }
                break;
            default:
                break;
        }
    }

    private void refreshAuthView() {
        // An empty or null client id disables authorization, and the views keep their layout
        // defaults.
        if (TextUtils.isEmpty(clientId)) {
            SuningLog.i("认证唯一标识为空");
            authReady = false;
        } else {
            authReady = true;
            // The epp_01 caller keeps both hint lines and gets the user's display name appended to
            // the first one. Any other caller sees this app's icon and name, then the user's name
            // in place of the app name, with both hints hidden.
            if ("epp_01".equals(clientId)) {
                appNameView.setText(R.string.login_auth_epp);
                getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQueryFail(int resultCode, String strInfo) {
                    }

                    @Override
                    public void onQuerySuccess(UserInfo userInfo) {
                        String userName = getDisplayName(userInfo);
                        if (!TextUtils.isEmpty(userName)) {
                            SpannableString logon = new SpannableString(userName);
                            // Colours the whole name, from index 0 to its length, so only the
                            // appended name takes this colour and the preceding hint text does
                            // not.
                            logon.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            hint1View.append(" ");
                            hint1View.append(logon);
                        }
                    }
                });
            } else {
                appIconView.setImageResource(R.drawable.icon);
                appNameView.setText(R.string.app_name);

                getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQueryFail(int resultCode, String strInfo) {
                    }

                    @Override
                    public void onQuerySuccess(UserInfo userInfo) {
                        String userName = getDisplayName(userInfo);
                        if (!TextUtils.isEmpty(userName)) {
                            appNameView.setText(userName);
                        }
                    }
                });

                hint1View.setVisibility(View.GONE);
                hint2View.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the first non-empty value of nickName, userName and logonIdTM. For example, an empty
     * nickName and a userName of alice gives alice. A null user, or all three fields empty, gives
     * an empty string, which both callers treat as nothing to show.
     */
    private String getDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        String userName = "";
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            userName = userInfo.nickName;
        } else if (!TextUtils.isEmpty(userInfo.userName)) {
            userName = userInfo.userName;
        } else if (!TextUtils.isEmpty(userInfo.logonIdTM)) {
            userName = userInfo.logonIdTM;
        }
        return userName;
    }

    // 确认登录,如果用户没有登录，则启动登录界面
    private void ensureLogin() {
        // Request code 10 ties the login screen's result to the check in onActivityResult, and the
        // fromAuth extra is passed along with it.
        if (!isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("fromAuth", true);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.login_page_auth_static);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean onBackKeyPressed() {
        // A back press always reports RESULT_CANCELED to the caller and consumes the key by
        // returning true.
        setResult(Activity.RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuningLog.i(TAG, "onActivityResult " + requestCode + " resultCode " + resultCode);
        // 登录成功，但是用户取消登录授权时，直接退出
        if (requestCode == 10) {
            // Any result other than RESULT_LOGIN_SUCCESS, including leaving the login screen
            // without signing in, cancels the whole authorization.
            if (resultCode == LoginActivity.RESULT_LOGIN_SUCCESS) {
                // 登录成功后启动登录授权框
                refreshAuthView();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

}
