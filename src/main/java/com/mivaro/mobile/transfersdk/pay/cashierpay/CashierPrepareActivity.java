/*
 * Prepares the transfer cashier. On creation it checks the READ_PHONE_STATE permission and two
 * stored consent flags, sends a cashier request built from the launching intent's extras, and
 * routes the reply by response code. Code 0000 either starts the password change guide or passes
 * the parsed bean to NewPayEnteryActivity and finishes. Other codes open auth guides, freeze
 * screens or dialogs, or report a result through PayResultHelper. Guides that report success call
 * startRequest again, which rebuilds the request object and listener. requestId, startTime and
 * traceTag are shared fields that are overwritten on each send; network failures go to
 * errorListener, which turns the error type into a result.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay;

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
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.AuthManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.AccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.password.change_guide.ChangeGuideManager;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdResetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PermissionUtil2;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.loading.indicator.LoadingIndicator;
import com.mivaro.mobile.paysdk.kernel.view.loading.view.LoadingIndicatorView;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.transfersdk.pay.CashierApplication;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;
import com.mivaro.mobile.transfersdk.pay.cashierpay.net.CashierRequest;
import com.mivaro.mobile.transfersdk.pay.common.BaseActivity;
import com.mivaro.mobile.transfersdk.pay.common.utils.PayChannelUtil;
import com.mivaro.mobile.transfersdk.pay.common.utils.PayResultHelper;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.transfersdk.pay.config.TransferConfig;

/**
 * Screen that runs while the cashier data loads. It does not show the cashier itself; it either
 * hands off to NewPayEnteryActivity or ends the flow by sending an SDKResult.
 */
public class CashierPrepareActivity extends BaseActivity {

    /** 请求管理类 */
    CashierRequest<CashierResponseInfoBean> cashierRequest;

    /**
     * Extras of the launching intent. They are passed unchanged to every cashier request,
     * including retries after a guide, so every attempt sends the same parameters.
     */
    Bundle requestExtras;

    /**
     * Identifier returned by the most recent request call. errorListener reports it to statistics,
     * so it must be set by each send path before a failure can arrive.
     */
    private String requestId;

    /**
     * Continuation run by showPermissionDialog when the user moves past the dialog. Every
     * implementation here sends the cashier request itself, because checkPermissions has already
     * returned false on those paths.
     */
    protected interface PermissionCallback {
        void onConfirm();

    }

    private LoadingIndicatorView loadingIndicator;

    /**
     * Created once per startRequest and reused by every later send, including those from
     * permission callbacks and the password guide.
     */
    private ResponseCallback<NetResponse> responseListener;

    TextView tipsText;
    /**
     * Time of the latest send in milliseconds. handleResponse subtracts it from the current time
     * to report how long the module took.
     */
    private long startTime = 0;
    /**
     * Statistics label passed to the start, time-cost and network-error reports. The password
     * guide callback replaces it, so later reports carry the retry label.
     */
    private String traceTag;

    /**
     * Logo container made visible on every path that proceeds toward a request.
     */
    LinearLayout loadingLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before startRequest because checkPermissions sets loadingLogo
        // visible. The intent must carry extras, since containsKey is called on them directly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_activity_prepare);
        requestExtras = getIntent().getExtras();
        initViews();
        startRequest();
        // An appId extra overrides the fixed default. Either way PayChannelUtil holds an app id
        // that startAuth later passes to the auth guide.
        if (requestExtras.containsKey("appId")) {
            PayChannelUtil.setAppId(requestExtras.getString("appId"));
        } else {
            String defaultAppId = "120001";
            PayChannelUtil.setAppId(defaultAppId);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels whatever the current request object still has in flight. startRequest replaces
        // the object on each retry, so only the latest one is reached here.
        if (cashierRequest != null) {
            cashierRequest.cancelPendingRequests();
        }
        super.onDestroy();
    }

    private void initViews() {
        loadingIndicator = (LoadingIndicatorView) findViewById(R.id.sheet_transpay_init_pb);
        tipsText = (TextView) findViewById(R.id.sheet_pay_init_tips);
        tipsText.setText(DeviceSupportUtil.getLoadingTips());
        loadingLogo = (LinearLayout) findViewById(R.id.transfer_loading_logo);

        // The dot size is 6 dp converted to pixels with the display metrics. For example, a
        // density of 3.0 gives 18 px.
        final LoadingIndicator indicator = new LoadingIndicator();
        indicator.setSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, CashierApplication.getInstance()
                .getResources().getDisplayMetrics()));
        loadingIndicator.setIndicator(indicator);
    }

    /**
     * Maps network errors to a result. ServerError, AuthFailureError, TimeoutError and any
     * unlisted type all report FAILURE, and only NeedLogonError reports NEEDLOGON. Each error is
     * first sent to statistics with the current traceTag and requestId.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            StatisticsUtil.onNetError(traceTag, requestId, error.getClass().getSimpleName(), " $ " + error.getMessage());
            LogUtil.error("errorListener", error.getClass().getSimpleName() + ">>> " + error.getMessage());
            if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof TimeoutError) {
                PayResultHelper.notifyResult(SNTransferPay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                PayResultHelper.notifyResult(SNTransferPay.SDKResult.NEEDLOGON);
            } else {
                PayResultHelper.notifyResult(SNTransferPay.SDKResult.FAILURE);
            }
        }
    };

    /**
     * Success callback for the cashier request. It forwards the response only while
     * ActivityStateUtil reports this activity as valid, so a reply that arrives after the screen
     * is gone is dropped without a result.
     */
    private class ResponseHandler implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse value) {
            handleResult(value);
        }

        public void handleResult(NetResponse response) {
            if (!ActivityStateUtil.isActivityInvalid(CashierPrepareActivity.this)) {
                handleResponse(response);
            }
        }
    };

    /**
     * Dispatches on the response code string. A null response reports FAILURE before any timing is
     * recorded. Codes 1751 to 1753 go to the account freeze screen, and 1755 to 1758 go to the
     * fund freeze guide. Any code not listed shows the server message as a toast and reports
     * ERROR.
     */
    private void handleResponse(NetResponse response) {
        if (response == null) {
            PayResultHelper.notifyResult(SNTransferPay.SDKResult.FAILURE);
            return;
        }
        long elapseTime = System.currentTimeMillis() - startTime;
        StatisticsUtil.onModuleTimeCost(traceTag, elapseTime);
        LogUtil.info("PrepareCashier onUpdate");
        // On 0000 the data is cast to CashierResponseInfoBean. The reset-password flag and the
        // hand-off are skipped when the password change guide was started instead.
        if ("0000".equals(response.getResponseCode())) {
            CashierResponseInfoBean cashierInfos = (CashierResponseInfoBean) response.getResponseData();
            if (!handlePwdChangeGuide(cashierInfos)) {
                boolean resetPwdFlag = cashierInfos.isShowResetPayPwd();
                PayPwdResetHelper.setShowResetPayPwd(resetPwdFlag);
                proceedToCashier(cashierInfos);
            }
        } else if ("0053".equals(response.getResponseCode())) {
            // Uses the direct flow with an empty channel tip, unlike 1760 and 1759, which use the
            // non-direct flow with needChinese set.
            startAuthByTip(response.getResponseMsg(), "");
        } else if ("0052".equals(response.getResponseCode()) || "0058".equals(response.getResponseCode())) {
            showErrorDialog(response.getResponseMsg());
        } else if ("1760".equals(response.getResponseCode())) {
            startAuth(null, response.getResponseMsg(), true, false);
        } else if ("1759".equals(response.getResponseCode())) {
            // Same as 1760, except the channel tip comes from TransferConfig rather than being
            // null.
            startAuth(TransferConfig.getInstance().channelTips, response.getResponseMsg(), true, false);
        } else if ("1751".equals(response.getResponseCode()) || "1752".equals(response.getResponseCode()) || "1753".equals(response.getResponseCode())) {
            openAccountFreeze(response.getResponseCode(), response.getResponseMsg());
        } else if ("1755".equals(response.getResponseCode()) || "1756".equals(response.getResponseCode()) || "1757".equals(response.getResponseCode())
                || "1758".equals(response.getResponseCode())) {
            openFundFreeze(response.getResponseCode(), response.getResponseMsg());
        } else if ("1631".equals(response.getResponseCode())) {
            showSettingsDialog(response.getResponseMsg());
        } else {
            ToastUtil.showMessage(response.getResponseMsg());
            // 错误码 更新交易结果
            PayResultHelper.notifyResult(SNTransferPay.SDKResult.ERROR);
        }
    }

    private void proceedToCashier(CashierResponseInfoBean cashierInfos) {
        openCashier(cashierInfos);
    }

    /**
     * Passes the bean to NewPayEnteryActivity under the key cashierBean and marks SNPay as entered
     * from the transfer SDK. It then finishes this screen, so back navigation does not return to
     * the loader.
     */
    private  void openCashier(CashierResponseInfoBean cashierInfos){
        Intent paySucess = new Intent(this, NewPayEnteryActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("cashierBean", cashierInfos);
        paySucess.putExtras(data);
        startActivity(paySucess);
        SNPay.getInstance().setFromTransferSdk(true);
        finish();
    }

    /**
     * Full (re)start. It builds a new request object and listener, then logs the module start. It
     * sends at once only when checkPermissions returns true. Otherwise the send happens later,
     * from a dialog callback or from onRequestPermissionsResult.
     */
    private void startRequest() {
        traceTag = "渲染转账收银台";
        cashierRequest = new CashierRequest<CashierResponseInfoBean>();
        responseListener = new ResponseHandler();
        StatisticsUtil.onModuleStart(traceTag);
        if (checkPermissions()) {
            // DeviceSupportUtil.init runs only on this immediate-send path, right before the
            // request.
            DeviceSupportUtil.init(getApplicationContext());
            startTime = System.currentTimeMillis();
            requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
        }
    }

    /**
     * Returns true only when the bean's change-password info has ifChangePwd equal to 0. In that
     * case the guide is started with the operation token, and handleResponse skips the normal
     * hand-off.
     */
    private boolean handlePwdChangeGuide(CashierResponseInfoBean cashierInfos) {
        boolean isPwdChange = false;
        if (null != cashierInfos && null != cashierInfos.getChangePwdInfo() && !TextUtils.isEmpty(cashierInfos.getChangePwdInfo().getIfChangePwd())
                && "0".equals(cashierInfos.getChangePwdInfo().getIfChangePwd())) {
            Bundle params = new Bundle();
            params.putString("operationTokenNo", cashierInfos.getOperationTokenNo());
            ChangeGuideManager.getInstance().startChangeGuide(CashierPrepareActivity.this, params, new ChangeGuideManager.Callback2() {
                @Override
                public void onOnPwdChangeCallBack(KernelConfig.SDKResult result) {
                    // Both SUCCESS and FAILURE from the guide send the same request again with the
                    // existing request object, under a retry trace tag. ABORT ends the flow. Any
                    // other result leaves the screen waiting.
                    if (KernelConfig.SDKResult.SUCCESS.equals(result)) {
                        traceTag = " 重起渲染转账收银台";
                        StatisticsUtil.onModuleStart(traceTag);
                        if (checkPermissions()) {
                            startTime = System.currentTimeMillis();
                            requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
                        }
                    } else if (KernelConfig.SDKResult.FAILURE.equals(result)) {
                        traceTag = "重起渲染转账收银台";
                        StatisticsUtil.onModuleStart(traceTag);
                        if (checkPermissions()) {
                            startTime = System.currentTimeMillis();
                            requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
                        }
                    } else if (KernelConfig.SDKResult.ABORT.equals(result)) {
                        PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
                    }
                }
            });
            isPwdChange = true;
        }
        return isPwdChange;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used for the account freeze screen. A cancel there only reaches the
        // superclass, and that path's outcome comes from the freeze callback. Every other activity
        // result reports ABORT.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // 账户冻结取消，直接返回
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
    }

    private void startAuthByTip(String message, String tip) {
        startAuth(tip, message, false, true);
    }

    /**
     * Starts the auth guide with the current app id. SUCCESS reruns the whole startRequest. ABORT,
     * NEEDLOGON and FAILURE are passed through unchanged. Any other result sends nothing.
     */
    private void startAuth(String channelTips, String tips, boolean needChinese, boolean directFlow) {
        AuthManager.getInstance().startAuthGuide(this, tips, channelTips, PayChannelUtil.getAppId(), needChinese, directFlow, new AuthManager.AuthCallback() {
            @Override
            public void onAuthCallBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        startRequest();
                        break;
                    case ABORT:
                        PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
                        break;
                    case NEEDLOGON:
                        PayResultHelper.notifyResult(SNTransferPay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        PayResultHelper.notifyResult(SNTransferPay.SDKResult.FAILURE);
                        break;
                }
            }
        });
    }

    /**
     * 不可修正错误
     */
    private void showErrorDialog(String errorMsg) {
        // The dialog cannot be dismissed without the button, so the only way out is its single
        // confirm button, which reports ABORT.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setContent(bundle, errorMsg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CustomDialog.dismissDialog();
                PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    /**
     * 账户冻结
     */
    private void openAccountFreeze(String resultCode, String tipMessage) {
        // Codes 1751 and 1753 set needChangePhone to true, and 1752 sets it to false.
        Intent accountFreeze = new Intent(this, AccountFreezeActivity.class);
        accountFreeze.putExtra("tipMsg", tipMessage);
        if ("1751".equals(resultCode) || "1753".equals(resultCode)) {
            accountFreeze.putExtra("needChangePhone", true);
        } else {
            accountFreeze.putExtra("needChangePhone", false);
        }
        accountFreeze.putExtra("isOpen", false);
        startActivityForResult(accountFreeze, 1);
        // The callback is registered after the screen is launched. Any result it reports,
        // including SUCCESS, becomes ABORT.
        AccountFreezeManager.getInstance().setFreezeCallback(new AccountFreezeManager.FundFreezeCallback() {
            @Override
            public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
            }
        });
    }

    /**
     * 资金冻结
     */
    private void openFundFreeze(String resultCode, String tipMessage) {
        // Codes 1755 and 1756 allow closing the fund freeze, and 1758 allows closing the limit.
        // 1757 allows neither, so both flags stay false.
        boolean canCloseFund = false;
        boolean canCloseLimit = false;
        if ("1755".equals(resultCode) || "1756".equals(resultCode)) {
            canCloseFund = true;
        } else if ("1758".equals(resultCode)) {
            canCloseLimit = true;
        }
        AccountFreezeManager.getInstance().startAccountFreeze(this, tipMessage, canCloseFund, canCloseLimit,
                new AccountFreezeManager.FundFreezeCallback() {
                    @Override
                    public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                        // Unlike startAuth, every result other than SUCCESS, ABORT and NEEDLOGON,
                        // including FAILURE, is reported as ERROR.
                        switch (result) {
                            case SUCCESS:
                                startRequest();
                                break;
                            case ABORT:
                                PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
                                break;
                            case NEEDLOGON:
                                PayResultHelper.notifyResult(SNTransferPay.SDKResult.NEEDLOGON);
                                break;
                            default:
                                PayResultHelper.notifyResult(SNTransferPay.SDKResult.ERROR);
                                break;
                        }
                    }
                });
    }

    /**
     * Used for code 1631. Cancel reports ABORT. The right button opens the system permission
     * settings before dismissing, and the request restarts only if those settings report SUCCESS.
     */
    private void showSettingsDialog(String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, "去设置");
        CustomDialog.setContent(bundle, errorMsg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CustomDialog.dismissDialog();
                PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openPermissionSettings();
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    private void openPermissionSettings() {
        // Mirrors the startAuth mapping. SUCCESS reruns startRequest, ABORT, NEEDLOGON and FAILURE
        // are passed through, and other results send nothing.
        ActivityActionUtil.openPermissionSettings(this, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        startRequest();
                        break;
                    case ABORT:
                        PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
                        break;
                    case NEEDLOGON:
                        PayResultHelper.notifyResult(SNTransferPay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        PayResultHelper.notifyResult(SNTransferPay.SDKResult.FAILURE);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancels pending requests and reports ABORT. super is not called, so the default back
        // handling does not run here.
        if (cashierRequest != null) {
            cashierRequest.cancelPendingRequests();
        }
        PayResultHelper.notifyResult(SNTransferPay.SDKResult.ABORT);
    }

    /**
     * Returns true only when the caller should send the request itself. It returns false when a
     * consent dialog is shown or the system permission prompt is raised, because those paths send
     * the request from their own callbacks. Two stored booleans record the dialog answers:
     * businessPermissionSwitch means the user confirmed, and businessPermissionCancelSwitch means
     * the user cancelled.
     */
    protected boolean checkPermissions() {
        boolean flag = false;
        if (PermissionUtil2.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            // Permission already granted. A stored confirm skips the dialog. The dialog is shown
            // with granted=true only when the device enables it, rationale is wanted and no cancel
            // is stored. In every other case the caller sends the request.
            boolean businessPermissionSwitch = SdkPreferenceUtil.getBoolean(com.mivaro.mobile.paysdk.pay.CashierApplication.getInstance(),
                    "businessPermissionSwitch", false);
            if (businessPermissionSwitch) {
                loadingLogo.setVisibility(View.VISIBLE);
                flag = true;
            } else {
                boolean businessPermissionCancelSwitch = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(),
                        "businessPermissionCancelSwitch", false);
                if (DeviceSupportUtil.isPermissionDialogEnabled() && DeviceSupportUtil.shouldShowRationale() && !businessPermissionCancelSwitch) {
                    showPermissionDialog(true, new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            loadingLogo.setVisibility(View.VISIBLE);
                            startTime = System.currentTimeMillis();
                            requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
                        }
                    });
                } else {
                    loadingLogo.setVisibility(View.VISIBLE);
                    flag = true;
                }
            }
        } else {
            // Permission not granted. A stored cancel means proceed at once without the
            // permission.
            boolean businessPermissionCancelSwitch = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(),
                    "businessPermissionCancelSwitch", false);
            if (businessPermissionCancelSwitch) {
                loadingLogo.setVisibility(View.VISIBLE);
                flag = true;
            } else {
                boolean businessPermissionSwitch = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(),
                        "businessPermissionSwitch", false);
                businessPermissionCancelSwitch = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(),
                        "businessPermissionCancelSwitch", false);
                // Either stored answer counts as the dialog having been handled, so it is never
                // shown twice. For example, confirm=true and cancel=false makes isSwitch true, and
                // the dialog is skipped.
                boolean isSwitch = businessPermissionSwitch || businessPermissionCancelSwitch;
                // 权限被拒绝但仍可再次申请时走申请流程，否则视为已禁止
                if (PermissionUtil2.shouldShowRationale(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                    if (DeviceSupportUtil.isPermissionDialogEnabled() && !isSwitch) {
                        showPermissionDialog(false, new PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                loadingLogo.setVisibility(View.VISIBLE);
                                startTime = System.currentTimeMillis();
                                requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
                            }
                        });
                    } else {
                        // When the forbid flag is already set, the request goes ahead without
                        // asking. Otherwise the system prompt is raised with request code 1, and
                        // the request is sent from onRequestPermissionsResult, so this path
                        // returns false.
                        if (PayKernelApplication.isForbidFlag()) {
                            loadingLogo.setVisibility(View.VISIBLE);
                            flag = true;
                        } else {
                            ActivityCompat.requestPermissions(CashierPrepareActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                                    1);
                        }
                    }
                } else {
                    // Rationale is not available, so the permission is treated as denied: the
                    // forbid flag is set before sending, either in the dialog callback or
                    // directly.
                    if (DeviceSupportUtil.isPermissionDialogEnabled() && !isSwitch) {
                        showPermissionDialog(false, new PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                PayKernelApplication.setForbidFlag(true);
                                loadingLogo.setVisibility(View.VISIBLE);
                                startTime = System.currentTimeMillis();
                                requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
                            }
                        });
                    } else {
                        PayKernelApplication.setForbidFlag(true);
                        loadingLogo.setVisibility(View.VISIBLE);
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * The granted argument picks what confirm does: with granted=true it runs the callback at
     * once, otherwise it raises the system prompt with code 1. Cancel stores the cancel flag and
     * still runs the callback, so the request is sent either way.
     */
    private void showPermissionDialog(final boolean granted, final PermissionCallback callback) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "businessPermissionCancelSwitch", true);
                loadingLogo.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SdkPreferenceUtil.putBoolean(com.mivaro.mobile.paysdk.pay.CashierApplication.getInstance(),
                        "businessPermissionSwitch", true);
                if (granted) {
                    loadingLogo.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onConfirm();
                    }
                } else {
                    ActivityCompat.requestPermissions(CashierPrepareActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }
            }
        });
        View layoutV = getLayoutInflater().inflate(R.layout.paysdk_dialog_authority, null);
        TextView titleTxt = (TextView) layoutV.findViewById(R.id.paysdk_dialog_authority_title);
        TextView subTitleTxt = (TextView) layoutV.findViewById(R.id.paysdk_dialog_authority_subtitle);
        TextView descTxt = (TextView) layoutV.findViewById(R.id.paysdk_dialog_authority_desc);

        // Server-supplied title, subtitle and description replace the layout's text only when they
        // are non-empty, so missing keys keep the defaults.
        if (null != DeviceSupportUtil.getPermissionDialogText()) {
            String title = (String) DeviceSupportUtil.getPermissionDialogText().get("title");
            String subTitle = (String) DeviceSupportUtil.getPermissionDialogText().get("subTitle");
            String desc = (String) DeviceSupportUtil.getPermissionDialogText().get("desc");
            if(!TextUtils.isEmpty(title)){
                titleTxt.setText(title);
            }
            if(!TextUtils.isEmpty(subTitle)){
                subTitleTxt.setText(subTitle);
            }
            if(!TextUtils.isEmpty(desc)){
                descTxt.setText(desc);
            }
        }
        CustomDialog.setContentLayoutView(layoutV);
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from checkPermissions or the dialog. The request is sent whether the
        // permission was granted or not. A denial, including an empty result array from an
        // interrupted prompt, also sets the forbid flag so that later attempts skip the prompt.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadingLogo.setVisibility(View.VISIBLE);
                startTime = System.currentTimeMillis();
                requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
            } else {
                PayKernelApplication.setForbidFlag(true);
                loadingLogo.setVisibility(View.VISIBLE);
                startTime = System.currentTimeMillis();
                requestId = cashierRequest.request(requestExtras, responseListener, errorListener, CashierResponseInfoBean.class);
            }
        }
    }
}
