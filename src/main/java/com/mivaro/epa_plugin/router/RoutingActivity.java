/*
 * Handles a yfbPlugin deep link by reading its PageCode query parameter. Codes starting with 0 go
 * through ensureLoggedIn to authCallback, which picks a target by the last three digits:
 * pay-password check then mobile change (001), repay or transfer-history H5 pages (002, 005),
 * pay-password check then PayPwdTransferActivity (003), or the balance page behind an
 * authorization dialog (004). Codes starting with 1 skip the login check, and only one ending in
 * 101 opens a web page. Every sub-page result is passed to this page's caller and the page closes.
 */
package com.mivaro.epa_plugin.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;
import com.mivaro.epa_plugin.account.modifymobile.ModifyMobileHelper;

public class RoutingActivity extends EPAPluginBaseActivity {

    String routeUrl;

    /**
     * Normalized PageCode, "" when absent, read by authCallback once login completes.
     */
    private String routePageCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatisticsPageName(getString(R.string.statisticsdata10058));
        setStatisticsPageCode(getString(R.string.statisticsdata10058));
        initHeadView();
        handleUri(getIntent().getDataString());
    }

    private void handleUri(String uriStr) {
        String pageCode = "";
        // Any exception closes the page without a message. For example, a null data string makes
        // Uri.parse throw, and a URI without a scheme makes getScheme() return null.
        try {
            Uri uri = Uri.parse(uriStr);
            if (!uri.getScheme().equals("yfbPlugin")) {
                ToastHelper.showToast("scheme is not right");
                finish();
                return;
            }
            pageCode = uri.getQueryParameter("PageCode");
        } catch (Exception e) {
            finish();
            return;
        }
        routeUrl = uriStr;
        if (pageCode == null) {
            pageCode = "";
        }
        routePageCode = pageCode;
        // The first character picks the series and the ending picks the page. For example, "0003"
        // reaches the 003 target after login, while "2003" is rejected with a toast.
        if (pageCode.startsWith("0")) {
            ensureLoggedIn(authCallback);
        } else if (pageCode.startsWith("1")) {
            handleOneSeriesPage(pageCode);
        } else {
            ToastHelper.showToast("page code is not right");
            finish();
        }
    }

    private ActionChecker.LoginStateListener authCallback = new ActionChecker.LoginStateListener() {

        @Override
        public void onLoginResult(boolean success) {
            if (ActivityStateUtil.isActivityInvalid(activity))
                return;
            if (success) {
                if (routePageCode.endsWith("001")){
                    PayPwdManager2.getInstance().verifyPayPwd(activity, new PayPwdManager2.OnVerifiedListener() {
                        @Override
                        public void onVerified() {
                            modifyMobile();
                        }
                    }, new PayPwdManager2.OnCancelledListener() {
                        @Override
                        public void onCancelled() {
                            finish();
                        }
                    });
                }else if (routePageCode.endsWith("002")) {
                    openH5Url(UrlConfig.getInstance().repayUrl());
                }else if (routePageCode.endsWith("005")) {
                    openH5Url(UrlConfig.getInstance().transferHistoryUrl());
                }else if (routePageCode.endsWith("003")){
                    PayPwdManager2.getInstance().verifyPayPwd(activity, new PayPwdManager2.OnVerifiedListener() {
                        @Override
                        public void onVerified() {
                            Intent intent = new Intent(activity, PayPwdTransferActivity.class);
                            // Requests 142, 143 and 145 need no handling of their own, since
                            // onActivityResult relays any result to this page's caller.
                            launchActivityForResult(intent, 142);
                        }
                    }, new PayPwdManager2.OnCancelledListener() {
                        @Override
                        public void onCancelled() {
                            finish();
                        }
                    });
                }else if (routePageCode.endsWith("004")){
                    // The balance page needs pay authorization; confirming the dialog starts
                    // real-name auth with code 109.
                    if (AccountUtils.hasPayAuthorization()) {
                        Intent intent = new Intent(activity, AccountBalanceActivity.class);
                        launchActivityForResult(intent, 143);
                    }else {
                        AlertDialogHelper.show(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel),
                            getString(R.string.epafusion_toauth_go), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startRealNameAuth(109);
                                    AlertDialogHelper.dismiss();
                                }
                            }, getFragmentManager());
                    }
                }
            }
        }
    };

    /**
     * Besides the flag, this compares the current account with ActionChecker.lastUserId, which
     * must be non-null. After an account switch, cached state is refreshed and the flag cleared,
     * so the new account is checked again before the listener hears true. A failed host login
     * closes the page.
     */
    private void ensureLoggedIn(final ActionChecker.LoginStateListener listener) {
        if (!CustomViewHelper.isLoggedIn()) {
            EPAFusionState.getExternalService().callExternalLogin(new EPAFusionProxy.LoginCallback() {
                @Override
                public void onLoginResult(boolean success) {
                    if (success) {
                        ensureLoggedIn(listener);
                    } else {
                        finish();
                    }
                }
            });
        } else {
            //刷新当前账户信息
            final String currentAccount = CustomViewHelper.getAccountId();
            if (!ActionChecker.lastUserId.equals(currentAccount)) {
                AccountUtils.refreshState();
                ActionChecker.lastUserId = currentAccount;
                ActionChecker.loggedIn = false;
            }
            if (ActionChecker.loggedIn) {
                listener.onLoginResult(true);
            } else {
                ActionChecker.getInstance().addListener(listener);
                ActionChecker.getInstance().checkLogin(activity);
            }
        }
    }

    /**
     * The 1-series needs no login. Even so, a logged-in account switch still refreshes cached
     * state and clears the flag, just as ensureLoggedIn does.
     */
    private void handleOneSeriesPage(String pageCode) {
        if (CustomViewHelper.isLoggedIn()) {
            final String currentAccount = CustomViewHelper.getAccountId();
            if (!ActionChecker.lastUserId.equals(currentAccount)) {
                AccountUtils.refreshState();
                ActionChecker.lastUserId = currentAccount;
                ActionChecker.loggedIn = false;
            }
        }

        if (pageCode.endsWith("101")) {
            openWebPage(UrlConfig.getInstance().chongInitPageUrl());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including a cancel, is copied to this page's own result before closing, so
        // whoever opened the deep link sees the sub-page's outcome.
        activity.setResult(resultCode, data);
        finish();
    }

    private void modifyMobile(){
        ModifyMobileHelper.startModifyMobile(activity, new ModifyMobileProxy.ModifyMobileCallback() {
            @Override
            public void onResult(ModifyMobileProxy.ModifyMobileResult result, boolean hadFaceRecognitionAuth, String message) {
                // The page closes whatever the result. finish() does not stop this method, so
                // NEED_LOGON still starts the login flow.
                finish();
                switch (result) {
                    case NEED_LOGON:
                        toLogin();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openH5Url(String url){
        // Only http or https URLs open CommonH5Activity, as request 145.
        if (url.startsWith("http")){
            Intent intent = new Intent(activity , CommonH5Activity.class);
            intent.putExtra("url" , url);
            launchActivityForResult(intent, 145);
        }
    }
}
