/*
 * Base screen for preparing a cashier payment. It reads launch parameters from the intent or from
 * saved state, shows a loading layout, and decides whether the phone-state permission should be
 * explained in a custom dialog, requested from the system, or skipped. Subclasses supply initData,
 * sendCurrentNetReq and onReqPermissionPassed: onCreate runs initView and then initData, and
 * system permission answers come back through onRequestPermissionsResult into
 * onReqPermissionPassed. Two stored preference flags, businessPermissionSwitch and
 * businessPermissionCancelSwitch, together with the kernel forbid flag, carry the user's earlier
 * choices. Once a cashier response arrives, checkChangePwdInfo and executeNewSingleClickPay route
 * it to a password-change guide, a success toast and guide, a failure dialog, or password,
 * fingerprint or SMS authentication.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.change_guide.ChangeGuideManager;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PermissionUtil2;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.view.loading.indicator.LoadingIndicator;
import com.mivaro.mobile.paysdk.kernel.view.loading.view.LoadingIndicatorView;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayFailInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPwdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPayFragment;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayToastDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SingleClickErrDialogUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class PaySdkPrepareActivity extends BaseActivity {
    private static final String TAG = "PaySdkPrepareActivity";
    LoadingIndicatorView loadingIndicatorView;
    TextView loadingIndicatorViewTips;
    LinearLayout loadingLayout;
    /**
     * The request code is shared by the system permission request and the check in
     * onActivityResult. A result with this code and RESULT_CANCELED is only passed to the
     * superclass.
     */
    private static final int REQ_READ_PHONE_STATE_CODE = 1;
    /**
     * Holds the launch parameters: the intent extras on a first start, or the saved state after
     * recreation. After recreation it holds only the keys that onSaveInstanceState copies.
     */
    Bundle paramBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_activity_prepare);
        // A fresh start reads the intent extras. A recreated activity reads back what
        // onSaveInstanceState stored, so any extra missing from that list is gone after
        // recreation.
        if (savedInstanceState == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        // Without parameters the SDK exits with ERROR and initView and initData are skipped, so
        // both may assume paramBundle is non-null.
        if (paramBundle == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        // The app id is set globally before any view or data setup. If the key is missing, the
        // fixed default is used instead.
        if (paramBundle.containsKey("appId")) {
            StringUtil.setAppId(paramBundle.getString("appId"));
        } else {
            StringUtil.setAppId("120001");
        }
        // initView must run before initData because it looks up loadingLayout, which the
        // permission logic and subclasses change.
        initView();
        initData();
    }

    /**
     * 权限校验
     */
    protected boolean isPermissionPassed(OnCustomPermissionListener onCustomPermissionListener) {
        // Returns true when the caller may continue at once. False means a dialog or a system
        // request is pending, and the flow resumes through the listener or through
        // onRequestPermissionsResult. Example: with the permission granted and
        // businessPermissionSwitch stored as true, the loading layout is shown, device support is
        // initialised, and the method returns true.
        boolean result = true;
        boolean hasPermission = PermissionUtil2.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE});
        if (hasPermission) {
            // With the permission already granted, a stored confirm flag skips the explanatory
            // dialog and initialises device support right away.
            boolean isOpenAuthority = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "businessPermissionSwitch", false);
            if(isOpenAuthority) {
                LogUtil.debug(TAG,"isPermissionPassed 1");
                loadingLayout.setVisibility(View.VISIBLE);
                DeviceSupportUtil.init(getApplicationContext());
            }else{
                boolean cancelAuthority = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "businessPermissionCancelSwitch", false);
                // The dialog is passed isPassed true here, so its confirm button only reveals the
                // loading layout and calls the listener, with no system request. It appears only
                // when both device-support checks allow it and the user has not cancelled it
                // before.
                if (DeviceSupportUtil.shouldShowRationale() && DeviceSupportUtil.isPermissionDialogEnabled() && !cancelAuthority) {
                    LogUtil.debug(TAG,"isPermissionPassed 2");
                    showBusinessPermissionDialog(true, onCustomPermissionListener);
                    result = false;
                } else {
                    LogUtil.debug(TAG,"isPermissionPassed 3");
                    loadingLayout.setVisibility(View.VISIBLE);
                    DeviceSupportUtil.init(getApplicationContext());
                }
            }

        } else {
            //判断是否取消开启权限
            boolean cancelAuthority = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "businessPermissionCancelSwitch", false);
            // The permission is missing but the user cancelled the dialog earlier, so the flow
            // continues without asking again while still initialising device support.
            if(cancelAuthority){
                LogUtil.debug(TAG,"isPermissionPassed 4");
                loadingLayout.setVisibility(View.VISIBLE);
                DeviceSupportUtil.init(getApplicationContext());
            }else {
                // The loading layout is hidden while the user may face a dialog or the system
                // prompt. Every branch below either shows it again or leaves that to a dialog
                // button or to the permission result.
                loadingLayout.setVisibility(View.INVISIBLE);
                boolean noMoreTipsFlag = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "businessPermissionSwitch", false);
                //是否取消授权标识
                boolean cancelFlag = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "businessPermissionCancelSwitch", false);
                // A stored confirm or a stored cancel both count as already answered, so neither
                // case shows the explanatory dialog again.
                boolean permissionPermanentlyDeniedFlag = (noMoreTipsFlag || cancelFlag);
                LogUtil.debug(TAG,"isPermissionPassed 5:" + noMoreTipsFlag + ":" + cancelFlag);
                // This branch runs when the permission utility reports that a rationale is due for
                // READ_PHONE_STATE.
                if (PermissionUtil2.shouldShowRationale(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                    if (DeviceSupportUtil.shouldShowRationale() && !permissionPermanentlyDeniedFlag) {
                        LogUtil.debug(TAG, "isPermissionPassed 6");
                        showBusinessPermissionDialog(false, onCustomPermissionListener);
                        result = false;
                    } else {
                        LogUtil.debug(TAG,"isPermissionPassed 7");
                        // Once the forbid flag is set, the system request is not repeated and the
                        // method returns true, so the flow proceeds without the permission.
                        if(PayKernelApplication.isForbidFlag()){
                            loadingLayout.setVisibility(View.VISIBLE);
                        }else{
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQ_READ_PHONE_STATE_CODE);
                            result = false;
                        }
                    }
                } else if (DeviceSupportUtil.shouldShowRationale() && !permissionPermanentlyDeniedFlag) {
                    LogUtil.debug(TAG,"isPermissionPassed 8");
                    // With isPassed false, confirm in this dialog requests the permission from the
                    // system, and its answer arrives in onRequestPermissionsResult. Cancel calls
                    // this wrapped listener, which sets the forbid flag before handing over to the
                    // caller's listener.
                    showBusinessPermissionDialog(false, new OnCustomPermissionListener() {
                        @Override
                        public void onCustomAgree() {
                            PayKernelApplication.setForbidFlag(true);
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (onCustomPermissionListener != null) {
                                onCustomPermissionListener.onCustomAgree();
                            }
                        }
                    });
                    result = false;
                } else {
                    LogUtil.debug(TAG,"isPermissionPassed 9");
                    // When no dialog applies, the permission is marked forbidden and the method
                    // returns true without any system request.
                    PayKernelApplication.setForbidFlag(true);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return result;
    }

    /**
     * Binds the loading views and picks the tip text and top icon. The one-click text and icon are
     * used when the orderInfo string is a single-click order; the normal loading text and icon are
     * used otherwise, including when orderInfo is absent.
     */
    private void initView() {
        loadingIndicatorView = (LoadingIndicatorView) findViewById(R.id.sheet_pay_init_pb);
        loadingIndicatorViewTips = (TextView) findViewById(R.id.sheet_pay_init_tips);
        loadingLayout = (LinearLayout) findViewById(R.id.pay_loading_logo);
        LoadingIndicator dotStyle = new LoadingIndicator();
        // The dot size is 6dp converted to pixels with the display metrics, for example 12px at a
        // density of 2.0.
        dotStyle.setSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, CashierApplication.getInstance().getResources().getDisplayMetrics()));
        loadingIndicatorView.setIndicator(dotStyle);
        if (paramBundle.containsKey("orderInfo")) {
            if (FunctionUtils.isSingleClickPay(paramBundle.getString("orderInfo"))) {
                Drawable drawableSingle = getResources().getDrawable(R.drawable.sheet_pay_tv_onepay);
                loadingIndicatorViewTips.setText(DeviceSupportUtil.getOnePayTips());
                loadingIndicatorViewTips.setCompoundDrawablesWithIntrinsicBounds(null, drawableSingle, null, null);
            } else {
                Drawable drawableNormal = getResources().getDrawable(R.drawable.sheet_pay_tv);
                loadingIndicatorViewTips.setText(DeviceSupportUtil.getLoadingTips());
                loadingIndicatorViewTips.setCompoundDrawablesWithIntrinsicBounds(null, drawableNormal, null, null);
            }
        } else {
            Drawable drawableNormal = getResources().getDrawable(R.drawable.sheet_pay_tv);
            loadingIndicatorViewTips.setText(DeviceSupportUtil.getLoadingTips());
            loadingIndicatorViewTips.setCompoundDrawablesWithIntrinsicBounds(null, drawableNormal, null, null);
        }
    }

    /**
     * Continues the flow after the explanatory dialog. It is called on cancel, and on confirm only
     * when the permission was already granted.
     */
    protected interface OnCustomPermissionListener {
        void onCustomAgree();
    }

    /**
     * isPassed tells whether the permission is already held. If true, confirm just continues
     * through the listener. If false, confirm starts the system request, and the listener is not
     * called on that path.
     */
    private void showBusinessPermissionDialog(final boolean isPassed, final OnCustomPermissionListener onCustomPermissionListener) {
        // Exposure is reported before the dialog is built, using the same ids as the confirm
        // click.
        StatisticsUtil.exposureEvent(getPermissionMap());
        Bundle dialogBundle = new Bundle();
        CustomDialog.setLeftBtnTxt(dialogBundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(dialogBundle, R.string.paysdk_confrim);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent(getPermissionCancelMap());
                CustomDialog.dismissDialog();
                //取消开启权限标识
                SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "businessPermissionCancelSwitch", true);
                // Cancel stores the cancel flag so that later calls to isPermissionPassed skip
                // this dialog, then continues through the listener.
                loadingLayout.setVisibility(View.VISIBLE);
                if (onCustomPermissionListener != null) {
                    onCustomPermissionListener.onCustomAgree();
                }
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent(getPermissionClickMap());
                CustomDialog.dismissDialog();
                // Confirm stores the confirm flag, which isPermissionPassed reads to skip the
                // dialog next time.
                SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "businessPermissionSwitch", true);
                if(isPassed == true){
                    loadingLayout.setVisibility(View.VISIBLE);
                    if (onCustomPermissionListener != null) {
                        onCustomPermissionListener.onCustomAgree();
                    }
                }else{
                    ActivityCompat.requestPermissions(PaySdkPrepareActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQ_READ_PHONE_STATE_CODE);
                }
            }
        });
        View view = getLayoutInflater().inflate(R.layout.paysdk_dialog_authority, null);
        TextView permissionTitle = (TextView) view.findViewById(R.id.paysdk_dialog_authority_title);
        TextView permissionSubtitle = (TextView) view.findViewById(R.id.paysdk_dialog_authority_subtitle);
        TextView permissionDesc = (TextView) view.findViewById(R.id.paysdk_dialog_authority_desc);
        // Server-provided text replaces the layout defaults field by field. Entries that are
        // missing or empty keep the layout text.
        if (DeviceSupportUtil.getPermissionDialogText() != null) {
            String title = (String) DeviceSupportUtil.getPermissionDialogText().get("title");
            String subTitle = (String) DeviceSupportUtil.getPermissionDialogText().get("subTitle");
            String desc = (String) DeviceSupportUtil.getPermissionDialogText().get("desc");
            if (!TextUtils.isEmpty(title)) {
                permissionTitle.setText(title);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                permissionSubtitle.setText(subTitle);
            }
            if (!TextUtils.isEmpty(desc)) {
                permissionDesc.setText(desc);
            }

        }
        CustomDialog.setContentLayoutView(view);
        // The button labels travel in the bundle, while the listeners and content view were set on
        // CustomDialog beforehand, so those calls must come before show.
        CustomDialog.show(getSupportFragmentManager(), dialogBundle);
    }


    private Map<String, String> getPermissionMap() {
        Map<String, String> map = new HashMap<>();
        // These are the statistics ids for the dialog exposure. The click map carries the same
        // ids, and the cancel map differs only in eleid.
        map.put("pageid", "JR010101004100090001");
        map.put("modid", "div20191211161456534");
        map.put("eleid", "pit20191211161624123");
        return map;
    }

    private Map<String, String> getPermissionClickMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageid", "JR010101004100090001");
        map.put("modid", "div20191211161456534");
        map.put("eleid", "pit20191211161624123");
        return map;
    }

    private Map<String, String> getPermissionCancelMap() {
        Map<String, String> map = new HashMap<>();
        map.put("pageid", "JR010101004100090001");
        map.put("modid", "div20191211161456534");
        map.put("eleid", "pit20191211161610272");
        return map;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies only the listed launch keys, so that onCreate can rebuild paramBundle after
        // recreation. The null check covers an activity whose onCreate exited early.
        if (paramBundle != null) {
            if (paramBundle.containsKey("appId")) {
                outState.putString("appId", paramBundle.getString("appId"));
            }
            if (paramBundle.containsKey("moduleName")) {
                outState.putString("moduleName", paramBundle.getString("moduleName"));
            }
            if (paramBundle.containsKey("merchantOrderIds")) {
                outState.putStringArray("merchantOrderIds", paramBundle.getStringArray("merchantOrderIds"));
            }
            if (paramBundle.containsKey("payOrderId")) {
                outState.putString("payOrderId", paramBundle.getString("payOrderId"));
            }
            if (paramBundle.containsKey("businessType")) {
                outState.putString("businessType", paramBundle.getString("businessType"));
            }
            if (paramBundle.containsKey("orderInfo")) {
                outState.putString("orderInfo", paramBundle.getString("orderInfo"));
            }
            if (paramBundle.containsKey("AccountType")) {
                outState.putString("AccountType", paramBundle.getString("AccountType"));
            }
            if (paramBundle.containsKey("order_two_pairs")) {
                outState.putString("order_two_pairs", paramBundle.getString("order_two_pairs"));
            }
        }
    }


    @Override
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // Fragments are added into the layout_frament container. commitAllowingStateLoss lets the
        // commit go through after state is saved, but the transaction can then be lost if the
        // activity is recreated.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 权限申请成功失败回调后的处理
     */
    public abstract void onReqPermissionPassed(boolean isOpen);

    /**
     * 重新发送当前网络请求
     */
    protected abstract void sendCurrentNetReq();

    public abstract void initData();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled result with the permission code is only forwarded to the superclass. Any
        // other result with code 1 reruns initData, and everything else exits the SDK with ABORT.
        // Example: request 1 with RESULT_CANCELED (0) does nothing here, while request 1 with
        // result 1 reruns initData.
        if (requestCode == REQ_READ_PHONE_STATE_CODE && resultCode == Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (resultCode == 1) {
                initData();
            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single granted result continues with onReqPermissionPassed(false). A denial, or an
        // empty result array from an interrupted request, sets the forbid flag and calls
        // onReqPermissionPassed(true), so payment still proceeds without the permission.
        if (requestCode == REQ_READ_PHONE_STATE_CODE) {
            if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                loadingLayout.setVisibility(View.VISIBLE);
                onReqPermissionPassed(false);
            } else {
                PayKernelApplication.setForbidFlag(true);
                loadingLayout.setVisibility(View.VISIBLE);
                onReqPermissionPassed(true);
            }
        }
    }

    /**
     * 检查是否需要进入风控改密流程
     *
     * @return 是否进入风控改密流程
     */
    protected boolean checkChangePwdInfo(CashierResponseInfoBean cashierResponseInfoBean) {
        // Only an ifChangePwd value of "0" starts the password-change guide. A null bean, null
        // info, or an empty or other value returns false and leaves the caller's flow as it was.
        if (cashierResponseInfoBean != null && cashierResponseInfoBean.getChangePwdInfo() != null
                && !TextUtils.isEmpty(cashierResponseInfoBean.getChangePwdInfo().getIfChangePwd())
                && "0".equals(cashierResponseInfoBean.getChangePwdInfo().getIfChangePwd())) {
            Bundle optBundle = new Bundle();
            // The operation token from the response is handed to the guide.
            optBundle.putString("operationTokenNo", cashierResponseInfoBean.getOperationTokenNo());
            ChangeGuideManager.getInstance().startChangeGuide(this, optBundle, new ChangeGuideManager.Callback2() {
                @Override
                public void onOnPwdChangeCallBack(KernelConfig.SDKResult result) {
                    // Success and failure of the change both resend the current request so the
                    // cashier is rendered again. ABORT exits the SDK, and any other result does
                    // nothing.
                    if (KernelConfig.SDKResult.SUCCESS.equals(result)) {
                        StatisticsUtil.reportEvent("风控改密成功重启渲染收银台");
                        sendCurrentNetReq();
                    } else if (KernelConfig.SDKResult.FAILURE.equals(result)) {
                        StatisticsUtil.reportEvent("风控改密失败重启渲染收银台");
                        sendCurrentNetReq();
                    } else {
                        if (KernelConfig.SDKResult.ABORT.equals(result)) {
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    }
                }
            });
            // True tells the caller the guide has been started and now drives the flow.
            return true;
        } else {
            return false;
        }
    }

    private void showDeniedAlert() {
        // Shows a single-button alert that opens the app settings and then exits with ABORT. It is
        // not cancelable, so the button is the only way to close it.
        LogUtil.debug(getClass().getSimpleName(),"showDeniedAlert");
        Bundle dialogBundle = new Bundle();
        CustomDialog.setLeftBtnTxt(dialogBundle, "去设置");
        CustomDialog.setContent(dialogBundle, "手机识别码权限被关闭，请开启权限后重试");
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                ActivityStateUtil.openAppSettings(PaySdkPrepareActivity.this);
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), dialogBundle).setCancelable(false);
    }

    /**
     * 执行新的单笔支付
     */
    protected boolean executeNewSingleClickPay(CashierResponseInfoBean cashierInfo) {
        //符合新单笔支付的条件
        if (cashierInfo.getPayResultScene() != null) {
            // Routes on payResultScene: "1" goes to the success handling, "2" to
            // toNewFastPayGuide, "3" to the failure dialog and "4" to authentication. Each of
            // these returns true even when its data is missing; a null or any other scene returns
            // false. cashierInfo must be non-null.
            SingleClickPayResult singleClickPayResult = cashierInfo.getSingleClickPayResult();
            if ("1".equals(cashierInfo.getPayResultScene())) {
                executeNewSinglePaySuccess(cashierInfo);
                return true;
            } else if ("2".equals(cashierInfo.getPayResultScene())) {
                //去升级
                if (singleClickPayResult != null) {
                    //先加一判断，不为空才执行下面
                    //在此向外传递payOrderId
                    if (cashierInfo.getOrderInfo() != null) {
                        SNPay.getInstance().setPayOrderId(cashierInfo.getOrderInfo().getPayOrderId());
                    }
                    // toNewFastPayGuide is empty in this class, so scene "2" has an effect only
                    // when a subclass overrides it. A null result still returns true.
                    toNewFastPayGuide(singleClickPayResult.getSecurity(), singleClickPayResult.getSingleClickPayLeadInfo());
                }
                return true;
            } else if ("3".equals(cashierInfo.getPayResultScene())) {
                //失败挽单--同样也有可能为空，做个判断，为空统一按照正常失败处理，退出SDK
                if (singleClickPayResult != null && singleClickPayResult.getCyclePayFailInfo() != null) {
                    executeSinglePayFail(singleClickPayResult.getCyclePayFailInfo());
                    return true;
                }
                // Scene "3" without fail info exits with ABORT instead of showing a dialog.
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                return true;
            } else if ("4".equals(cashierInfo.getPayResultScene())) {
                if (cashierInfo.getOrderInfo() != null) {
                    // The pay order id is published before authentication starts, as in scene "2".
                    SNPay.getInstance().setPayOrderId(cashierInfo.getOrderInfo().getPayOrderId());
                }
                toSingleClickPayAuth(cashierInfo);
                return true;
            }
        }
        return false;
    }

    public void executeNewSinglePaySuccess(CashierResponseInfoBean cashierInfo) {
        // With no single-click result the SDK exits with SUCCESS at once. Otherwise, if success
        // info exists, a toast shows the promotion text and channel for 3000 ms before the lead
        // step; without it, the lead step runs directly.
        if (cashierInfo.getSingleClickPayResult() == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else {
            final SingleClickPayResult singleClickPayResult = cashierInfo.getSingleClickPayResult();
            final SingleClickPaySuccessInfo successInfo = singleClickPayResult.getPaySuccessInfo();
            final SingleClickPayNewLeadInfo singleClickPayNewLeadInfo = cashierInfo.getSingleClickPayResult().getSingleClickPayLeadInfo();
            // When this is a DirectPayPrepareActivity, the success URL (if non-empty) and the pay
            // order id are published before the toast or guide.
            if (this instanceof DirectPayPrepareActivity) {
                if (!TextUtils.isEmpty(cashierInfo.getPaySuccessUrl())) {
                    SNPay.getInstance().setPaySuccessUrl(cashierInfo.getPaySuccessUrl());
                }
                if (cashierInfo.getOrderInfo() != null) {
                    SNPay.getInstance().setPayOrderId(cashierInfo.getOrderInfo().getPayOrderId());
                }
            }
            if (successInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("money", successInfo.getPromotionDesc());
                bundle.putString("channel", successInfo.getFinalPayChannel());
                SingleClickPayToastDialog.show(getSupportFragmentManager(), bundle, 3000L, new SingleClickPayToastDialog.TimeEndListener() {
                    @Override
                    public void timeEnd() {
                        executeSuccessAndLead(singleClickPayNewLeadInfo);
                    }
                });
            } else {
                executeSuccessAndLead(singleClickPayNewLeadInfo);
            }
        }
    }

    private void executeSuccessAndLead(SingleClickPayNewLeadInfo singleClickPayNewLeadInfo) {
        // If lead info is present, control passes to the fast-pay guide using its lead type.
        // Without it, the SDK exits with SUCCESS.
        if (singleClickPayNewLeadInfo != null) {
            FastPayGuideHelper.getInstance().showGuide(PaySdkPrepareActivity.this, singleClickPayNewLeadInfo.getLeadType(), singleClickPayNewLeadInfo);
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    /**
     * 子类按需重写
     */
    public void toNewFastPayGuide(SingleClickPaySecurity security, SingleClickPayNewLeadInfo leadInfo) {

    }

    public void executeSinglePayFail(SingleClickPayFailInfo singleClickPayFailInfo) {
        // Shows the failure dialog built from the fail info. Subclasses may override this, because
        // executeNewSingleClickPay calls it for scene "3".
        SingleClickErrDialogUtils.showSingleClickPayFail(getSupportFragmentManager(), singleClickPayFailInfo);
    }

    private void toSingleClickPayAuth(CashierResponseInfoBean cashierResponseInfoBean) {
        // Security type "1" leads to password or fingerprint authentication and "2" to SMS. A null
        // result, null security or any other type does nothing further.
        SingleClickPayResult singleClickPayResult = cashierResponseInfoBean.getSingleClickPayResult();
        if(singleClickPayResult != null){
            SingleClickPaySecurity singleClickPaySecurity = singleClickPayResult.getSecurity();
            if(singleClickPaySecurity != null){
                if("1".equals(singleClickPaySecurity.getSecurityType())){
                    singleClickPayPwdAuth(cashierResponseInfoBean,singleClickPaySecurity.getOcpayPwd());
                }else if ("2".equals(singleClickPaySecurity.getSecurityType())){
                    singleClickPaySmsAuth(cashierResponseInfoBean,singleClickPaySecurity);
                }
            }
        }
    }

    private void singleClickPayPwdAuth(CashierResponseInfoBean cashierResponseInfoBean,SingleClickPayPwdInfo singleClickPayPwdInfo) {
        //是否指纹
        if(singleClickPayPwdInfo.isFingerprint()){
            // The fingerprint fragment is used only when the info allows fingerprint, the status
            // check returns 2 for its token, and a server response is present. Every other case
            // falls back to the password activity.
            if(EpaUtil.checkFingerprintStatus(1, singleClickPayPwdInfo.getFingerPrintToken()) == 2 && !TextUtils.isEmpty(singleClickPayPwdInfo.getIfaaServerResponse())){
                //打开指纹框
                SingleClickPayFragment singleClickPayFragment = new SingleClickPayFragment();
                Bundle bundle = new Bundle();
                // The fragment receives the whole response and the password info, plus isPreEbuy,
                // which is true only when this is a DirectPayPrepareActivity.
                bundle.putParcelable("cashierPrepaResponseInfoBean", cashierResponseInfoBean);
                bundle.putParcelable("singleClickPayPwdInfo", singleClickPayPwdInfo);
                if (this instanceof DirectPayPrepareActivity) {
                    bundle.putBoolean("isPreEbuy",true);
                }else{
                    bundle.putBoolean("isPreEbuy",false);
                }
                singleClickPayFragment.setArguments(bundle);
                // The fragment is added to the back stack, so back removes it and returns to this
                // screen.
                addFragment(singleClickPayFragment,SingleClickPayFragment.class.getSimpleName(),true);
            }else{
                toSingleClickPayPwd(cashierResponseInfoBean);
            }
        }else {
            toSingleClickPayPwd(cashierResponseInfoBean);
        }
    }

    private void toSingleClickPayPwd(CashierResponseInfoBean cashierResponseInfoBean) {
        //跳转密码框
        Intent startIntent = new Intent(this,SingleClickPayEnteryActivity.class);
        // Starts the password entry activity with the full response and the isPreEbuy flag, then
        // finishes this activity so the flow continues there.
        startIntent.putExtra("cashierBean",cashierResponseInfoBean);
        if (this instanceof DirectPayPrepareActivity) {
            startIntent.putExtra("isPreEbuy",true);
        }else{
            startIntent.putExtra("isPreEbuy",false);
        }
        startActivity(startIntent);
        finish();
    }

    private void singleClickPaySmsAuth(CashierResponseInfoBean cashierResponseInfoBean,SingleClickPaySecurity singleClickPaySecurity) {
        //跳转短信验证
        Intent intent = new Intent(this,SingleClickPaySmsCheckActivity.class);
        // Only the SMS part of the security info is passed on; this activity then finishes.
        intent.putExtra("singleClickPaySmsInfo",singleClickPaySecurity.getOcpaySms());
        startActivity(intent);
        finish();
    }
}
