/*
 * Prepares a single-click payment by sending the Intent extras as GET parameters and handing the
 * parsed result to PayAssistScpEnterActivity. onCreate stores the extras and sets the app id, then
 * creates the listener and helper and requests; the request runs only after READ_PHONE_STATE is
 * granted. A response with code "0000" starts the enter screen and finishes this one. Other codes,
 * null responses and network errors exit the assist SDK with FAILURE, and a permission refusal
 * ends in a dialog whose buttons exit with ABORT.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PermissionUtil2;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.PayAssistResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

/**
 * 单击支付 参数准备
 */

public class PayAssistScpPrepareActivity extends BaseActivity {

    /**
     * Request parameters for every attempt, including the retry after the permission is granted.
     */
    Bundle assistExtras;
    private SdkNetDataHelperBuilder<PayAssistResponseInfoBean> netHelper;
    private ResponseCallback<NetResponse> netListener;
    private Response.ErrorListener errorListener;

    public PayAssistScpPrepareActivity() {
        // Set in the constructor so it exists before onCreate sends the first request; on a
        // network error it dismisses the progress dialog and exits with FAILURE.
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.FAILURE);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_activity_assist_prepare);

        // The Intent extras are used as the request parameters, also on recreation.
        assistExtras = getIntent().getExtras();

        // Without an "appId" extra a fixed default id is set instead.
        if (assistExtras.containsKey("appId")) {
            String appId = assistExtras.getString("appId");
            StringUtil.setAppId(appId);
        } else {
            StringUtil.setAppId("<APP_ID>");
        }
        // Must run after assistExtras is assigned, because the request sends those extras.
        initNetwork();
    }

    private void initNetwork() {
        // The listener is created before requestAssistInfo, which passes it to the helper.
        netListener = new PrepareResultListener();
        netHelper = new SdkSingleClickAssistNetHelper<>();
        requestAssistInfo();
    }

    private void requestAssistInfo() {
        // When the permission is missing no request is sent; the flow continues in
        // onRequestPermissionsResult or ends through the denied dialog.
        if (checkPhonePermission()) {
            showProgress();
            // The helper parses the response as PayAssistResponseInfoBean and calls netListener on
            // success or errorListener on failure.
            netHelper.sendNetRequestWithErrorListener(assistExtras, Request.Method.GET, netListener, errorListener, PayAssistResponseInfoBean.class);
        }
    }

    /**
     * 获取到参数后转到验证页
     */
    private void handleResponse(NetResponse netResponse) {
        if (netResponse == null) {
            SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.FAILURE);
            return;
        }

        // "0000" is the only success code; comparing from the literal sends a null code to the
        // FAILURE branch.
        if ("0000".equals(netResponse.getResponseCode())) {
            PayAssistResponseInfoBean responseBean = (PayAssistResponseInfoBean) netResponse.getResponseData();
            startEnterActivity(responseBean);
            // Finishing after starting the enter screen takes this screen off the back stack.
            finish();
        } else {
            SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.FAILURE);
        }
    }

    private void showProgress() {
        ProgressViewDialog.getInstance().showProgressDialog(this);
        ProgressViewDialog.getInstance().setCannotDissmis();
    }

    private void startEnterActivity(PayAssistResponseInfoBean bean) {
        Intent intent = new Intent(this, PayAssistScpEnterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("assistBean", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 检查手机权限
     *
     * @return 是否有手机权限
     */
    protected boolean checkPhonePermission() {
        // Returns true only when the permission is already held; e.g. if it is missing and a
        // request may still be shown, the system prompt opens with request code 1 and false is
        // returned.
        boolean hasPermission = true;
        if (!PermissionUtil2.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            if (PermissionUtil2.shouldRequestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                showPermissionDeniedDialog();
            }
            hasPermission = false;
        }
        return hasPermission;
    }

    private void showPermissionDeniedDialog() {
        LogUtil.info(getClass().getSimpleName(), "showDeniedAlert");
        Bundle args = new Bundle();
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                ActivityStateUtil.openAppSettings(PayAssistScpPrepareActivity.this);
                ActivityStateUtil.closeActivity(PayAssistScpPrepareActivity.this);
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
            }
        });

        CustomDialog.setRightBtnTxt(args, R.string.paysdk_nopwd_tip);
        CustomDialog.setContent(args, R.string.paysdk_phonestate_permission_tip_text);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                ActivityStateUtil.closeActivity(PayAssistScpPrepareActivity.this);
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
            }
        });

        // Not cancelable: the user must press a button. Both close this activity and end with
        // ABORT; the settings button opens the app settings first.
        CustomDialog dialog = CustomDialog.show(getSupportFragmentManager(), args);
        dialog.setCancelable(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in checkPhonePermission.
        if (requestCode == 1) {
            // An empty result array, as after an interrupted request, counts as a denial; a grant
            // re-runs requestAssistInfo, which checks the permission again.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Retrying here lets the request go out once the user grants the permission from
                // the prompt.
                requestAssistInfo();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //does nothing
    }

    private class PrepareResultListener implements ResponseCallback {
        @Override
        public void onUpdate(Object response) {
            // The callback interface is used raw, so the response arrives as Object and is cast.
            handleResult((NetResponse) response);
        }

        public void handleResult(NetResponse result) {
            // Results that arrive after the activity has become invalid are dropped, without
            // dismissing the dialog or navigating.
            if (!ActivityStateUtil.isActivityInvalid(PayAssistScpPrepareActivity.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                handleResponse(result);
            }
        }
    }
}
