/*
 * Runs one fingerprint-pay operation per launch. The intent chooses verification or opening, and
 * the activity sends a register or authenticate message to the authenticator from FpProxyUtils.
 * The result comes back through onAuthResult on the UI thread. That result, or a button press, is
 * reported at most once to the open or verify listener held by FpProxyUtils, guarded by
 * resultSent, and the activity then finishes. In open mode with no enrolled fingerprint it starts
 * no authentication and only offers a path to system enrollment.
 */
package com.mivaro.mobile.epa.fingerprintsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpGlobalState;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.pinbuy.R;

/**
 * 指纹支付开通（interfaceTypeKey 为 1）及校验（interfaceTypeKey 为 2）页面
 */
public class FpMainActivity extends Activity implements View.OnClickListener {

    /**
     * Any interfaceTypeKey other than TYPE_VERIFY is handled as an opening flow.
     */
    private static final int TYPE_OPEN = 1;
    private static final int TYPE_VERIFY = 2;

    /**
     * 注册、认证的请求类型
     */
    private static final int MSG_REGISTER = 1;
    private static final int MSG_AUTHENTICATE = 2;

    private int interfaceType;
    private boolean hasEnrolled;
    private String verifyToken;
    /**
     * Set on the first listener call, so a late authenticator result after a cancel or button
     * press is not reported a second time.
     */
    private boolean resultSent;

    private TextView messageView;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_main);
        // Missing extras default to the opening flow and to an enrolled fingerprint, so a bare
        // intent starts registration.
        interfaceType = getIntent().getIntExtra("interfaceTypeKey", TYPE_OPEN);
        hasEnrolled = getIntent().getBooleanExtra("hasEnrolledKey", true);
        verifyToken = getIntent().getStringExtra("TokenKey");

        messageView = (TextView) findViewById(R.id.fp_main_message);
        actionButton = (Button) findViewById(R.id.fp_main_action);
        actionButton.setOnClickListener(this);
        findViewById(R.id.fp_main_cancel).setOnClickListener(this);

        if (interfaceType == TYPE_VERIFY) {
            messageView.setText(R.string.fp_verify_hint);
            actionButton.setText(R.string.fp_use_pay_pwd);
            // Verification sends the token passed in the intent, while opening below uses the
            // token held in FpGlobalState.
            startAuthenticate(MSG_AUTHENTICATE, verifyToken);
        } else if (!hasEnrolled) {
            // 未录入指纹：开通结果已回调 NOENROLLED，这里只引导去系统录入
            messageView.setText(R.string.fp_not_enrolled);
            actionButton.setText(R.string.fp_go_enroll);
        } else {
            messageView.setText(R.string.fp_open_hint);
            // The action button is hidden here, so in the opening flow it is clickable only in the
            // not-enrolled case.
            actionButton.setVisibility(View.GONE);
            startAuthenticate(MSG_REGISTER, FpGlobalState.getToken());
        }
    }

    private void startAuthenticate(int type, String data) {
        IAuthenticator authenticator = FpProxyUtils.getInstance().getAuthenticator();
        // Without an authenticator the flow ends at once with a not-supported failure, which also
        // finishes the activity.
        if (authenticator == null) {
            onAuthResult(AuthenticatorResponse.RESULT_NOT_SUPPORTED, null);
            return;
        }
        AuthenticatorMessage message = new AuthenticatorMessage(type, 2);
        message.setData(data);
        authenticator.process(message, new AuthenticatorCallback() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onResult(final AuthenticatorResponse response) {
                // The result is handed to the UI thread so listener calls and finish run there,
                // whatever thread the callback used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAuthResult(response.getResult(), response.getData());
                    }
                });
            }
        });
    }

    private void onAuthResult(int result, String data) {
        // Success needs both RESULT_SUCCESS and non-empty data. A success code with empty data is
        // reported as a failure, with that code's text as the message.
        boolean success = result == AuthenticatorResponse.RESULT_SUCCESS && !TextUtils.isEmpty(data);
        String error = success ? "" : AuthenticatorResponse.toString(result);
        if (interfaceType == TYPE_VERIFY) {
            sendVerifyResult(success ? FpProxyUtils.VerifyFpPayResult.SUCCESS : FpProxyUtils.VerifyFpPayResult.FAIL,
                    success ? data : "", error);
        } else {
            sendOpenResult(success ? FpProxyUtils.OpenFpPayResult.SUCCESS : FpProxyUtils.OpenFpPayResult.FAIL, error);
        }
        finish();
    }

    private void sendOpenResult(FpProxyUtils.OpenFpPayResult result, String msg) {
        FpProxyUtils.OpenFpPayListener listener = FpProxyUtils.getInstance().getOpenFpPayLintener();
        if (!resultSent && listener != null) {
            resultSent = true;
            listener.callBack(result, msg);
        }
    }

    private void sendVerifyResult(FpProxyUtils.VerifyFpPayResult result, String authToken, String msg) {
        FpProxyUtils.VerifyFpPayListener listener = FpProxyUtils.getInstance().getVerifyFpPayListener();
        if (!resultSent && listener != null) {
            resultSent = true;
            listener.callBack(result, authToken, msg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fp_main_action) {
            if (interfaceType == TYPE_VERIFY) {
                cancelAuthenticate();
                // The running authentication is cancelled first. Any result it still delivers is
                // then dropped by resultSent rather than reported.
                sendVerifyResult(FpProxyUtils.VerifyFpPayResult.GOTO_PWD_PAY, "", "");
            } else {
                // Reached only in the not-enrolled opening case, since the button is hidden
                // otherwise. No open result is sent here.
                FpProxyUtils.getInstance().startSystemEnrollManger();
            }
            finish();
        } else if (id == R.id.fp_main_cancel) {
            cancelAuthenticate();
            if (interfaceType == TYPE_VERIFY) {
                sendVerifyResult(FpProxyUtils.VerifyFpPayResult.CANCEL, "", "");
            } else if (hasEnrolled) {
                sendOpenResult(FpProxyUtils.OpenFpPayResult.CANCEL, "");
            }
            finish();
        }
    }

    private void cancelAuthenticate() {
        IAuthenticator authenticator = FpProxyUtils.getInstance().getAuthenticator();
        if (authenticator != null) {
            authenticator.cancel();
        }
    }
}
