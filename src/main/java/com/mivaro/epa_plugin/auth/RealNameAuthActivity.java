/*
 * Runs the real-name verification web page after making sure the user is logged in, then tells the
 * calling activity whether the account reached level "02". onCreate reads the source and tunnel
 * values from the intent and lets EPAFusionState override them. It then either opens the page at
 * once or registers a login listener and calls toLogin. startAuthH5 launches the page with request
 * code 157. onActivityResult refreshes through ExchangeCallbackHelper.exchange and sets RESULT_OK
 * only for level "02" before finishing.
 */
package com.mivaro.epa_plugin.auth;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ExchangeCallbackHelper;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 实名界面
 */
public class RealNameAuthActivity extends EPAPluginBaseActivity {


    private Bundle extras;
    /**
     * Used when the intent carries no extras; whatever this holds at launch time is appended to
     * the verification URL in startAuthH5.
     */
    private String validSource = "53";
    private String tunnelData = "53";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatisticsPageCode(getString(R.string.statisticsdata10050));
        setStatisticsPageCode(getString(R.string.statisticsdata10050));

        //获取 intent 传进来的参数

        extras = getIntent().getExtras();
        //如果有 source 就进行保存，如果没有则取默认的 53
        if (null != extras) {
            // Bundle.getString with a default returns "53" when the key is missing and also when
            // it holds null.
            validSource = extras.getString("ValidSource", "53");
            tunnelData = extras.getString("tunnelData", "53");
            LogUtils2.logWarningTagged("RealNameAuthActivity",
                    "ValidSource = " + validSource + " tunnelData = " + tunnelData);
        } else {
            LogUtils2.logWarningTagged("RealNameAuthActivity", "oncreate bundle is null");
        }

        // This check runs after the extras are read, so for that source both values become "1149"
        // whatever the intent passed.
        if (EPAFusionState.isInspurSource()) {
            //特定来源时,设置为1149 实名认证 source
            validSource = "1149";
            tunnelData = "1149";
        }

        initActionChecker();

        //先判断是否登陆了
        ActionChecker.LoginStateListener actionCheckerLoginListener = new ActionChecker.LoginStateListener() {

            @Override
            public void onLoginResult(boolean isLogin) {
                // The login result can arrive after the activity is no longer valid, and in that
                // case nothing is launched; a false result also launches nothing here.
                if (ActivityStateUtil.isActivityInvalid(activity)) return;

                if (isLogin) {
                    /*如果已经登录直接跳入实名H5*/
                    startAuthH5();
                }
            }

        };

        // When already logged in, the same listener is called directly with true, so both paths
        // reach startAuthH5 through one place.
        if (ActionChecker.loggedIn) {
            actionCheckerLoginListener.onLoginResult(true);
        } else {
            setLoginListener(actionCheckerLoginListener);
            toLogin();
        }
    }

    /**
     * 跳转到H5实名认证页
     */
    private void startAuthH5() {

        // 进入实名认证
        Intent intent = new Intent(RealNameAuthActivity.this.activity, CommonH5Activity.class);
        try {
            intent.putExtra("url", new StringBuilder(UrlConfig.getInstance().identityVerificationUrl()).append(validSource).
                    append("&backUrl=").append
                            (URLEncoder.encode(UrlConfig.getInstance().doneThenCloseUrl(), "utf-8")).toString());
        } catch (UnsupportedEncodingException e) {
            ;
        }
        // 157 must match the case in onActivityResult for the page's return to trigger the account
        // refresh.
        launchActivityForResult(intent, 157);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 157:
                LoadingManager2.getInstance().init(activity);
                LoadingManager2.getInstance().show();
                ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {

                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult error, ExchangeRmdNumInterface mExchangeRmdNumInterface,
                                         String exchangeRandomNum) {

                        LoadingManager2.getInstance().dismiss();

                        // Only level "02" sets RESULT_OK on the host activity; any other level
                        // finishes without setting a result here.
                        String accountLever = AccountUtils.getAccountLevel();
                        if ("02".equals(accountLever)) {
                            //实名认证后给主项目返回结果
                            activity.setResult(RESULT_OK);
                        }

                        finish();
                    }
                });

                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
