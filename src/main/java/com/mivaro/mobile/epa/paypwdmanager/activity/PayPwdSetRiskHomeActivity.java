/*
 * Runs the risk check that comes before setting a payment password, then opens PayPwdSetActivity
 * and turns its outcome into a PayPwdManager result. onCreate reads the risk code. When the code
 * is "10" it skips straight to the password screen; otherwise it hands control to RiskCheckManager
 * through startRiskCheck, passing in listener objects built around this activity. startPayPwdSet
 * builds the session JSON for the password screen, and onActivityResult maps the returned code to
 * SUCCESS, NEED_LOGON, CANCEL or FAIL before finishing. Each exit path reports to the callback
 * held by PayPwdManager, when one is set, and then closes this page.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.util.PayPwdConfig;
import com.mivaro.mobile.epa.paypwdmanager.util.ResourceUtil;
import com.mivaro.mobile.epa.paypwdmanager.util.ToastUtil;
import com.mivaro.mobile.epa.paypwdmanager.R;
import com.mivaro.mobile.epa.paypwdmanager.callback.PayPwdRiskCallbacks;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.common.RiskCheckListeners;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码管理sdk的安控检测页
 */
public class PayPwdSetRiskHomeActivity extends Activity {

    private static String TAG = "PayPwdSetRiskHomeActivity";

    /**
     * Read from the "risk_code" extra in onCreate, and null when there is no intent or no such
     * extra. When it is not empty it is copied into the session JSON under "code".
     */
    private String riskCode;

    /**
     * 安控SDK检测状态回调
     */
    private RiskCheckManager.StatusCallback riskCheckResultListener = new RiskStatusCallback(this);

    /**
     * 安控SDK结果回调
     */
    private RiskCheckManager.CheckResultListener riskCheckRequestListener = new RiskRequestListener(this);

    /**
     * 安控SDK检测失败回调
     */
    private RiskCheckListeners.FailCallback riskCheckFailListener = new RiskFailListener(this);

    /**
     * 安控SDK过程回调
     */
    RiskCheckListeners.ResultCallback riskCheckCallback;

    /**
     * 密码设置安控回调
     */
    PayPwdRiskCallbacks.RiskResultCallback payPwdCallback = new PayPwdRiskListener(this);

    /**
     * 页面取消操作，关闭页面，同时通知用户
     */
    final void cancelPayment() {
        // Reports FAIL with an empty message before finishing, so the caller is told even when the
        // page closes because of bad session data. With no callback registered, the page just
        // closes.
        PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
        if (callback != null) {
            callback.onResult(PayPwdManager.PayPwdResultCode.FAIL, "");
        }
        finish();
    }

    /**
     * 开始安控检测
     *
     * @param riskCode 风控代码
     */
    private void startRiskCheck(final String riskCode) {
        RiskCheckManager manager = RiskCheckManager.getInstance();
        // The fail listener is handed to the risk check only when PayPwdManager already holds
        // session info; otherwise null is passed in its place.
        boolean needFailCallback = PayPwdManager.getInstance().getSessionInfo() != null;
        // The manager is initialised from PayPwdConfig on every check, just before startCheck, so
        // the check runs with the current customer, device, environment and server values.
        manager.init(PayPwdConfig.getCustNo(), PayPwdConfig.getDeviceId(),
                PayPwdConfig.getChannel(), PayPwdConfig.getEnv(), PayPwdConfig.getAppVersion(), PayPwdConfig.getServerUrl(), PayPwdConfig.getTerminal(),
                PayPwdConfig.getAppName());
        // The listeners are passed by position: the CheckResultListener first, then the
        // StatusCallback, then the optional fail listener, followed by the risk code and a false
        // flag.
        manager.startCheck(PayPwdConfig.getSourceType(), PayPwdConfig.getVersion(), this,
                riskCheckRequestListener, riskCheckResultListener, needFailCallback ? riskCheckFailListener : null,
                riskCode, false);
    }

    /**
     * 开始设置支付密码
     *
     * @param sessionKey 验证返回的会话数据
     */
    final void startPayPwdSet(final String sessionKey) {
        try {
            JSONObject jsonParam = null;
            // A null or empty session key gives an empty object, so the password screen always
            // receives valid JSON. Any other key must be JSON object text, or the catch below
            // shows a toast and ends the flow through cancelPayment.
            if (TextUtils.isEmpty(sessionKey)) {
                jsonParam = new JSONObject();
            } else {
                jsonParam = new JSONObject(sessionKey);
            }
            if (!TextUtils.isEmpty(riskCode)) {
                // put replaces any "code" already in the session data, so the risk code wins; for
                // example, session {"a":1} with risk code "5" becomes {"a":1,"code":"5"}.
                jsonParam.put("code", riskCode);
            }
            Intent intent = new Intent(PayPwdSetRiskHomeActivity.this, PayPwdSetActivity.class);
            intent.putExtra("sessionJson", jsonParam.toString());
            // onActivityResult does not check request code 1000; it treats any returned result as
            // the outcome of this launch.
            startActivityForResult(intent, 1000);
        } catch (JSONException e) {
            ToastUtil.show("验证返回数据非法");
            cancelPayment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // RESULT_OK means the password was set. Codes 1024 and 1025 map to NEED_LOGON and CANCEL,
        // and any other code, including a plain RESULT_CANCELED, counts as FAIL.
        if (resultCode == Activity.RESULT_OK) {
            PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
            if (callback != null) {
                callback.onResult(PayPwdManager.PayPwdResultCode.SUCCESS, "");
            }
        } else {
            if (resultCode == 1024) {
                PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
                if (callback != null) {
                    callback.onResult(PayPwdManager.PayPwdResultCode.NEED_LOGON, "");
                    // The login notice toast appears only when a callback exists and the
                    // configured source type equals the SDK_ANDROID name.
                    if (PayPwdManager.SourceType.SDK_ANDROID.name().equals(PayPwdConfig.getSourceType())) {
                        ToastUtil.show(ResourceUtil.getString(R.string.ppm_sdk_needlogon));
                    }
                }
            } else if (resultCode == 1025) {
                PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
                if (callback != null) {
                    callback.onResult(PayPwdManager.PayPwdResultCode.CANCEL, "");
                }
            } else {
                PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
                if (callback != null) {
                    callback.onResult(PayPwdManager.PayPwdResultCode.FAIL, "");
                }
            }
        }
        // The page finishes whatever the result, so it never stays open behind a finished password
        // flow.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a user cancel, and super is not called; the page reports CANCEL and then
        // finishes itself.
        PayPwdManager.PayPwdCallback callback = PayPwdManager.getInstance().getCallback();
        if (callback != null) {
            callback.onResult(PayPwdManager.PayPwdResultCode.CANCEL, "");
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            riskCode = getIntent().getStringExtra("risk_code");
        }

        // 风控码为10时直接进入设置密码页
        if ("10".equals(riskCode)) {
            try {
                // Builds the same JSON that startPayPwdSet would build for an empty session key,
                // holding only the code, and uses the same request code 1000.
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("code", riskCode);
                Intent intent_t = new Intent(PayPwdSetRiskHomeActivity.this, PayPwdSetActivity.class);
                intent_t.putExtra("sessionJson", jsonParam.toString());
                startActivityForResult(intent_t, 1000);
            } catch (JSONException e) {
                ToastUtil.show("验证返回数据非法");
                cancelPayment();
            }
            // Returning here keeps the risk check below from also starting.
            return;
        }

        // A null code, an empty one, or any code other than "10" goes through the full risk check.
        startRiskCheck(riskCode);
    }
}
