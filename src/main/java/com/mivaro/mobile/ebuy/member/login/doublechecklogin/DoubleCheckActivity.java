/*
 * Entry screen of a two-step login handoff that reads a system code, an encoded target URL passed
 * as adId, a ticket and a provider type from the intent. With no ticket it forwards straight to
 * the target. Otherwise the confirm button starts LoginTask with id 1. onResult routes replies by
 * task id: id 1 is the login reply, and id 2 carries a DoubleCheckResult that chooses between the
 * bind page, keeping a returned ticket for login, or handing off to DoubleCheck2Activity. Only one
 * login request is kept, and it is cancelled on a new click and in onDestroy.
 */
package com.mivaro.mobile.ebuy.member.login.doublechecklogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.MemberModule;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.doublechecklogin.model.DoubleCheckResult;
import com.mivaro.mobile.ebuy.member.login.doublechecklogin.task.LoginTask;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class DoubleCheckActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {
    private String targetUrl;
    private String providerType;
    private String ticket;
    /**
     * Most recent login request; a click replaces it after cancelling the previous one if that one
     * is still running.
     */
    private LoginTask loginTask;
    private String sysCode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_check, true);
        setSatelliteMenuVisible(false);

        sysCode = getIntent().getStringExtra("sysCode");
        //adId就是targetUrl
        targetUrl = getIntent().getStringExtra("adId");
        // The adId extra arrives URL-encoded, so a%2Fb%3Fx%3D1 becomes a/b?x=1 here. It is encoded
        // again wherever it is embedded in a binding URL.
        targetUrl = URLDecoder.decode(targetUrl);
        ticket = getIntent().getStringExtra("ticket");
        providerType = getIntent().getStringExtra("providerType");
        getIntent().getStringExtra("MAName");
        getIntent().getStringExtra("MAValue");
        String sourceApp = getIntent().getStringExtra("sourceApp");
        String s = String.format(getResources().getString(R.string.login_double_check_use), sourceApp);
        ((TextView) findViewById(R.id.tv_use)).setText(s);

        // With no ticket there is nothing to log in with, so the screen forwards and closes right
        // away.
        if (TextUtils.isEmpty(ticket)) {
            //直接跳转到targetUrl
            navigateTo(targetUrl);
            finish();
        } else {
            bindConfirmButton();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling here makes onResult ignore a late reply for this destroyed activity, since it
        // skips cancelled tasks.
        if (loginTask != null && loginTask.isRunning()) {
            loginTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        headerBuilder.setTitle("示例商城登录");
        headerBuilder.setHeaderBackgroundColor(getResources().getColor(R.color.white));
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(!task.isCanceled()){
            // Task ids are set by the caller; id 1 is assigned in bindConfirmButton.
            if (task.getId() == 1) {
                if (result != null && result.isSuccess()) {
                    getUserService().afterLogin(false);
                    navigateTo(targetUrl);
                } else if (result != null && result.getErrorCode() == -1) {
                    navigateTo(targetUrl);
                } else if (result != null && result.getErrorCode() == -3) {
                    // -3 is the not-bound reply, and the result's error message is used as the
                    // binding ticket. Here only targetUrl is encoded.
                    navigateTo(SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?" + "bindingTicket=" + result.getErrorMessage() + "&providerType=" + providerType + "&agentType=wap&targetUrl=" + URLEncoder.encode(targetUrl));
                } else {
                    navigateTo(targetUrl);
                }
                finish();
            } else if (task.getId() == 2) {
                // The button is rebound on every id-2 reply, and a later click reads whatever
                // ticket value is set below.
                bindConfirmButton();
                if (result != null && result.isSuccess()) {
                    // Success data is cast to DoubleCheckResult, the type ThirdTicketUserTask
                    // places in its successful results.
                    DoubleCheckResult data = (DoubleCheckResult) result.getData();
                    // There are three outcomes. needBind opens the binding page with the returned
                    // ticket. isOwn swaps in the returned ticket for the next confirm click.
                    // Otherwise a non-empty ticket goes to DoubleCheck2Activity for a second
                    // confirmation, and an empty one forwards to targetUrl.
                    if (data.isNeedBind()) {
                        //未绑定，跳转注册绑定页面
                        navigateTo(SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?" + "bindingTicket=" + data.getTicket() + "&providerType=" + providerType + "&agentType=wap&targetUrl=" + URLEncoder.encode(targetUrl));
                        finish();
                    } else if (data.isOwn()) {
                        //已绑定，使用loginTicket走登录流程
                        ticket = data.getTicket();
                    } else {
                        //isown false，如果没有loginTicket，ticket直接跳转targetUrl
                        if (TextUtils.isEmpty(data.getTicket())) {
                            navigateTo(targetUrl);
                            finish();
                        } else {
                            //如果有loginTicket，跳转确认页面
                            Intent intent = new Intent(DoubleCheckActivity.this, DoubleCheck2Activity.class);
                            intent.putExtra("ticket", data.getTicket());
                            intent.putExtra("targetUrl", targetUrl);
                            intent.putExtra("providerType", providerType);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // Failure keeps the screen open with the button already rebound, so the user
                    // can try again.
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void navigateTo(String url) {
        if (!TextUtils.isEmpty(url)) {
            MemberModule.homeBtnForward(DoubleCheckActivity.this, url);
        }
    }

    private void bindConfirmButton() {
        findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that CommonParamsUtil.isFastClick(500) flags as too quick is ignored, so
                // one tap does not start two logins.
                if (CommonParamsUtil.isFastClick(500)) return;
                // ticket is read at click time, so a value replaced in onResult takes effect here.
                if (TextUtils.isEmpty(ticket)) {
                    navigateTo(targetUrl);
                    finish();
                } else {
                    if (loginTask != null && loginTask.isRunning()) {
                        loginTask.cancel();
                    }
                    loginTask = new LoginTask(targetUrl, sysCode, ticket);
                    // Id 1 is what sends the reply into the login branch of onResult.
                    loginTask.setId(1);
                    loginTask.setOnResultListener(DoubleCheckActivity.this);
                    loginTask.execute();
                }
            }
        });
    }
}
