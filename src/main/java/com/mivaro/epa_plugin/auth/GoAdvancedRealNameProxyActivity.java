/*
 * Opens the verification web page for real-name plus bank card and, once that page closes, reports
 * the account's new state through the callback held by EPAFusionState. onCreate builds the page
 * URL and starts it with request code 158. On that code, onActivityResult shows a loading view and
 * runs ExchangeCallbackHelper.exchange; the exchange callback reads AccountUtils.getAccountLevel,
 * picks an AuthResult and finishes. The web page's own result code and data are never read, so
 * only the account level fetched afterwards decides the outcome.
 */
package com.mivaro.epa_plugin.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ExchangeCallbackHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 负责处理实名+银行卡的回调
 */
public class GoAdvancedRealNameProxyActivity extends EPAPluginBaseActivity {

    /**
     * Receives the AuthResult chosen after the verification page closes; the instance called is
     * whatever EPAFusionState.getAdvancedAuthCallback returns at that moment.
     */
    public interface AuthResultCallback {
        void onResult(AuthResult result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(activity, CommonH5Activity.class);
        String source;
        // 如果传入了非空的 source 则使用它，否则默认为 7
        if (getIntent().hasExtra("source") && !TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
            source = getIntent().getStringExtra("source");
        } else {
            source = "7";
        }

        try {
            // The source value is appended directly after realAuthUrl(), followed by a backUrl
            // holding the done-then-close address percent-encoded in UTF-8; with no source extra
            // this gives realAuthUrl() + "7&backUrl=" + the encoded address.
            i.putExtra("url",
                    new StringBuilder(UrlConfig.getInstance().realAuthUrl()).append(source).append("&backUrl=").append(URLEncoder
                            .encode(UrlConfig.getInstance().doneThenCloseUrl(), "utf-8")).toString());
        } catch (UnsupportedEncodingException e) {
            ;
        }

        // 158 must match the case in onActivityResult, or the page's return is never turned into a
        // callback.
        startActivityForResult(i, 158);
    }

    public enum AuthResult {
        SUCCESS,
        FAILURE,
        PENGDING_REVIEW
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 158:
                LoadingManager2.getInstance().init(activity);
                LoadingManager2.getInstance().show();
                ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult error, ExchangeRmdNumInterface mExchangeRmdNumInterface,
                                         String exchangeRandomNum) {
                        LoadingManager2.getInstance().dismiss();
                        String accountLevel = AccountUtils.getAccountLevel();
                        // Level "01" or "02" reports PENGDING_REVIEW when AccountUtils says a
                        // review is pending, and FAILURE otherwise; "03" reports SUCCESS; any
                        // other level reports nothing, but the activity still finishes below.
                        if ("01".equals(accountLevel) || "02".equals(accountLevel)) {
                            if (AccountUtils.isAuthUnderReview()) {
                                EPAFusionState.getAdvancedAuthCallback().onResult(AuthResult.PENGDING_REVIEW);
                            } else {
                                EPAFusionState.getAdvancedAuthCallback().onResult(AuthResult.FAILURE);
                            }
                        } else if ("03".equals(accountLevel)) {
                            EPAFusionState.getAdvancedAuthCallback().onResult(AuthResult.SUCCESS);
                        }
                        GoAdvancedRealNameProxyActivity.this.finish();
                    }
                });
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
