/*
 * Routes a PayCode from the intent to a payment-plugin action once login is confirmed. onCreate
 * marks the cached login check stale and calls routeByPayCode, which goes through ensureLoggedIn
 * to authCallback. That listener branches on the code: fingerprint queries reported as JSON
 * through EPAFusionState's result callback, pay-password verification, pay management, the
 * real-name callback, the home page, the card page or the payment code. Sub-pages it starts
 * (real-name auth as 117 or 154, the guest H5 page as 145) return through onActivityResult, which
 * completes the same routing.
 */
package com.mivaro.epa_plugin.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.info.AccountInfo;
import com.mivaro.epa_plugin.account.loader.FingerprintPayStatusApi;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.h5.GuestDealH5Activity;
import com.mivaro.epa_plugin.home.HomeActivity;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ExchangeCallbackHelper;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRoutingActivity extends EPAPluginBaseActivity
{
    /**
     * Read once from the PayCode extra and never changed. authCallback and onActivityResult both
     * branch on it, and authCallback only runs for a non-empty code because routeByPayCode stops
     * empty codes before any login check.
     */
    private String payCode;
    /**
     * Built fresh by the 9999 branch before its jsType switch; the asynchronous callbacks of cases
     * 2 and 3 add their keys to this same object and send it as a string.
     */
    private JSONObject resultJson;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        payCode = getIntent().getStringExtra("PayCode");
        // 9999, 9998 and 9996 are recorded under one statistics page; every other code, including
        // a missing one, is recorded under the other.
        if ("9999".equals(payCode) || "9998".equals(payCode) || "9996".equals(payCode)){
            setStatisticsPageName(getString(R.string.statisticsdata10058));
            setStatisticsPageCode(getString(R.string.statisticsdata10058));
        }else{
            setStatisticsPageName(getString(R.string.statisticsdata10078));
            setStatisticsPageCode(getString(R.string.statisticsdata10078));
        }
        // Tapping the otherwise empty layout closes the page, so the user can leave while a login
        // check or query is still pending.
        findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        AccountUtils.refreshState();
        // Clearing the shared flag makes ensureLoggedIn run a fresh ActionChecker check for a
        // logged-in user instead of reporting success from an earlier check.
        ActionChecker.loggedIn = false;
        routeByPayCode();
    }



    //支付码不为空时先确认登录，否则提示并关闭页面
    private void routeByPayCode(){
        // TextUtils.isEmpty is true for both null and "", so a missing PayCode extra also takes
        // the toast-and-close path.
        if (!TextUtils.isEmpty(payCode)){
            ensureLoggedIn(authCallback);
        }else{
            ToastHelper.showToast("pay code is not right");
            finish();
        }
    }

    /**
     * Receives the login outcome either directly from ensureLoggedIn or later from ActionChecker.
     * It dismisses the loading view shown by ensureLoggedIn, ignores results that arrive after the
     * activity is gone, and closes the page on failure. On success the code picks the target, and
     * any code not listed below takes the payment-code branch.
     */
    private ActionChecker.LoginStateListener authCallback = new ActionChecker.LoginStateListener() {
        @Override
        public void onLoginResult(boolean success) {
            LoadingManager2.getInstance().dismiss();
            if (ActivityStateUtil.isActivityInvalid(activity))
                return;
            if (success) {
                if (payCode.equals("9999")){
                    resultJson = new JSONObject();
                    // An absent jsType reads as 0. Case 1 answers synchronously, case 2 waits for
                    // a server query and case 3 waits for the fingerprint SDK; each case reports
                    // resultJson as a string through the result callback and then closes the page.
                    int jsType = getIntent().getIntExtra("jsType",0);
                    switch (jsType){
                        case 1:
                        {
                            FpProxyUtils fpProxyUtils= FpProxyUtils.getInstance();
                            boolean supportedAndhasEnrolled = fpProxyUtils.supportedAndhasEnrolled();
                            try
                            {
                                // For an enrolled device this yields
                                // {"isSupport":true,"bioAuthType":1}.
                                resultJson.put("isSupport",supportedAndhasEnrolled);
                                resultJson.put("bioAuthType",1);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            // Without a registered result callback nothing is reported, but the
                            // page still closes.
                            if (EPAFusionState.getResultCallback() != null)
                            {
                                EPAFusionState.getResultCallback().getCallBackResult(resultJson.toString());
                            }
                            finish();
                        }
                        break;
                        case 2:
                        {
                            // The loading view stays up until onResult. onResult dismisses it
                            // before the validity check, so it is cleared even if the activity is
                            // already gone.
                            LoadingManager2.getInstance().show(activity);
                            FingerprintPayStatusApi fingerprintPayStatusApi=new FingerprintPayStatusApi();
                            fingerprintPayStatusApi.queryFingerprintPayStatus(new FingerprintPayStatusApi.Callback2() {
                                @Override
                                public void onResult(AccountInfo info) {
                                    LoadingManager2.getInstance().dismiss();
                                    if (ActivityStateUtil.isActivityInvalid(activity))
                                        return;
                                    try
                                    {
                                        resultJson.put("bioAuthPaySwitch",info.ftrSwitchStatus);
                                        resultJson.put("openStatus",info.isOpen);
                                        resultJson.put("ifaaToken",info.token);
                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    if (EPAFusionState.getResultCallback() != null)
                                    {
                                        EPAFusionState.getResultCallback().getCallBackResult(resultJson.toString());
                                    }
                                    finish();
                                }
                            });
                        }
                        break;
                        case 3:
                        {
                            // The SDK is handed this activity, the request cookie store and the
                            // current user id; its outcome arrives in callBack below.
                            FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SN_ANDROID,"2.9.7", activity, RequestManager.getInstance().getCookieStore(),
                                    CustomViewHelper.getUserId(), new FpProxyUtils.OpenFpPayListener()
                                    {
                                        @Override
                                        public void callBack(FpProxyUtils.OpenFpPayResult openFpPayResult, String s)
                                        {
                                            // Results arriving after the page has become invalid
                                            // are dropped, so nothing is reported for them.
                                            if (ActivityStateUtil.isActivityInvalid(activity))
                                                return;
                                            // Reported status: "0" for SUCCESS, "1" for FAIL,
                                            // FIND_PAY_PWD and NOENROLLED, "2" for CANCEL.
                                            // NEED_LOGON reports nothing and runs the login check
                                            // again instead.
                                            String status = "";
                                            switch (openFpPayResult)
                                            {
                                                case SUCCESS:
                                                    ToastHelper.showToast("开通成功");
                                                    status = "0";
                                                    break;
                                                case FAIL:
                                                    ToastHelper.showToast(s);
                                                    status = "1";
                                                    break;
                                                case FIND_PAY_PWD:
                                                    status = "1";
                                                    break;
                                                case NEED_LOGON:
                                                    // Clearing the flag makes ensureLoggedIn recheck
                                                    // login. Once that succeeds, authCallback runs the
                                                    // whole 9999 branch again, building a new resultJson
                                                    // and restarting the same jsType, so nothing is
                                                    // reported for this attempt.
                                                    ActionChecker.loggedIn = false;
                                                    ensureLoggedIn(authCallback);
                                                    return;
                                                case CANCEL:
                                                    status = "2";
                                                    break;
                                                case NOENROLLED:
                                                    status = "1";
                                                    break;
                                            }
                                            // A JSONException from put is only printed, so the
                                            // callback still receives whatever resultJson already
                                            // held.
                                            try
                                            {
                                                resultJson.put("status", status);
                                            } catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }
                                            if (EPAFusionState.getResultCallback() != null)
                                            {
                                                EPAFusionState.getResultCallback().getCallBackResult(resultJson.toString());
                                            }
                                            finish();
                                        }
                                    });
                        }
                        break;
                    }

                }else if(payCode.equals("9998")){
                    Bundle bundle = getIntent().getExtras();
                    String channel = bundle.getString("channel");
                    String channelType=bundle.getString("channelType");
                    String channelCode=bundle.getString("channelCode");
                    String cooCode=bundle.getString("cooCode");
                    // Whether the password is verified or the check is cancelled, this page just
                    // closes; nothing is set as a result here.
                    PayPwdManager2.getInstance().verifyPayPwd(activity, new PayPwdManager2.OnVerifiedListener() {
                        @Override
                        public void onVerified() {
                            finish();
                        }
                    }, new PayPwdManager2.OnCancelledListener() {
                        @Override
                        public void onCancelled() {
                            finish();
                        }
                    });
                }else if(payCode.equals("0001")){
                    if (AccountUtils.hasPayAuthorization()){
                        // finish() only marks the page for closing, so the launch below still runs
                        // from this activity.
                        finish();
                        Intent intent = new Intent(activity , PayManageActivity.class);
                        launchActivity(intent);
                    }else {
                        // Without pay authorization the user is asked first. Cancel closes the
                        // page, and confirm starts real-name auth as request 154; onActivityResult
                        // opens PayManageActivity only if that request returns RESULT_OK.
                        AlertDialogHelper.show(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel),
                            getString(R.string.epafusion_toauth_go), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialogHelper.dismiss();
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startRealNameAuth(154);
                                    AlertDialogHelper.dismiss();
                                }
                            }, getFragmentManager() , true,getResources().getColor(R.color.dialog_confirm),getResources().getColor(R.color.dialog_confirm));
                    }
                }else if (payCode.equals("9997")){
                    // Signals completion to the real-name callback held by EPAFusionState and
                    // closes the page; that callback has to be set before a 9997 code arrives.
                    EPAFusionState.getRealNameCallback().onComplete();
                    finish();
                }else if (payCode.equals("9996")){
                    Intent intent = new Intent(activity , HomeActivity.class);
                    // All incoming extras, PayCode included, are forwarded to HomeActivity.
                    intent.putExtras(getIntent().getExtras());
                    launchActivity(intent);
                    finish();
                }else if ("10000".equals(payCode)){
                    // needsH5Flow takes precedence over authorization: while it holds, the guest
                    // H5 page opens first and this page waits for its result.
                    if (AccountUtils.needsH5Flow()) {
                        try {
                            // The back URL is percent-encoded as UTF-8 so its own ? and &
                            // characters stay inside the single backUrl parameter. The guest page
                            // returns as request 145, where the same decision is made again after
                            // a random-number exchange.
                            openH5Url(UrlConfig.getInstance().clearGuestUrl() + "?backUrl=" + URLEncoder.encode(UrlConfig.getInstance().doneThenCloseUrl(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Only with authorization does the card page open at once. Otherwise the
                        // dialog's confirm starts real-name auth as 117, and a RESULT_OK for it
                        // opens the card page because payCode is 10000.
                        if (AccountUtils.hasAuthorization()) {
                            PluginRouter.getInstance().openSnCard(activity);
                            finish();
                        }else {
                            AlertDialogHelper.show(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel),
                                getString(R.string.epafusion_toauth_go), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialogHelper.dismiss();
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startRealNameAuth(117);
                                        AlertDialogHelper.dismiss();
                                    }
                                }, getFragmentManager(), false);
                        }
                    }
                }else{
                    // Every remaining non-empty code lands here and follows the same steps as
                    // 10000, but the target is the payment code page.
                    if (AccountUtils.needsH5Flow()) {
                        try {
                            openH5Url(UrlConfig.getInstance().clearGuestUrl() + "?backUrl=" + URLEncoder.encode(UrlConfig.getInstance().doneThenCloseUrl(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else {
                        if (AccountUtils.hasAuthorization()) {
                            finish();
                            PluginRouter.getInstance().openPaymentCode(activity);
                        }else {
                            AlertDialogHelper.show(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel),
                                getString(R.string.epafusion_toauth_go), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialogHelper.dismiss();
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startRealNameAuth(117);
                                        AlertDialogHelper.dismiss();
                                    }
                                }, getFragmentManager(), false);
                        }
                    }
                }
            }else {
                finish();
            }
        }
    };

    /**
     * With no session, it asks the host app to log in and, on success, calls itself again so the
     * next pass reaches the check; a failed host login closes the page. If the shared flag already
     * says checked, the listener gets true synchronously. Otherwise it shows loading and registers
     * the listener before starting ActionChecker's check, so the listener is in place when the
     * result is delivered.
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
        } else if (ActionChecker.loggedIn) {
            listener.onLoginResult(true);
        } else {
            LoadingManager2.getInstance().show(activity);
            ActionChecker.getInstance().addListener(listener);
            ActionChecker.getInstance().checkLogin(EPAFusionState.getAppContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 114 with RESULT_OK re-registers authCallback before toLogin, so the callback is
        // registered for ActionChecker's next reported login result.
        if (requestCode == 114 && resultCode == Activity.RESULT_OK) {
            LoadingManager2.getInstance().dismiss();
            ActionChecker.getInstance().addListener(authCallback);
            toLogin();
        }else {
            super.onActivityResult(requestCode, resultCode, data);
            // Since 114 with RESULT_OK was handled above, only 155 with RESULT_OK reaches this
            // empty branch, and the page stays open.
            if ((requestCode == 114 || requestCode == 155) && resultCode == RESULT_OK){
                // 此时无需处理
            }else {
                // 117 matches startRealNameAuth(117). The target opens only on RESULT_OK; the page
                // closes either way.
                if (requestCode == 117){
                    if (resultCode == Activity.RESULT_OK){
                        if ("10000".equals(payCode)) {
                            PluginRouter.getInstance().openSnCard(activity);
                        }else{
                            PluginRouter.getInstance().openPaymentCode(activity);
                        }
                    }
                    finish();
                }else if (requestCode == 154){
                    // Request 154 comes from the 0001 authorization dialog. The page closes in
                    // every case, and PayManageActivity opens only on RESULT_OK.
                    finish();
                    if (resultCode == Activity.RESULT_OK){
                        Intent intent = new Intent(activity, PayManageActivity.class);
                        launchActivity(intent);
                    }
                }else if (requestCode == 145 && resultCode == RESULT_OK){
                    // H5 页面成功返回后，重新交换随机数再继续跳转
                    LoadingManager2.getInstance().show(activity);
                    // SUCCESS re-runs the decision from authCallback: if the H5 flow is still
                    // needed, the guest page opens again as 145; if authorized, the card page
                    // (10000) or payment code opens; otherwise the authorization dialog is shown.
                    // FAIL and every other result close the page.
                    ExchangeCallbackHelper.exchange(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                        @Override
                        public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String s) {
                            LoadingManager2.getInstance().dismiss();
                            switch (exchangeRmdNumResult) {
                                case SUCCESS:
                                    if (AccountUtils.needsH5Flow()) {
                                        try {
                                            openH5Url(UrlConfig.getInstance().clearGuestUrl() + "?backUrl=" + URLEncoder.encode(UrlConfig.getInstance().doneThenCloseUrl(), "utf-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        if (AccountUtils.hasAuthorization()) {
                                            if ("10000".equals(payCode)) {
                                                PluginRouter.getInstance().openSnCard(activity);
                                            }else{
                                                PluginRouter.getInstance().openPaymentCode(activity);
                                            }
                                            finish();
                                        }else {
                                            AlertDialogHelper.show(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel),
                                                getString(R.string.epafusion_toauth_go), null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startRealNameAuth(117);
                                                        AlertDialogHelper.dismiss();
                                                    }
                                                },getFragmentManager(), false);
                                        }
                                    }
                                    break;
                                case FAIL:
                                    finish();
                                    break;
                                default:
                                    finish();
                                    break;
                            }
                        }
                    });
                }else {
                    // Any other request code, and 145 without RESULT_OK, closes the page.
                    finish();
                }
            }
        }
    }

    /**
     * Only URLs starting with http, which covers https, are opened. The guest H5 page is started
     * as request 145 so its result comes back to onActivityResult.
     */
    private void openH5Url(String url){
        if (url.startsWith("http")){
            Intent intent = new Intent(activity , GuestDealH5Activity.class);
            intent.putExtra("url", url);
            launchActivityForResult(intent , 145);
        }
    }
}
