/*
 * Wraps the fingerprint SDK proxy for ifaa device authentication. Every helper goes through
 * fpProxy, which attaches the kernel application to the fingerprint SDK when that SDK has none
 * yet. The type-based helpers then compare authType with the proxy's fingerprint type; for any
 * other type they take no action, return an empty id, return false or return FP_NO_REGISTER.
 * invalidateToken sends a deregister message for one token to the authenticator and only logs the
 * outcome.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.mivaro.mobile.epa.fingerprintsdk.FpApplication;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

/**
 * 本机认证（ifaa）：设备标识、指纹状态及本地指纹token
 */
public class EpaUtil {

    /**
     * 删除本地注册信息的请求类型
     */
    private static final int MSG_DEREGISTER = 4;

    /**
     * 指纹 sdk 未初始化时先用支付内核的 Application 初始化
     */
    public static FpProxyUtils fpProxy() {
        // Binding happens only when the fingerprint SDK has no application and the kernel one
        // exists; otherwise the proxy is returned as it is.
        if (FpApplication.getInstance() == null && PayKernelApplication.getInstance() != null) {
            FpApplication.setFpApplication(PayKernelApplication.getInstance());
        }
        return FpProxyUtils.getInstance();
    }

    private static boolean isFingerprintType(int authType) {
        return authType == fpProxy().getFpAuthType();
    }

    /**
     * 获取指定认证类型的设备标识，本地没有时异步获取
     */
    public static void initIfaaDeviceIdByType(int authType) {
        if (isFingerprintType(authType)) {
            // A null listener is passed, so nothing here is notified when the id arrives.
            fpProxy().getIfaaDeviceId(null);
        }
    }

    /**
     * 指定认证类型的设备标识，未获取到时为空
     */
    public static String getIfaaDeviceId(int authType) {
        return isFingerprintType(authType) ? fpProxy().getIfaaDeviceId() : "";
    }

    public static boolean isFingerprintSupported(int authType) {
        return isFingerprintType(authType) && fpProxy().isSupported();
    }

    /**
     * 指纹token在本机的开通状态：0 未开通，1 服务端已开通本机未开通，2 已开通
     */
    public static int checkFingerprintStatus(int authType, String token) {
        if (!isFingerprintType(authType)) {
            return FpProxyUtils.FP_NO_REGISTER;
        }
        return fpProxy().checkUserStatus(token).getStaus();
    }

    /**
     * 删除本机与该指纹token对应的注册信息
     */
    public static void invalidateToken(String token) {
        IAuthenticator authenticator = fpProxy().getAuthenticator();
        // Without an authenticator, nothing is sent and nothing is logged.
        if (authenticator == null) {
            return;
        }
        try {
            AuthenticatorMessage message = new AuthenticatorMessage(MSG_DEREGISTER, 2);
            message.setData(token);
            authenticator.process(message, new AuthenticatorCallback() {
                @Override
                public void onStatus(int status) {
                }

                @Override
                public void onResult(AuthenticatorResponse response) {
                    LogUtil.debug("EpaUtil", "invalidateToken result: " + (response == null ? "" : response.getResult()));
                }
            });
        } catch (Exception e) {
            // Any exception from building or sending the message is logged at debug level and not
            // rethrown, so callers never see a failure.
            LogUtil.debug(e);
        }
    }
}
