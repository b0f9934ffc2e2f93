/*
 * Runs a password-free login through the phone's mobile operator for an activity's login screen,
 * with operator type "1" using the com.cmic.sso SDK and "2" using the CtAuth SDK. setOperatorType
 * fills the operator views and loads the locally stored phone number. A tap on the free-login view
 * asks the operator for the device's number and compares it with that stored number. On a match it
 * asks for an operator token and runs SecretFreeOauthLoginTask, whose result returns through
 * onResult. Every failure hides the loading view, shows a toast, asks the callback to switch login
 * mode and sends a statistics report.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.ResultListener;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.callback.SecretFreeLoginCallback;
import com.mivaro.mobile.ebuy.member.login.common.task.SecretFreeOauthLoginTask;
import com.mivaro.mobile.ebuy.member.login.custom.view.AgreementDialog;
import com.mivaro.mobile.ebuy.member.login.custom.view.TelecomAgreementDialog;
import com.mivaro.mobile.ebuy.member.myebuy.statistic.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the two operator views and as result listener for the login task,
 * so one instance holds the state of a single login attempt. SDK results arrive through the
 * listener fields below.
 */
public class OperatorLoginHelper implements View.OnClickListener, SuningNetTask.OnResultListener {

    /**
     * Every method relies on this activity for views, strings, statistics and the UI thread.
     */
    private SuningBaseActivity activity;
    private TextView changePhoneView;
    private TextView operatorName;
    private TextView agreementView;
    private TextView operatorPhone;
    private TextView freeLoginAgreementView;
    private ImageView operatorLabel;
    /**
     * The raw operator type, "1" or "2"; onClick and AgreementSpan read it again to pick the SDK
     * and the statistics ids.
     */
    private String operatorType;
    /**
     * Set by verifyPhoneNumber from the CtAuth pre-code result, then passed to requestNetworkAuth
     * in requestCtNetworkAuth.
     */
    private String accessCode;
    /**
     * Filled from the CtAuth token response; the login only goes ahead when it is non-empty.
     */
    private String openId;
    /**
     * Number read from SuningSP under "phone_number", defaulting to an empty string; each operator
     * number must equal it before a token is requested.
     */
    private String localPhoneNumber;
    private SecretFreeLoginCallback loginCallback;

    /**
     * The activity's layout must already contain every view that bindViews looks up, because the
     * click views get listeners at once and a missing id would leave them null.
     */
    OperatorLoginHelper(SuningBaseActivity activity) {
        this.activity = activity;
        bindViews();
    }

    /**
     * Only the change-phone view and the free-login view take clicks here; the agreement view gets
     * its clickable spans later in setAgreementText.
     */
    private void bindViews() {
        operatorLabel = (ImageView) activity.findViewById(R.id.ll_login_operator_lable);
        operatorName = (TextView) activity.findViewById(R.id.ll_login_operator_name);
        operatorPhone = (TextView) activity.findViewById(R.id.tv_login_operator_phone);
        changePhoneView = (TextView) activity.findViewById(R.id.tv_login_operator_change_phone);
        agreementView = (TextView) activity.findViewById(R.id.tv_login_operator_agreement);
        freeLoginAgreementView = (TextView) activity.findViewById(R.id.tv_logon_free_agreement);
        freeLoginAgreementView.setOnClickListener(this);
        changePhoneView.setOnClickListener(this);
    }

    public void setCallback(SecretFreeLoginCallback loginCallback){
        this.loginCallback = loginCallback;
    }

    /**
     * Type 1 and type 2 choose the operator name, icon and agreement text. Any other value, such
     * as the 0 that setOperatorType keeps for an unknown operator, leaves the views untouched.
     */
    private void updateOperatorView(int type) {
        switch (type) {
            case 1:
                operatorName.setText(activity.getString(R.string.login_secret_free_operator_move));
                operatorPhone.setText(localPhoneNumber);
                setAgreementText(activity.getString(R.string.login_move_agreement));
                operatorLabel.setImageResource(R.drawable.login_yd_icon);
                break;
            case 2:
                operatorName.setText(activity.getString(R.string.login_secret_free_operator));
                operatorPhone.setText(localPhoneNumber);
                setAgreementText(activity.getString(R.string.login_telecom_agreement));
                operatorLabel.setImageResource(R.drawable.login_ct_icon);
                break;
        }
    }

    /**
     * Handles a failure at any step of either operator's flow. The UI work and the report are
     * posted with runOnUiThread so they run on the main thread, whichever thread delivers the SDK
     * result.
     */
    private void handleLoginFailure(final JSONObject object, final int loginType) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideLoadingView();
                    activity.displayToast(activity.getString(R.string.login_secret_free_login_error));
                    //登录失败，切换登录方式
                    if (loginCallback != null) {
                        loginCallback.onSwitchLoginMode();
                    }
                    // loginType keeps the step apart: 0 is the CMCC number, 1 the CtAuth number, 2
                    // the CMCC token, and any other value, 3 in the callers, the CtAuth token. The
                    // object may be null, and each report method handles that.
                    switch (loginType) {
                        case 0:
                            //移动获取手机号
                            reportCmccPhoneFailure(object);
                            break;
                        case 1:
                            //电信获取手机号
                            reportCtPhoneFailure(object);
                            break;
                        case 2:
                            //移动获取token
                            reportCmccTokenFailure(object);
                            break;
                        default:
                            //电信获取token
                            reportCtTokenFailure(object);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Has to be called before the free-login view is tapped, since it sets operatorType and
     * localPhoneNumber, which onClick and the listeners read. For example, "2" sets type 2, labels
     * the page with the telecom layer and shows the telecom agreement.
     */
    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
        int type = 0;
        if ("1".equals(operatorType)) {
            type = 1;
            if (activity != null) {
                setPageLayer(activity.getResources().getString(R.string.login_nopassword_yd));
            }
        } else if ("2".equals(operatorType)) {
            type = 2;
            if (activity != null) {
                setPageLayer(activity.getResources().getString(R.string.login_nopassword_dx));
            }
        }
        // Read on every call, so a number saved after an earlier call is still picked up before
        // the views refresh.
        localPhoneNumber = SuningSP.getInstance().getPreferencesVal("phone_number", "");
        //更新界面
        updateOperatorView(type);
    }

    /**
     * Starts the CMCC number step; the result comes back in cmccPhoneListener.
     */
    private void requestCmccPhone() {
        com.cmic.sso.sdk.b.a.a(activity)
                .b("CMCC_APP_ID_PLACEHOLDER", "CMCC_APP_KEY_PLACEHOLDER", cmccPhoneListener);
    }

    /**
     * Handles the CMCC number response. The matched or mismatch report is sent before the outcome
     * is decided, so every response that is not null is counted.
     */
    private com.cmic.sso.sdk.b.b cmccPhoneListener = new com.cmic.sso.sdk.b.b() {
        @Override
        public void onGetTokenComplete(JSONObject object) {
            if (object == null) {
                handleLoginFailure(object, 0);
                return;
            }
            String resultCode = object.optString("resultCode");
            String desc = object.optString("desc");
            String securityPhone = object.optString("securityphone");
            //上报每次使用提供获取的手机号是否一致
            if(!TextUtils.isEmpty(securityPhone) && securityPhone.equals(localPhoneNumber)){
                reportCmccPhoneMatched();
            }else{
                reportCmccPhoneMismatch(object);
            }
            // All three must hold. For example, resultCode "103000" with desc "true" and a
            // securityphone equal to localPhoneNumber goes on to the token request, while the same
            // code with a different number falls into handleLoginFailure with type 0.
            if("103000".equals(resultCode) && "true".equals(desc)
                    && !TextUtils.isEmpty(securityPhone)
                    && securityPhone.equals(localPhoneNumber)){
                //手机号一致，获取登录token
                requestCmccLoginToken();
            }else {
                handleLoginFailure(object, 0);
            }
        }
    };

    /**
     * Starts the CtAuth number step; its raw string result goes to ctPreCodeListener.
     */
    private void requestCtPreCode() {
        CtAuth.getInstance().requestPreCode(null, ctPreCodeListener);
    }

    /**
     * Parses the CtAuth pre-code string. A JSON error passes a null object to the failure path,
     * because no parsed response is left to report.
     */
    private ResultListener ctPreCodeListener = new ResultListener() {
        @Override
        public void onResult(String s) {
            try {
                JSONObject object = new JSONObject(s);
                if(verifyPhoneNumber(object)){
                    requestCtNetworkAuth();
                }else {
                    handleLoginFailure(object, 1);
                }
            } catch (JSONException e) {
                handleLoginFailure(null, 1);
            }
        }
    };

    /**
     * Returns true only when result is 0, a data object exists, accessCode and number are both
     * non-empty and number equals localPhoneNumber. Side effect: accessCode is stored for
     * requestCtNetworkAuth.
     */
    private boolean verifyPhoneNumber(JSONObject object) {
        boolean canFree = false;
        // A missing "result" gives -1, so a response without it takes the failure branch.
        int result = object.optInt("result", -1);
        JSONObject data = object.optJSONObject("data");
        if (result == 0 && (data != null)) {
            reportCtPhoneStart();
            accessCode = data.optString("accessCode");
            String number = data.optString("number");
            // An empty stored number never matches, because the check needs a non-empty number
            // that equals it exactly.
            if(!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(number)
                    && number.equals(localPhoneNumber)){
                //可以免密
                canFree = true;
            }
            //上报每次服务给的手机号和本地存的是否一致
            if(!TextUtils.isEmpty(number) && number.equals(localPhoneNumber)){
                reportCtPhoneMatched();
            }else {
                reportCtPhoneMismatch(object);
            }
        }else {
            reportCtPhoneFailure(data);
        }
        return canFree;
    }

    /**
     * Posted to the UI thread before the CMCC token request is made; the response is handled by
     * cmccTokenListener.
     */
    private void requestCmccLoginToken() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportCmccPhoneStart();
                    com.cmic.sso.sdk.b.a.a(activity)
                            .a("CMCC_APP_ID_PLACEHOLDER", "CMCC_APP_KEY_PLACEHOLDER", cmccTokenListener);
                }
            });
        }
    }

    /**
     * Needs resultCode "103000" and a non-empty token. A null object or any other code gives
     * failure type 2. The token goes to loginWithToken with the "CMCC" flag.
     */
    private com.cmic.sso.sdk.b.b cmccTokenListener = new com.cmic.sso.sdk.b.b() {
        @Override
        public void onGetTokenComplete(JSONObject object) {
            if (object != null) {
                String resultCode = object.optString("resultCode");
                String token = object.optString("token");
                if ("103000".equals(resultCode) && !TextUtils.isEmpty(token)) {
                    //获取登录token
                    loginWithToken(token, "CMCC");
                } else {
                    handleLoginFailure(object, 2);
                }
            } else {
                handleLoginFailure(object, 2);
            }
        }
    };

    /**
     * Uses the accessCode stored by verifyPhoneNumber, so it must run only after that returned
     * true.
     */
    private void requestCtNetworkAuth() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CtAuth.getInstance().requestNetworkAuth(accessCode,
                            null, ctTokenListener);
                    reportCtPhoneStart();
                }
            });
        }
    }

    /**
     * The CtAuth token arrives as a string. An empty string, bad JSON, a missing responseData, or
     * an empty openId or accessToken each lead to failure type 3. Only a full response calls
     * loginWithToken with "CTCC".
     */
    private ResultListener ctTokenListener = new ResultListener() {
        @Override
        public void onResult(String s) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject responseData = object.optJSONObject("responseData");
                    if (responseData != null) {
                        String accessToken = responseData.optString("accessToken");
                        openId = responseData.optString("openId");
                        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                            loginWithToken(accessToken, "CTCC");
                        }else {
                            handleLoginFailure(object, 3);
                        }
                    }else{
                        handleLoginFailure(object, 3);
                    }
                } catch (JSONException e) {
                    handleLoginFailure(null, 3);
                }
            } else {
                handleLoginFailure(null, 3);
            }
        }
    };

    /**
     * Both branches use cmcc to choose the statistics ids. Any operatorType that is not "1" takes
     * the second id of each pair.
     */
    @Override
    public void onClick(View v) {
        boolean cmcc = "1".equals(operatorType);
        if(v.getId() == R.id.tv_login_operator_change_phone){
            StatisticsTools.setClickEvent(cmcc ? "8980118" : "8980124");
            StatisticsTools.setSPMClick("1MFZ8", cmcc ? "4JHA" : "SxLNx", "2", null, null);
            if (loginCallback != null){
                loginCallback.onSwitchLoginMode();
            }
        }else if(v.getId() == R.id.tv_logon_free_agreement){
            // The loading view shown here is hidden either in handleLoginFailure or in onResult
            // after the login task ends.
            activity.showLoadingView();
            if("1".equals(operatorType)){
                //移动
                requestCmccPhone();
            } else if("2".equals(operatorType)){
                //电信
                requestCtPreCode();
            }
            StatisticsTools.setClickEvent(cmcc ? "8980119" : "8980125");
            StatisticsTools.setSPMClick("1MFZ8", cmcc ? "4JHA" : "SxLNx", "3", null, null);
        }
    }

    /**
     * Builds the login task on the UI thread with the token, the operator flag and the risk
     * parameter for the login scene. The id set here is what onResult switches on, so the two must
     * stay equal.
     */
    private void loginWithToken(final String token, final String operFlag) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String mmParam = MMUtils.getMMParam(activity, Collector.SCENE.LOGIN);
                    SecretFreeOauthLoginTask loginTask = new SecretFreeOauthLoginTask(token, operFlag, mmParam);
                    loginTask.setId(1001);
                    // The result comes back to this helper's onResult.
                    loginTask.setOnResultListener(OperatorLoginHelper.this);
                    loginTask.execute();
                    if ("CMCC".equals(operFlag)) {
                        reportCmccTokenStart();
                    } else {
                        reportCtTokenStart();
                    }
                }
            });
        }
    }

    /**
     * Builds the agreement line from a prefix, the user rule, a joining word, the payment rule,
     * the joining word again and the given operator agreement. Each part has its own
     * AgreementSpan, which carries the part's text so onClick can tell which dialog to open.
     */
    private void setAgreementText(String text) {
        // 拼接用户协议、易付宝协议和运营商协议的可点击文案
        String userServerAgreement = activity.getResources().getString(R.string.login_register_user_rule);
        String phoneServerAgreement = activity.getResources().getString(R.string.login_register_yfb_rule);

        SpannableString serverAgreement = new SpannableString(userServerAgreement);
        SpannableString yifubaoAgreement = new SpannableString(phoneServerAgreement);
        SpannableString providerAgreement = new SpannableString(text);

        OperatorLoginHelper.AgreementSpan serverAgreementSpan = new OperatorLoginHelper.AgreementSpan(userServerAgreement);
        OperatorLoginHelper.AgreementSpan yifubaoAgreementSpan = new OperatorLoginHelper.AgreementSpan(phoneServerAgreement);
        OperatorLoginHelper.AgreementSpan providerSpan = new OperatorLoginHelper.AgreementSpan(text);

        serverAgreement.setSpan(serverAgreementSpan, 0,
                userServerAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yifubaoAgreement.setSpan(yifubaoAgreementSpan, 0,
                phoneServerAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        providerAgreement.setSpan(providerSpan, 0,
                text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Each span needs its own color instance, because one span object can only be attached
        // once per Spannable.
        ForegroundColorSpan fspansn = new ForegroundColorSpan(Color.parseColor("#ff101010"));
        ForegroundColorSpan fspanfbb = new ForegroundColorSpan(Color.parseColor("#ff101010"));
        ForegroundColorSpan fspanop = new ForegroundColorSpan(Color.parseColor("#ff101010"));
        serverAgreement.setSpan(fspansn, 0, userServerAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yifubaoAgreement.setSpan(fspanfbb, 0, phoneServerAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        providerAgreement.setSpan(fspanop, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText clears the previous line before the appends, so calling this again for another
        // operator replaces the text instead of adding to it.
        agreementView.setText(activity.getString(R.string.login_secret_free_operator_to_login));
        agreementView.append(serverAgreement);
        agreementView.append(activity.getString(R.string.login_secret_free_operator_and));
        agreementView.append(yifubaoAgreement);
        agreementView.append(activity.getString(R.string.login_secret_free_operator_and));
        agreementView.append(providerAgreement);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the agreements could not be clicked.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped span from showing a colored press background.
        agreementView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Ignores results once the activity is finishing, so no view or toast is touched on a closing
     * screen.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingView();
        // Only id 1001, the task from loginWithToken, is handled; tasks with other ids only hide
        // the loading view.
        switch (task.getId()) {
            case 1001:
                if(result.isSuccess()){
                    if(loginCallback != null){
                        loginCallback.onLoginSuccess();
                    }
                }else {
                    activity.displayToast(activity.getString(R.string.login_secret_free_login_error));
                    if (loginCallback != null) {
                        loginCallback.onSwitchLoginMode();
                    }
                }
                break;
        }
    }

    /**
     * A clickable agreement part; agreementText is the visible text, and onClick matches it
     * against the known agreement strings.
     */
    public class AgreementSpan extends ClickableSpan {

        private String agreementText;

        public AgreementSpan(String url) {
            this.agreementText = url;
        }

        /**
         * Only sets the color and does not call the superclass, so the span draws without the
         * default link color and underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.login_text_222222));
        }

        /**
         * Checks the user rule, then the payment rule, then the telecom agreement, then the mobile
         * agreement; only the first match opens a dialog. The telecom one uses
         * TelecomAgreementDialog, and the others use AgreementDialog with a local asset or a web
         * page.
         */
        @Override
        public void onClick(View widget) {
            boolean cmcc = "1".equals(operatorType);
            if (agreementText.contains(activity.getResources().getString(R.string.login_register_user_rule))) {
                StatisticsTools.setClickEvent(cmcc ? "8980120" : "8980126");
                StatisticsTools.setSPMClick("1MFZ8", cmcc ? "4JHA" : "SxLNx", "4", null, null);
                showAgreementDialog(agreementText, "file:///android_asset/register_user_rule.html");
            } else if (agreementText.contains(activity.getResources().getString(R.string.login_register_yfb_rule))) {
                StatisticsTools.setClickEvent(cmcc ? "8980121" : "8980127");
                StatisticsTools.setSPMClick("1MFZ8", cmcc ? "4JHA" : "SxLNx", "5", null, null);
                showAgreementDialog(agreementText, "file:///android_asset/register_yifubao_rule.html");
            } else if(agreementText.contains(activity.getResources().getString(R.string.login_telecom_agreement))) {
                StatisticsTools.setClickEvent("8980128");
                StatisticsTools.setSPMClick("1MFZ8", "SxLNx", "6", null, null);
                //电信
                new TelecomAgreementDialog(
                        activity,
                        "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=").show();
            } else if(agreementText.contains(activity.getResources().getString(R.string.login_move_agreement))){
                StatisticsTools.setClickEvent("8980122");
                StatisticsTools.setSPMClick("1MFZ8", "4JHA", "6", null, null);
                //移动
                showAgreementDialog(agreementText, "https://wap.cmpassport.com/resources/html/contract.html");
            }
        }
    }

    /**
     * Only the url reaches the dialog.
     */
    private void showAgreementDialog(String title, String url) {
        AgreementDialog mDialog = new AgreementDialog(activity, url);
        mDialog.show();
    }

    /**
     * Sets the page statistics layers for this screen. setOperatorType calls it with the layer for
     * the chosen operator.
     */
    private void setPageLayer(String layer4) {
        activity.getPageStatisticsData().setLayer1("10009");
        activity.getPageStatisticsData().setLayer3("null/null");
        activity.getPageStatisticsData().setLayer4(layer4);
    }

    /**
     * Posted with runOnUiThread because it is called from cmccPhoneListener. The response text is
     * appended to the message when present.
     */
    private void reportCmccPhoneMismatch(final JSONObject object) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusyStatisticHelper.reportFail("会员线-一键登录-获取移动手机号sdk",
                            "Login-yjdlcmcc-20001",
                            object == null ? "移动两次号码不一致异常" : "移动两次号码不一致异常" + object.toString(),
                            null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
                }
            });
        }
    }

    private void reportCmccPhoneMatched() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusyStatisticHelper.reportSuccess("会员线-一键登录-获取移动手机号sdk",
                            null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
                }
            });
        }
    }

    private void reportCtPhoneMismatch(final JSONObject object) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusyStatisticHelper.reportFail("会员线-一键登录-获取电信手机号sdk",
                            "Login-yjdlctcc-20001",
                            object == null ? "电信两次号码不一致异常" : "电信两次号码不一致异常" + object.toString(),
                            null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
                }
            });
        }
    }

    private void reportCtPhoneMatched() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusyStatisticHelper.reportSuccess("会员线-一键登录-获取电信手机号sdk",
                            null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
                }
            });
        }
    }


    /**
     * Called from handleLoginFailure's runnable, so it already runs on the UI thread and posts
     * nothing.
     */
    private void reportCmccPhoneFailure(JSONObject object) {
        BusyStatisticHelper.reportFail("会员线-一键登录-获取移动手机号sdk",
                "Login-yjdlcmcc-20002",
                object == null ? "移动获取手机失败" : "移动获取手机失败" + object.toString(),
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }

    private void reportCmccPhoneStart() {
        BusyStatisticHelper.reportSuccess("会员线-一键登录-获取移动手机号sdk",
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }

    /**
     * Also called straight from verifyPhoneNumber with the data object, which may be null; the
     * null case then reports only the fixed message.
     */
    private void reportCtPhoneFailure(JSONObject object) {
        BusyStatisticHelper.reportFail("会员线-一键登录-获取电信手机号sdk",
                "Login-yjdlctcc-20002",
                object == null ? "电信获取手机号失败" : "电信获取手机号失败" + object.toString(),
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }

    private void reportCtPhoneStart() {
        BusyStatisticHelper.reportSuccess("会员线-一键登录-获取电信手机号sdk",
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }

    /**
     * The code ending in 20003 marks the token step, apart from 20001 for a number mismatch and
     * 20002 for a failed number request.
     */
    private void reportCmccTokenFailure(JSONObject object) {
        BusyStatisticHelper.reportFail("会员线-一键登录-获取移动token sdk",
                "Login-yjdlcmcc-20003",
                object == null ? "移动获取token失败" : "移动获取token失败" + object.toString(),
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }

    private void reportCmccTokenStart() {
        BusyStatisticHelper.reportSuccess("会员线-一键登录-获取移动token sdk",
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }

    /**
     * Reached from handleLoginFailure's default case, so any loginType other than 0, 1 or 2 is
     * reported here.
     */
    private void reportCtTokenFailure(JSONObject object) {
        BusyStatisticHelper.reportFail("会员线-一键登录-获取电信token sdk",
                "Login-yjdlctcc-20003",
                object == null ? "电信获取token失败" : "电信获取token失败" + object.toString(),
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }

    private void reportCtTokenStart() {
        BusyStatisticHelper.reportSuccess("会员线-一键登录-获取电信token sdk",
                null, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
    }
}
