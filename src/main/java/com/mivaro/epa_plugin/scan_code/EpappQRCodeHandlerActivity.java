/*
 * Takes a scanned code from the "qrCode" intent extra and, once the user is confirmed logged in,
 * asks the server what the code means. It then routes by the returned response code and service
 * name to a payment SDK cashier, a merchant page, face-pay setup, a real-name auth flow, a web
 * page or a message dialog. The raw code, order ids and acquirer id are kept in fields so that
 * later callbacks can reuse them. Payment SDK callbacks post to messageHandler, which opens the
 * bill list or queries the paid order. Child screens started with request codes 200, 201 and 202
 * decide the result that onActivityResult sets.
 */
package com.mivaro.epa_plugin.scan_code;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.auth.GoAdvancedRealNameProxyActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayActivity;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EpappQRCodeHandlerActivity extends EPAPluginBaseActivity
{

    /**
     * Created only after the logged-in check passes; it sends the code-content request and the
     * paid-order query.
     */
    private ReceivablesRequestManager scanCodeManager;

    /**
     * Raw scanned content. It is reused for the retry after a re-login and is what handleScanCode
     * checks for an http prefix, not the text being shown.
     */
    private String qrCodeText = "";

    /**
     * Set from qrpay, qrpospay or qrPayById responses before any payment call that reads it.
     */
    private String payOrderId = null;

    private String merchantOrderId = null;

    /**
     * Set for walletPayQRcodeService; message 2 queries it and openH5Url appends it to the page
     * URL.
     */
    private String acqId = null;

    private String payType = null;

    @Override
    public void onCreate(Bundle saveInstanceStance) {
        super.onCreate(saveInstanceStance);
        setContentView(R.layout.activity_qrcode_handler);
        setStatisticsPageName(getString(R.string.statisticsdata10060));
        setStatisticsPageName(getString(R.string.statisticsdata10060));

        // A missing or empty extra ends the screen at once, so every later step can assume
        // qrCodeText is non-empty.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("qrCode")))
        {
            qrCodeText = getIntent().getStringExtra("qrCode");
            // A user who is not logged in is sent away without a login prompt; scanCodeManager
            // stays null on this path.
            if(!CustomViewHelper.isLoggedIn())
            {
                finish();
            }
            else
            {
                scanCodeManager = new ReceivablesRequestManager();

                // 更换了账号并且未退出情况,更换账号
                String currentAccount = CustomViewHelper.getUserId();
                // If the logged-in user differs from the one last seen, cookies and cached account
                // data are dropped and loggedIn is reset. This makes checkLogin verify again
                // instead of reusing the previous user's session.
                if(!ActionChecker.lastUserId.equals(currentAccount))
                {
                    RequestManager.getInstance().clearCookie();
                    AccountUtils.clearAccountCache();
                    ActionChecker.lastUserId = currentAccount;
                    ActionChecker.loggedIn = false;
                }
                // The login result arrives asynchronously, so the activity may already be
                // finishing; each branch re-checks validity before acting.
                checkLogin(new ActionChecker.LoginStateListener()
                {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if(!ActivityStateUtil.isActivityInvalid(activity))
                        {
                            if(isLogin)
                            {
                                startScanRequest(qrCodeText);
                            }
                            else if(!ActivityStateUtil.isActivityInvalid(activity))
                            {
                                finish();
                            }
                        }
                    }
                });
            }
        }
        else
        {
            finish();
        }
    }

    /**
     * The callback must be installed before the request, because the manager reports the answer to
     * it. The loading indicator shown here is dismissed in ScanResultCallback.onResponse.
     */
    private void startScanRequest(String qrCodeStr) {
        ScanResultCallback qrCodeCallback = new ScanResultCallback();
        scanCodeManager.setQrCodeCallback(qrCodeCallback);
        LoadingManager2.getInstance().show(activity);
        scanCodeManager.requestQrCodeContent(qrCodeStr);
    }

    /**
     * 扫描码处理
     */
    private class ScanResultCallback implements ResponseCallback<ApiResponse>
    {
        @Override
        public void onResponse(ApiResponse apiResponse) {
            LoadingManager2.getInstance().dismiss();
            if(!ActivityStateUtil.isActivityInvalid(activity))
            {
                if(null == apiResponse)
                {
                    finish();
                }
                else
                {
                    MerchantData merchantData = new MerchantData((JSONObject) apiResponse.getData());
                    LogUtils2.logTagged("scan_debug", apiResponse.getData() + "");
                    LogUtils2.logWarning("scanCodeTransfer         " + merchantData.service + "   code " + merchantData.responseCode);
                    if("5015".equals(merchantData.responseCode)) { // 未登录时先登录，然后自动重新请求
                        // After a successful login the same stored code is requested again, and
                        // the answer comes back through a new ScanResultCallback.
                        checkLogin(new ActionChecker.LoginStateListener()
                        {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if(!ActivityStateUtil.isActivityInvalid(activity))
                                {
                                    if(isLogin)
                                    {
                                        startScanRequest(qrCodeText);
                                    }
                                    else
                                    {
                                        finish();
                                    }
                                }
                            }
                        });
                    }
                    else if("0000".equals(merchantData.responseCode))
                    {
                        // Both services pay through the standard cashier with the server's
                        // payOrderId; qrPayById instead uses payWithOrderId keyed by "payOrderId".
                        if("qrpay".equals(merchantData.service) || "qrpospay".equals(merchantData.service)) {
                            payOrderId = merchantData.payOrderId;
                            payType = merchantData.service;
                            merchantOrderId = merchantData.outOrderNo;
                            // 扫码支付根据payOrderId支付
                            startCashierPay();
                        }
                        else if("qrPayById".equals(merchantData.service)) {
                            // 根据payOrderId支付
                            payOrderId = merchantData.payOrderId;
                            payType = merchantData.service;
                            payWithOrderId("payOrderId", payOrderId);
                        }
                        else if("walletPayQRcodeService".equals(merchantData.service)) {
                            // 根据merchantOrderId支付
                            acqId = merchantData.merchantOrderId;
                            // The merchant order id is passed as a single value and wrapped into a
                            // one-element array inside payWithOrderId.
                            payWithOrderId("merchantOrderIds", acqId);
                        }
                        else if("mcCode".equals(merchantData.service)) {
                            Intent intent = new Intent(activity, MerchantActivity.class);
                            // The class loader is set so the receiving side can rebuild the
                            // MerchantData extra; onActivityResult handles request code 201.
                            intent.setExtrasClassLoader(MerchantData.class.getClassLoader());
                            intent.putExtra("merchantData", merchantData);
                            launchActivityForResult(intent, 201);
                        }
                        else if("goToHome".equals(merchantData.service))
                        {
                            activity.finish();
                        }
                        else if("advancedRealauthQRCode".equals(merchantData.service))
                        {
                            handleRealAuthStatus();
                        }
                        // 扫码刷脸业务
                        else if("scanOpenFacepay".equals(merchantData.service)) {
                            // The bundle is filled before the auth-level check but is used only
                            // when the user is not at level "01".
                            Bundle bundle = new Bundle();
                            bundle.putString("tunnel_date", merchantData.tunnelDate);
                            bundle.putString("store_code", merchantData.storeCode);
                            // At level "01" a dialog is shown instead of face pay. Its first
                            // button starts real-name auth with request 110, and both buttons
                            // dismiss the dialog and finish the screen.
                            if("01".equals(AccountUtils.getAuthLevel())) {
                                AlertDialogHelper.showScanDialog(getFragmentManager(), false,
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v) {
                                                startRealNameAuth(110);
                                                AlertDialogHelper.dismissDialog();
                                                activity.finish();
                                            }
                                        },
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v) {
                                                AlertDialogHelper.dismissDialog();
                                                activity.finish();
                                            }
                                        });
                            } else {
                                Intent intent = new Intent(activity, OpenFacePayActivity.class);
                                intent.putExtras(bundle);
                                launchActivity(intent);
                                activity.finish();
                            }

                        }
                        else
                        {
                            // Unrecognised services fall back to payData. If it is empty, a fixed
                            // message is shown; otherwise isUrl=true lets an http-prefixed code be
                            // whitelist-checked.
                            if(TextUtils.isEmpty(merchantData.payData))
                            {
                                showErrorMessage("\u975e\u82cf\u5b81\u4e8c\u7ef4\u7801\u62a5\u6587\u5185\u5bb9\u89e3\u6790\u5931\u8d25");
                            }
                            else
                            {
                                handleScanCode(merchantData.payData, true);
                            }
                        }
                    }
                    else if("9999".equals(merchantData.responseCode))
                    { // 未知异常
                        String defaultMessage = "\u672a\u77e5\u9519\u8bef";
                        showErrorMessage(defaultMessage);
                    }
                    else if("0022".equals(merchantData.responseCode))
                    {
                        String defaultMessage = "\u8be5\u6536\u6b3e\u7801\u5df2\u505c\u7528\uff0c\u8bf7\u8054\u7cfb\u5546\u5bb6\uff01";
                        // For "0022" a non-empty server message replaces the built-in text.
                        if(!TextUtils.isEmpty(merchantData.responseMsg))
                        {
                            defaultMessage = merchantData.responseMsg;
                        }
                        showErrorMessage(defaultMessage);
                    }
                    else if("E015".equals(merchantData.responseCode))
                    { // "二维码超时请刷新重新扫码"
                        String defaultMessage = "\u4e8c\u7ef4\u7801\u8d85\u65f6\n\n\u8bf7\u5237\u65b0\u4e8c\u7ef4\u7801\uff0c\u91cd\u65b0\u626b\u63cf";
                        showErrorMessage(defaultMessage);
                    }
                    else if("E016".equals(merchantData.responseCode))
                    {
                        String defaultMessage = "\u76ee\u524d\u4ec5\u652f\u6301\u4e3a\u81ea\u5df1\u7684\u4ea4\u6613\u4f7f\u7528\u626b\u7801\u652f\u4ed8";
                        showErrorMessage(defaultMessage);
                    }
                    else if("E017".equals(merchantData.responseCode))
                    {
                        String defaultMessage = "\u8be5\u7b14\u8ba2\u5355\u5df2\u652f\u4ed8\uff0c\u8bf7\u52ff\u91cd\u590d\u652f\u4ed8";
                        showErrorMessage(defaultMessage);
                    }
                    else if("E018".equals(merchantData.responseCode))
                    {
                        String defaultMessage = "\u975e\u5b9e\u7269\u7c7b\u5546\u54c1\u8ba2\u5355\u4e0d\u80fd\u8fdb\u884c\u626b\u7801\u652f\u4ed8";
                        showErrorMessage(defaultMessage);
                    }
                    else if("RD01".equals(merchantData.responseCode))
                    {
                        ToastHelper.showToast("您已登录的PC账户与APP账户不一致\n                            请切换账号");
                        finish();
                    }
                    else if(null != merchantData.responseMsg)
                    {
                        // For any other code the message is shown with the code appended, e.g.
                        // message "busy" and code "1234" give "busy(1234)". With a null message
                        // nothing further happens and the screen stays open.
                        showErrorMessage(merchantData.responseMsg + "(" + merchantData.responseCode + ")");
                    }
                }
            }
        }
    }

    // 以http开头的二维码先校验链接，其他情况弹出dialog显示内容
    private void handleScanCode(String payData, boolean isUrl){
        // The branch is chosen from qrCodeText, not payData. Because showErrorMessage passes
        // isUrl=false, error text is always shown in a dialog even when the scanned code is a URL.
        // Confirming the dialog finishes the screen.
        if(!TextUtils.isEmpty(qrCodeText))
        {
            if(isUrl && qrCodeText.startsWith("http"))
            {
                queryScanUrl(qrCodeText);
            }
            else
            {
                // 弹出dialog提示框
                AlertDialogHelper.showConfirmDialog(payData, "", getString(R.string.dialog_confirm2), null, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        AlertDialogHelper.dismissDialog();
                        finish();
                    }
                }, getFragmentManager(), false);
            }
        }
    }

    private void showErrorMessage(String errorMessage){
        handleScanCode(errorMessage, false);
    }

    /**
     * A separate manager instance is used, so setting the whitelist callback leaves
     * scanCodeManager's code callback in place.
     */
    private void queryScanUrl(String url) {
        LoadingManager2.getInstance().show(activity);
        ScanRedirectCallback callback = new ScanRedirectCallback(url);
        ReceivablesRequestManager manager = new ReceivablesRequestManager();
        manager.setWhiteLinkCallback(callback);
        manager.validateWhiteLink(url);
    }

    /**
     * Receives the whitelist check for an http code and keeps the URL to open or show once the
     * answer arrives.
     */
    private class ScanRedirectCallback implements ResponseCallback<ApiResponse>
    {
        private String qrContent;

        /**
         * @param qrContent http开头url
         */
        public ScanRedirectCallback(String qrContent) {
            this.qrContent = qrContent;
        }

        @Override
        public void onResponse(ApiResponse response) {
            LoadingManager2.getInstance().dismiss();
            if(!ActivityStateUtil.isActivityInvalid(activity))
            {
                if(null != response)
                {
                    // On "0000" a flag of "true" opens the URL and finishes; any other flag shows
                    // the URL in a dialog. A non-"0000" code only toasts the server message and
                    // leaves the screen open.
                    if("0000".equals(response.getResponseCode()))
                    {
                        String flag = (String) response.getFlag();
                        if("true".equals(flag))
                        {
                            openWebPage(qrContent);
                            finish();
                        }
                        else
                        {
                            // 弹出dialog提示框
                            AlertDialogHelper.showConfirmDialog(qrContent, "", getString(R.string.dialog_confirm2), null, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view) {
                                    AlertDialogHelper.dismissDialog();
                                    finish();
                                }
                            }, getFragmentManager(), false);
                        }
                    }
                    else
                    {
                        ToastHelper.showToast(response.getResponseMsg());
                    }
                }
            }
        }
    }

    /**
     * 开始标准收银台支付
     */
    private void startCashierPay() {
        // On success this callback opens the bill list. Any other result toasts a failure and
        // finishes the activity.
        SNPay.getInstance().setCashierInterface(new CashierInterface() {

            @Override
            public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> returnValues) {
                if(!ActivityStateUtil.isActivityInvalid(activity))
                {
                    if(sdkResult == SNPay.SDKResult.SUCCESS)
                    {
                        // The success path goes through messageHandler (message 1) rather than
                        // opening the bill list directly from the SDK callback.
                        messageHandler.sendEmptyMessage(1);
                    }
                    else
                    {
                        ToastHelper.showToast(activity, getString(R.string.payment_failure_1));
                        activity.finish();
                    }
                }
            }
        });
        // Reads the payOrderId field, so the field must be set before this method is called.
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("orderType", "00");
        SNPay.getInstance().pay(bundle, activity);
    }

    /**
     * type chooses both the bundle key sent to the SDK and the message posted on success. Any
     * other type returns before pay, after the cashier interface has already been replaced.
     */
    public void payWithOrderId(final String type, String payOrderId) {
        com.mivaro.mobile.paysdk.pay.SNPay snPay = com.mivaro.mobile.paysdk.pay.SNPay.getInstance();
        snPay.setCashierInterface(new com.mivaro.mobile.paysdk.pay.CashierInterface()
        {
            @Override
            public void onCashierUpdate(com.mivaro.mobile.paysdk.pay.SNPay.SDKResult sdkResult, Map<String, Object> map) {
                LogUtils2.logWarning("sdkResult == " + sdkResult);
                // Stops when the activity is finishing, so no message or dialog is produced for a
                // closing screen.
                if(isFinishing())
                {
                    return;
                }
                switch(sdkResult)
                {
                    case SUCCESS:
                        // A merchant-order payment leads to a paid-order query (message 2); a
                        // payOrderId payment leads to the bill list (message 1).
                        if("merchantOrderIds".equals(type))
                        {
                            messageHandler.sendEmptyMessage(2);
                        }
                        else if("payOrderId".equals(type))
                        {
                            messageHandler.sendEmptyMessage(1);
                        }
                        break;
                    case FAILURE:
                        activity.finish();
                        break;
                    case ABORT:
                        activity.finish();
                        break;
                    case NEEDLOGON:
                        activity.finish();
                        break;
                    case ERROR: //失败
                        // ERROR shows the SDK's payErrorMsg in a dialog only when it is present
                        // and non-empty; otherwise the screen just finishes.
                        if(map != null && map.containsKey("payErrorMsg") && !TextUtils.isEmpty((String) map.get("payErrorMsg")))
                        {
                            showErrorMessage("" + map.get("payErrorMsg"));
                        }
                        else
                        {
                            activity.finish();
                        }
                    default:
                        break;
                }
            }
        });
        Bundle bundleMsg = new Bundle();
        if("merchantOrderIds".equals(type)) {
            String merchantOrderIdS[] = { payOrderId }; // merchantOrderId :订单号列表
            bundleMsg.putStringArray("merchantOrderIds", merchantOrderIdS);
        }
        else if("payOrderId".equals(type)) {
            bundleMsg.putString("payOrderId", payOrderId); // 支付流水号
        }
        else {
            return;
        }
        snPay.pay(bundleMsg, activity);
    }

    /**
     * Created during activity construction, so it runs on the main looper. Message 1 opens the
     * bill list and message 2 queries the order for acqId.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case 0:
                    LoadingManager2.getInstance().show(activity);
                    break;
                case 1:
                    openMyBills();
                    break;
                case 2:
                    queryMerchantOrder(acqId);
                    break;
                default :
                    break;
            }
        }
    };

    /**
     * Request code 200 makes onActivityResult return RESULT_OK when the bill list closes.
     */
    private void openMyBills() {
        Intent intentMyPay = new Intent(activity, MyBillsActivity.class);
        launchActivityForResult(intentMyPay, 200);
    }

    /**
     * A "0000" answer hands the data's string form to openH5Url. Any other code, or a network
     * error, falls back to the bill list. Both paths dismiss the loading indicator first.
     */
    private void queryMerchantOrder(String queryId) {
        LoadingManager2.getInstance().show(activity);
        LoadingManager2.getInstance().showDefault();
        scanCodeManager.queryPaySuccess(queryId, new Response.Listener<ApiResponse>()
        {
            @Override
            public void onResponse(ApiResponse response) {
                LoadingManager2.getInstance().dismiss();
                if("0000".equals(response.getResponseCode()))
                {
                    openH5Url(response.getData().toString());
                }
                else
                {
                    openMyBills();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingManager2.getInstance().dismiss();
                openMyBills();
            }
        });
    }

    /**
     * Parses the query data as JSON. Only state "1" opens a page; any other state opens the bill
     * list.
     */
    private void openH5Url(String whiteList) {
        try
        {
            JSONObject json = new JSONObject(whiteList);
            String state = json.getString("state");
            if(state.equals("1"))
            {
                String url = json.getString("url");
                // Fixed parameters and acqId are appended to the returned URL; with acqId "A1" the
                // suffix is "?channelCode=01&acqId=A1&acqType=01".
                url += "?channelCode=01&acqId=" + acqId + "&acqType=01";
                Intent intent = new Intent(activity, CommonH5Activity.class);
                intent.putExtra("url", url);
                launchActivityForResult(intent, 202);
                finish();
            }
            else
            {
                openMyBills();
            }
        }
        catch(JSONException e)
        {
            // A malformed payload is only logged, so the screen stays open without navigating
            // anywhere.
            LogUtils2.logErrorThrowable(e);
        }
    }

    /**
     * Shows a message first, then branches on auth level. "01" starts real-name auth with request
     * 110. "02" opens the advanced-auth screen with authStatus false if auth has passed, and
     * otherwise asks for the pay password first. "03" opens that screen with authStatus true. Any
     * other level does nothing more.
     */
    private void handleRealAuthStatus(){
        CustomViewHelper.showMessage(activity, R.string.sn030110);
        String authLevel = AccountUtils.getAuthLevel();
        if("01".equals(authLevel))
        {
            startRealNameAuth(110);
        }
        else if("02".equals(authLevel))
        {
            if(AccountUtils.hasAuthPassed())
            {
                Intent intent = new Intent(activity, ScanToAdvacedAuthActivity.class);
                Bundle bundle = new Bundle();
                boolean authStatus = false;
                bundle.putBoolean("authStatus", authStatus);
                intent.putExtras(bundle);
                launchActivity(intent);
                finish();
            }
            else
            {
                PayPwdManager2.getInstance().verifyPayPwd(activity, new PayPwdManager2.OnVerifiedListener()
                {
                    @Override
                    public void onVerified() {
                        goRealNameAuth();
                    }
                });
            }
        }
        else if("03".equals(authLevel))
        {
            Intent intent = new Intent(activity, ScanToAdvacedAuthActivity.class);
            Bundle bundle = new Bundle();
            boolean authStatus = true;
            bundle.putBoolean("authStatus", authStatus);
            intent.putExtras(bundle);
            launchActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 200 || requestCode == 202)
        {
            activity.setResult(RESULT_OK);
            finish();
        }
        else if(requestCode == 201)
        {
            if(resultCode == RESULT_CANCELED)
            {
                activity.setResult(RESULT_CANCELED);
                finish();
            }
            else if(resultCode == RESULT_OK)
            {
                if(null == data)
                {
                    activity.setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    Intent intentMyPay = new Intent(activity, MyBillsActivity.class);
                    launchActivityForResult(intentMyPay, 200);
                }
            }
        }
    }

    /**
     * The callback is registered in EPAFusionState before the proxy activity starts, so the proxy
     * has somewhere to report. The result value is ignored and the screen finishes on any outcome.
     */
    private void goRealNameAuth() {
        EPAFusionState.setAdvancedAuthCallback(new GoAdvancedRealNameProxyActivity.AuthResultCallback()
        {
            @Override
            public void onResult(GoAdvancedRealNameProxyActivity.AuthResult result) {
                if(!ActivityStateUtil.isActivityInvalid(activity))
                {
                    activity.finish();
                }
            }
        });
        Intent startAdvancedRealName = new Intent(activity, GoAdvancedRealNameProxyActivity.class);
        launchActivity(startAdvancedRealName);
    }
}
