package com.mivaro.mobile.paysdk.kernel.utils;

/**
 * 指纹支付可用性
 */
public class FingerprintUtil {

    /**
     * 设备支持该认证类型且已录入指纹
     */
    public static boolean isAvailable(int authType) {
        // True only when authType matches the proxy's fingerprint type and the device supports
        // fingerprints with at least one enrolled.
        return authType == EpaUtil.fpProxy().getFpAuthType() && EpaUtil.fpProxy().supportedAndhasEnrolled();
    }
}
