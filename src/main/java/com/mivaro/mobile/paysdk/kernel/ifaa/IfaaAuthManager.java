/*
 * Runs on-device fingerprint authentication for the cashier through the fingerprint proxy's
 * authenticator and reports one of three outcomes. If there is no authenticator, or the device is
 * not supported or has no enrolled fingerprint, gotoPwd is called at once on the calling thread.
 * Otherwise the server's request message goes to the authenticator. Its answer is passed to
 * success with the response data, to cancel with the result code, or to gotoPwd for any other
 * result, always on the main thread.
 */
package com.mivaro.mobile.paysdk.kernel.ifaa;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.paysdk.kernel.utils.EpaUtil;

/**
 * 收银台指纹校验：用服务端下发的 ifaa 请求报文调起本机指纹认证
 */
public class IfaaAuthManager {

    /**
     * 认证的请求类型
     */
    private static final int MSG_AUTHENTICATE = 2;

    public interface IfaaAuthCallback {
        /**
         * @param message 本机认证结果报文，交给服务端校验
         */
        void success(String message);

        /**
         * 不能用指纹时改用支付密码
         */
        void gotoPwd();

        void cancel(int errCode);
    }

    private static IfaaAuthManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized IfaaAuthManager getInstance() {
        if (instance == null) {
            instance = new IfaaAuthManager();
        }
        return instance;
    }

    public void startAuth(Activity activity, String ifaaServerResponse, final IfaaAuthCallback callback) {
        FpProxyUtils fpProxy = EpaUtil.fpProxy();
        IAuthenticator authenticator = fpProxy.getAuthenticator();
        if (authenticator == null || !fpProxy.supportedAndhasEnrolled()) {
            callback.gotoPwd();
            return;
        }
        AuthenticatorMessage message = new AuthenticatorMessage(MSG_AUTHENTICATE, 2);
        message.setData(ifaaServerResponse);
        authenticator.process(message, new AuthenticatorCallback() {
            @Override
            public void onStatus(int status) {
            }

            @Override
            public void onResult(final AuthenticatorResponse response) {
                // The authenticator may answer on another thread; posting to the main looper lets
                // the callbacks touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getResult() == AuthenticatorResponse.RESULT_SUCCESS) {
                            callback.success(response.getData());
                        } else if (response.getResult() == AuthenticatorResponse.RESULT_CANCELED) {
                            // On this branch the code passed is always RESULT_CANCELED.
                            callback.cancel(response.getResult());
                        } else {
                            callback.gotoPwd();
                        }
                    }
                });
            }
        });
    }
}
