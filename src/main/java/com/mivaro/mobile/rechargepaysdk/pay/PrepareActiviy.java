/*
 * Shows a loading screen, settles the phone-state permission, then sends one cashier request whose
 * reply decides where the user goes next. Control runs onCreate → initViews → loadCashier →
 * checkPermissions. If checkPermissions returns true, the request goes out at once; otherwise an
 * SDK dialog or the system prompt is shown, and the request is sent later from its callback or
 * from onRequestPermissionsResult. Replies pass through ResponseHandler to handleResult, which
 * branches on the response code. The sender, listeners, extras, startTime, requestId and trackName
 * are set by loadCashier and reused by every later resend, so loadCashier must run before any
 * callback sends again.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.AccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.AuthManager;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.change_guide.ChangeGuideManager;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdResetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PermissionUtil2;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.loading.indicator.LoadingIndicator;
import com.mivaro.mobile.paysdk.kernel.view.loading.view.LoadingIndicatorView;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.rechargepaysdk.pay.base.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.rechargepaysdk.pay.common.helper.ChannelConfig;
import com.mivaro.mobile.rechargepaysdk.pay.common.callback.ResultReporter;
import com.mivaro.mobile.rechargepaysdk.pay.common.net.request.CashierRequestSender;

public class PrepareActiviy extends BaseActivity {
    
    /**
     * Created in loadCashier and reused by every resend path; onDestroy and onBackPressed cancel
     * its pending requests through it.
     */
    CashierRequestSender<CashierResponseInfoBean> requestSender;
    /**
     * Intent extras, passed unchanged as the request parameters on every send and also read for
     * the app id.
     */
    Bundle extras;
    
    LinearLayout logoLayout;
    TextView tipsView;
    private LoadingIndicatorView loadingView;
    
    /**
     * Set right before each send so handleResult can report elapsed time; it stays 0 until the
     * first send.
     */
    private long startTime = 0;
    /**
     * Statistics label: loadCashier sets it, and the password-change callback swaps in a restart
     * label before resending.
     */
    private String trackName;
    /**
     * Id returned by the latest sendRequest; errorListener passes it to onNetError so error
     * statistics match the request.
     */
    private String requestId;
    private ResponseCallback<NetResponse> responseListener;
    /**
     * Records the error class and message, then maps the error type to a result: only
     * NeedLogonError gives NEEDLOGON, and ServerError, AuthFailureError, TimeoutError and every
     * other error give FAILURE.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // String concatenation turns a null message into " $ null" rather than failing.
            StatisticsUtil.onNetError(trackName, requestId, error.getClass().getSimpleName(), " $ " + error.getMessage());
            if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof TimeoutError) {
                ResultReporter.report(SNRechargePay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                ResultReporter.report(SNRechargePay.SDKResult.NEEDLOGON);
            } else {
                ResultReporter.report(SNRechargePay.SDKResult.FAILURE);
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity_prepare);
        
        // Extras are read and views bound before loadCashier, because checkPermissions sends with
        // extras and changes logoLayout visibility.
        extras = getIntent().getExtras();
        initViews();
        loadCashier();
        
        // The app id is stored after loadCashier returns; startAuthGuide reads it later through
        // ChannelConfig.getAppId. Without an "appId" extra, a fixed default id is used.
        if (extras.containsKey("appId")) {
            ChannelConfig.setAppId(extras.getString("appId"));
        } else {
            ChannelConfig.setAppId("120001");
        }
    }
    
    @Override
    protected void onDestroy() {
        // Cancelling stops late replies from reaching a destroyed activity; the null check covers
        // the case where loadCashier never assigned a sender.
        if (requestSender != null) {
            requestSender.cancelPendingRequests();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 (the account-freeze screen opened by showAccountFreeze) combined
        // with RESULT_CANCELED goes to super; any other code or result, including RESULT_OK from
        // that screen, reports ABORT.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            ResultReporter.report(SNRechargePay.SDKResult.ABORT);
        }
    }
    
    private void initViews() {
        loadingView = (LoadingIndicatorView) findViewById(R.id.sheet_pay_init_pb);
        tipsView = (TextView) findViewById(R.id.sheet_pay_init_tips);
        tipsView.setText(DeviceSupportUtil.getLoadingTips());
        logoLayout = (LinearLayout) findViewById(R.id.recharge_loading_logo);
        
        LoadingIndicator indicator = new LoadingIndicator();
        // Indicator size is 6dp converted to pixels, e.g. on a display with density 3.0 it is 18
        // px.
        indicator.setSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, CashierApplication.getInstance()
                .getResources().getDisplayMetrics()));
        loadingView.setIndicator(indicator);
    }
    
    private void loadCashier() {
        // The label is reset on each call, so retries after auth, fund-freeze or settings success
        // are logged under the first-load label again.
        trackName = "渲染充值收银台";
        // Each call builds a fresh sender and response handler, which the later resend paths then
        // reuse.
        requestSender = new CashierRequestSender<>();
        responseListener = new ResponseHandler();
        
        // Module start is logged before the permission check, so it is recorded even when the send
        // is deferred to a dialog or prompt.
        StatisticsUtil.onModuleStart(trackName);
        // The request is sent here only when checkPermissions returns true; on false, the pending
        // dialog or permission callback sends it instead.
        if (checkPermissions()) {
            DeviceSupportUtil.init(getApplicationContext());
            startTime = System.currentTimeMillis();
            requestId = requestSender.sendRequest(extras, responseListener, errorListener, CashierResponseInfoBean.class);
        }
    }
    
    private void handleResult(NetResponse response) {
        // A null response reports ERROR at once and records no timing.
        if (response == null) {
            ResultReporter.report(SNRechargePay.SDKResult.ERROR);
            return;
        }
        // Elapsed time since the matching send, e.g. startTime 1000 and now 1850 gives 850 ms.
        long elapsedTime = System.currentTimeMillis() - startTime;
        StatisticsUtil.onModuleTimeCost(trackName, elapsedTime);
        
        LogUtil.info("PrepareCashier onUpdate");
        // Dispatch by code: "0000" leads to the password guide or the cashier; "0053" and "1760"
        // start the auth guide; "0052"/"0058" show an ABORT dialog; 1751–1753 and 1755–1758 open
        // the two freeze flows; "1631" offers settings; any other code shows a toast and reports
        // ERROR.
        if ("0000".equals(response.getResponseCode())) {
            // The cast relies on sendRequest having been given CashierResponseInfoBean.class as
            // the data type.
            final CashierResponseInfoBean bean = (CashierResponseInfoBean) response.getResponseData();
            // While the guide is shown, the cashier is not opened; the guide callback resends, and
            // a later "0000" reply opens the cashier once no guide is required.
            if (!handleChangePassword(bean)) {
                // The reset-password flag is stored in PayPwdResetHelper before the cashier screen
                // starts.
                PayPwdResetHelper.setShowResetPayPwd(bean.isShowResetPayPwd());
                goToCashier(bean);
            }
            
        } else if ("0053".equals(response.getResponseCode())) {
            // Passes an empty auth flag; through startAuth this becomes an optional auth guide
            // that shows a cancel option.
            startAuth(response.getResponseMsg(), "");
        } else if ("0052".equals(response.getResponseCode()) || "0058".equals(response.getResponseCode())) {
            showDialog(response.getResponseMsg());
        } else if ("1760".equals(response.getResponseCode())) {
            // Null auth flag, forced auth and no cancel option, unlike the "0053" path.
            startAuthGuide(null, response.getResponseMsg(), true, false);
        } else if ("1751".equals(response.getResponseCode())||"1752".equals(response.getResponseCode())||"1753".equals(response.getResponseCode())) {
            // The code is passed through so showAccountFreeze can decide whether a phone change is
            // needed.
            showAccountFreeze(response.getResponseCode(), response.getResponseMsg());
        } else if ("1755".equals(response.getResponseCode())||"1756".equals(response.getResponseCode())||"1757".equals(response.getResponseCode())||"1758".equals(response.getResponseCode())) {
            startFundFreeze(response.getResponseCode(), response.getResponseMsg());
        } else if ("1631".equals(response.getResponseCode())) {
            showSettingsDialog(response.getResponseMsg());
        } else {
            ToastUtil.showMessage(response.getResponseMsg());
            ResultReporter.report(SNRechargePay.SDKResult.ERROR);
        }
    }
    
    /**
     * 修改支付密码相关
     *
     * @return true: 弹改密 , false: 不弹改密
     */
    private boolean handleChangePassword(CashierResponseInfoBean bean) {
        // The guide appears only when bean and its change-password info are non-null and the flag
        // is exactly "0"; null, empty or any other value returns false and lets the cashier open.
        if (bean != null
                && bean.getChangePwdInfo() != null
                && !TextUtils.isEmpty(bean.getChangePwdInfo().getIfChangePwd())
                && "0".equals(bean.getChangePwdInfo().getIfChangePwd())) {
            Bundle bundle = new Bundle();
            // The operation token from the reply is handed to the change guide.
            bundle.putString("operationTokenNo", bean.getOperationTokenNo());
            ChangeGuideManager.getInstance().startChangeGuide(this,bundle,new ChangeGuideManager.Callback2() {
                @Override
                public void onOnPwdChangeCallBack(KernelConfig.SDKResult sdkResult) {
                    // SUCCESS and FAILURE both resend the same request under the restart label;
                    // ABORT ends the flow; any other result does nothing here.
                    if (KernelConfig.SDKResult.SUCCESS.equals(sdkResult)) {
                        trackName = "重起渲染充值收银台";
                        StatisticsUtil.onModuleStart(trackName);
                        
                        // This reuses the existing sender and listeners instead of calling
                        // loadCashier, so no new sender is made; checkPermissions may still defer
                        // the send.
                        if (checkPermissions()){
                            startTime = System.currentTimeMillis();
                            requestId = requestSender.sendRequest(extras, responseListener, errorListener, CashierResponseInfoBean.class);
                        }
                    } else if (KernelConfig.SDKResult.FAILURE.equals(sdkResult)) {
                        trackName = "重起渲染充值收银台";
                        StatisticsUtil.onModuleStart(trackName);
                        
                        if (checkPermissions()){
                            startTime = System.currentTimeMillis();
                            requestId = requestSender.sendRequest(extras, responseListener, errorListener, CashierResponseInfoBean.class);
                        }
                    } else if (KernelConfig.SDKResult.ABORT.equals(sdkResult)) {
                        ResultReporter.report(SNRechargePay.SDKResult.ABORT);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Note the argument order: startAuth takes the message first, while startAuthGuide takes the
     * auth flag first. Here forceAuth is false and showCancel is true.
     */
    private void startAuth(String message, String authFlag) {
        startAuthGuide(authFlag, message, false, true);
    }

    /**
     * sdk闪验认证
     */
    private void startAuthGuide(String authFlag, String message, boolean forceAuth, boolean showCancel) {
        // On SUCCESS the whole loadCashier runs again, including a new sender and a new permission
        // check; ABORT, NEEDLOGON and FAILURE are passed straight to ResultReporter.
        AuthManager.getInstance().startAuthGuide(PrepareActiviy.this, message, authFlag, ChannelConfig.getAppId(), forceAuth, showCancel, new AuthManager.AuthCallback() {
            @Override
            public void onAuthCallBack(KernelConfig.SDKResult sdkResult) {
                switch (sdkResult) {
                    case ABORT:
                        ResultReporter.report(SNRechargePay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        loadCashier();
                        break;
                    case NEEDLOGON:
                        ResultReporter.report(SNRechargePay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        ResultReporter.report(SNRechargePay.SDKResult.FAILURE);
                        break;
                }
            }
        });
    }
    
    private void showAccountFreeze(String type, String giftKitMsg) {
        Intent intent = new Intent(this, AccountFreezeActivity.class);
        intent.putExtra("tipMsg", giftKitMsg);
        // Codes 1751 and 1753 ask the freeze screen for a phone change; 1752 does not.
        if ("1751".equals(type) || "1753".equals(type)) {
            intent.putExtra("needChangePhone", true);
        } else {
            intent.putExtra("needChangePhone", false);
        }
        intent.putExtra("isOpen", false);
        // Request code 1 is what onActivityResult tests when this screen returns.
        startActivityForResult(intent, 1);
        // The callback is registered after the screen starts, and any result it receives is
        // reported as ABORT.
        AccountFreezeManager.getInstance().setFreezeCallback(new AccountFreezeManager.FundFreezeCallback() {
            @Override
            public void onFundFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                ResultReporter.report(SNRechargePay.SDKResult.ABORT);
            }
        });
    }
    
    private void startFundFreeze(String type, String giftKitMsg) {
        // 1755 and 1756 set isUnFreeze, 1758 sets isAllFreeze, and 1757 leaves both false.
        boolean isUnFreeze=false;
        boolean isAllFreeze=false;
        if ("1755".equals(type) || "1756".equals(type)) {
            isUnFreeze=true;
        } else if("1758".equals(type)){
            isAllFreeze=true;
        }
        AccountFreezeManager.getInstance().startAccountFreeze(PrepareActiviy.this, giftKitMsg, isUnFreeze,isAllFreeze, new AccountFreezeManager.FundFreezeCallback() {
            @Override
            public void onFundFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                // The default branch maps FAILURE and any other result to ERROR, unlike the auth
                // and settings callbacks, which report FAILURE as FAILURE.
                switch (sdkResult) {
                    case ABORT:
                        ResultReporter.report(SNRechargePay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        loadCashier();
                        break;
                    case NEEDLOGON:
                        ResultReporter.report(SNRechargePay.SDKResult.NEEDLOGON);
                        break;
                    default:
                        ResultReporter.report(SNRechargePay.SDKResult.ERROR);
                        break;
                }
            }
        });
    }
    
    /**
     * The parameter holds the message text itself, which becomes the dialog content.
     */
    private void showDialog(String stringid) {
        final Bundle extrasDialog = new Bundle();
        // The dialog cannot be cancelled, so its single button is the only way out, and that
        // button reports ABORT.
        extrasDialog.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(extrasDialog, R.string.paysdk_confrim);
        CustomDialog.setContent(extrasDialog, stringid);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                ResultReporter.report(SNRechargePay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(PrepareActiviy.this.getSupportFragmentManager(), extrasDialog);
    }
    
    /**
     * Two-button dialog: cancel reports ABORT, and the right button opens the permission settings,
     * whose outcome decides whether loading restarts.
     */
    private void showSettingsDialog(String message) {
        final Bundle extrasDialog = new Bundle();
        extrasDialog.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(extrasDialog, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(extrasDialog, "去设置");
        CustomDialog.setContent(extrasDialog, message);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                ResultReporter.report(SNRechargePay.SDKResult.ABORT);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are opened before the dialog is dismissed; the result comes back
                // through the callback in openPermissionSettings.
                openPermissionSettings();
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(PrepareActiviy.this.getSupportFragmentManager(), extrasDialog);
    }
    
    private void openPermissionSettings() {
        // Same mapping as the auth guide: SUCCESS reruns loadCashier, and the other three results
        // are reported.
        ActivityActionUtil.goToSetting(PrepareActiviy.this, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                switch (sdkResult) {
                    case ABORT:
                        ResultReporter.report(SNRechargePay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        loadCashier();
                        break;
                    case NEEDLOGON:
                        ResultReporter.report(SNRechargePay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        ResultReporter.report(SNRechargePay.SDKResult.FAILURE);
                        break;
                }
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Pending requests are cancelled before ABORT is reported; super.onBackPressed is not
        // called, so this method does not finish the activity itself.
        if (requestSender != null) {
            requestSender.cancelPendingRequests();
        }
        ResultReporter.report(SNRechargePay.SDKResult.ABORT);
    }
    
    private void goToCashier(CashierResponseInfoBean bean) {
        startCashierActivity(bean);
    }
    
    /**
     * 启动收银台页面
     */
    private void startCashierActivity(CashierResponseInfoBean bean) {
        Intent it = new Intent(PrepareActiviy.this, NewPayEnteryActivity.class);
        Bundle mExtras = new Bundle();
        // The parsed bean travels to the cashier screen as a Parcelable under "cashierBean".
        mExtras.putParcelable("cashierBean", bean);
        it.putExtras(mExtras);
        startActivity(it);
        // The pay singleton is marked as entered from the recharge flow, then finish removes this
        // loading screen so back navigation from the cashier skips it.
        SNPay.getInstance().setFromRechargeSdk(true);
        finish();
    }
    
    /**
     * Returns true when the caller should send the request now, and false when a dialog or system
     * prompt is pending and will send it later. Every path that returns true also makes logoLayout
     * visible.
     */
    protected boolean checkPermissions() {
        boolean bShowLoading = true;
        // Two stored flags drive this method: "businessPermissionSwitch" is saved when the SDK
        // dialog is confirmed, and "businessPermissionCancelSwitch" is saved when it is cancelled.
        if (PermissionUtil2.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            if (SdkPreferenceUtil.getBoolean(com.mivaro.mobile.paysdk.pay.CashierApplication.getInstance(),
                    "businessPermissionSwitch", false)) {
                logoLayout.setVisibility(View.VISIBLE);
            } else {
                boolean cancelSwitch = SdkPreferenceUtil.getBoolean(com.mivaro.mobile.paysdk.pay.CashierApplication.getInstance(),
                        "businessPermissionCancelSwitch", false);
                //判断当前设备是否支持SDK弹二次授权窗口
                if (DeviceSupportUtil.isPermissionDialogEnabled()&&DeviceSupportUtil.shouldShowRationale()&& !cancelSwitch ) {
                    showPermissionDialog(true, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            DeviceSupportUtil.init(PrepareActiviy.this.getApplicationContext());
                            startTime = System.currentTimeMillis();
                            requestId = requestSender.sendRequest(extras, responseListener, errorListener, CashierResponseInfoBean.class);
                        }
                    });
                    bShowLoading = false;
                } else {
                    logoLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // An earlier cancel of the SDK dialog skips every prompt and continues without the
            // permission.
            if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "businessPermissionCancelSwitch", false)) {
                logoLayout.setVisibility(View.VISIBLE);
            } else {
                // The cancel flag is known to be false in this branch, so showAlert here
                // effectively equals the confirm flag.
                boolean showAlert = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(),
                        "businessPermissionSwitch", false)
                        || SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(),
                        "businessPermissionCancelSwitch", false);
                // This branch runs when PermissionUtil2 reports that a rationale should be shown
                // for READ_PHONE_STATE.
                if (PermissionUtil2.shouldShowRationale(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                    //判断当前设备是否支持SDK弹二次授权窗口
                    if (DeviceSupportUtil.isPermissionDialogEnabled() && !showAlert) {
                        bShowLoading = false;
                        // With isAllowed false, confirming the dialog triggers the system prompt,
                        // while cancelling runs this callback and sends the request without the
                        // permission.
                        showPermissionDialog(false, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                logoLayout.setVisibility(View.VISIBLE);
                                DeviceSupportUtil.init(PrepareActiviy.this.getApplicationContext());
                                startTime = System.currentTimeMillis();
                                requestId = requestSender.sendRequest(extras, responseListener, errorListener, CashierResponseInfoBean.class);
                            }
                        });
                    } else if (!PayKernelApplication.isForbidFlag()) {
                        bShowLoading = false;
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    } else {
                        logoLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    //判断当前设备是否支持SDK弹二次授权窗口
                    if (DeviceSupportUtil.isPermissionDialogEnabled() && !showAlert) {
                        bShowLoading = false;
                        // This callback runs only through the cancel button (isAllowed is false),
                        // so it sets the forbid flag before sending.
                        showPermissionDialog(false, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                PayKernelApplication.setForbidFlag(true);
                                PrepareActiviy.this.logoLayout.setVisibility(View.VISIBLE);
                                DeviceSupportUtil.init(PrepareActiviy.this.getApplicationContext());
                                PrepareActiviy.this.startTime = System.currentTimeMillis();
                                PrepareActiviy.this.requestId = PrepareActiviy.this.requestSender.sendRequest(PrepareActiviy.this.extras, PrepareActiviy.this.responseListener, PrepareActiviy.this.errorListener, CashierResponseInfoBean.class);
                            }
                        });
                    } else {
                        // With no rationale and no SDK dialog, the forbid flag is set and loading
                        // continues without the permission.
                        PayKernelApplication.setForbidFlag(true);
                        logoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return bShowLoading;
    }
    
    /**
     * 二次授权弹框
     */
    private void showPermissionDialog(final boolean isAllowed, final PermissionCallback callback) {
        // This local bundle shadows the extras field and holds only dialog settings; the request
        // parameters are untouched.
        final Bundle extras = new Bundle();
        CustomDialog.setLeftBtnTxt(extras, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(extras, R.string.paysdk_confrim);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel remembers the choice and still continues through the callback, so the
                // request is sent even without the permission.
                CustomDialog.dismissDialog();
                SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "businessPermissionCancelSwitch", true);
                logoLayout.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onGranted();
                }
            }
        });
        
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm remembers the choice. With isAllowed it continues at once; otherwise it
                // asks the system with code 1, and the reply arrives in
                // onRequestPermissionsResult.
                CustomDialog.dismissDialog();
                SdkPreferenceUtil.putBoolean(com.mivaro.mobile.paysdk.pay.CashierApplication.getInstance(),
                        "businessPermissionSwitch", true);
                if (isAllowed) {
                    logoLayout.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    ActivityCompat.requestPermissions(PrepareActiviy.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                            1);
                }
            }
        });
        //解析定制内容
        View view = getLayoutInflater().inflate(R.layout.paysdk_dialog_authority, null);
        TextView title = (TextView) view.findViewById(R.id.paysdk_dialog_authority_title);
        TextView subTitle = (TextView) view.findViewById(R.id.paysdk_dialog_authority_subtitle);
        TextView titleDesc = (TextView) view.findViewById(R.id.paysdk_dialog_authority_desc);
        
        // Each of title, subtitle and description replaces the layout default only when the map
        // holds a non-empty string.
        if (DeviceSupportUtil.getPermissionDialogText() != null) {
            String titleText = (String) DeviceSupportUtil.getPermissionDialogText().get("title");
            String subTitleText = (String) DeviceSupportUtil.getPermissionDialogText().get("subTitle");
            String desc = (String) DeviceSupportUtil.getPermissionDialogText().get("desc");
            if (!TextUtils.isEmpty(titleText)) {
                title.setText(titleText);
            }
            if (!TextUtils.isEmpty(subTitleText)) {
                subTitle.setText(subTitleText);
            }
            if (!TextUtils.isEmpty(desc)) {
                titleDesc.setText(desc);
            }
        }
        CustomDialog.setContentLayoutView(view);
        CustomDialog.show(PrepareActiviy.this.getSupportFragmentManager(), extras);
    }
    
    /**
     * A one-step continuation that also runs after the user cancels, so it means "continue
     * loading" rather than "permission granted".
     */
    protected interface PermissionCallback {
        
        void onGranted();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches both requestPermissions calls. Granted and denied both send the request;
        // a denial, or an empty result array, also sets the forbid flag so later checks skip the
        // system prompt.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logoLayout.setVisibility(View.VISIBLE);
                startTime = System.currentTimeMillis();
                requestId = requestSender.sendRequest(extras, responseListener, errorListener, CashierResponseInfoBean.class);
            } else {
                PayKernelApplication.setForbidFlag(true);
                logoLayout.setVisibility(View.VISIBLE);
                startTime = System.currentTimeMillis();
                requestId = requestSender.sendRequest(extras, responseListener, errorListener, CashierResponseInfoBean.class);
            }
        }
    }
    
    /**
     * Implements the raw ResponseCallback type, so the reply arrives as an Object and is cast to
     * NetResponse.
     */
    private class ResponseHandler implements ResponseCallback {
        
        @Override
        public void onUpdate(Object t) {
            handleResponse((NetResponse) t);
        }
        
        public void handleResponse(NetResponse response) {
            // A reply that arrives after the activity is no longer valid is dropped, so it cannot
            // launch screens or dialogs.
            if (!ActivityStateUtil.isActivityInvalid(PrepareActiviy.this)) {
                handleResult(response);
            }
        }
    }
}
