/*
 * Reads on/off payment switches and picks a public key string by server environment. Each switch
 * method asks getSwitchValue, inherited from ConstantUtil, for its key with default "0" and
 * returns true only for "1", so a switch that is absent or holds any other text is off. The public
 * UNION_ and EPP_ string constants are not read within this class, and getPublicKey depends only
 * on SuningUrl.ENVIRONMENT.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Final and extends ConstantUtil, so it inherits every constant there along with the static switch
 * helper.
 */
public final class PayConstants extends ConstantUtil {

    public static final String SWITCH_CART4 = "Switch_Cart4";
    public static final String CART4_PLUGIN = "Cart4_Plugin";

    // 扫码支付推广开关
    private static final String MSG_SCAN_PAY = "scanToPayPromotion";
    private static final String CART3_ENABLE = "Cart3Enabled";
    private static final String TO_EPP_SDK = "ToEppSDKPay";
    private static final String QUERY_ALIPAY = "Switch_QueryAlipay";
    private static final String SDK_ALIPY = "SDKalipy";
    private static final String ALIPAY_V0 = "zfbpay_v0";
    private static final String ALIPAY_V1 = "zfbpay_v1";
    private static final String ALIPAY_V2 = "zfbpay_v2";
    private static final String ALIPAY_V3 = "zfbpay_v3";
    private static final String ALIPAY_V4 = "zfbpay_v4";
    private static final String CHANGE_HUODAO = "change_huodao";

    // 阻断原因：限时三包
    private static final String REASON_RETURN = "limit_return";

    public static boolean showScanPayMsg() {
        // Example: a stored value "1" turns the scan-pay message on, while "true" or a missing
        // entry leaves it off.
        return "1".equals(getSwitchValue(MSG_SCAN_PAY, "0"));
    }

    // cart2到达cart3的开关
    public static boolean toCart3() {
        return "1".equals(getSwitchValue(CART3_ENABLE, "0"));
    }

    public static boolean toEppSdk() {
        return "1".equals(getSwitchValue(TO_EPP_SDK, "0"));
    }

    // 查询支付宝开关
    public static boolean queryAlipay() {
        return "1".equals(getSwitchValue(QUERY_ALIPAY, "0"));
    }

    // 支付宝使用SDK开关
    public static boolean sdkAlipay() {
        return "1".equals(getSwitchValue(SDK_ALIPY, "0"));
    }

    /**
     * The alipay version checks are package-private, so only code in this util package can call
     * them.
     */
    static boolean alipayV0() {
        return "1".equals(getSwitchValue(ALIPAY_V0, "0"));
    }

    static boolean alipayV1() {
        return "1".equals(getSwitchValue(ALIPAY_V1, "0"));
    }

    static boolean alipayV2() {
        return "1".equals(getSwitchValue(ALIPAY_V2, "0"));
    }

    static boolean alipayV3() {
        return "1".equals(getSwitchValue(ALIPAY_V3, "0"));
    }

    static boolean alipayV4() {
        return "1".equals(getSwitchValue(ALIPAY_V4, "0"));
    }

    // 改货到付开关
    public static boolean codPay() {
        return "1".equals(getSwitchValue(CHANGE_HUODAO, "0"));
    }

    // 银联云闪付
    public static final String UNION_PAY = "CIFUnionPay_Na";
    public static final String UNION_CONTENT = "CIFUnionContent_a";

    // EPP支付
    public static final String EPP_PAY = "CIFEppPay_a";
    public static final String EPP_CONTENT = "CIFEppContent_a";
    public static final String EPP_SDK = "CIFEppSDKPay_a";
    public static final String EPP_SDK_CONTENT = "CIFEppSDKContent_a";


    // 各环境的公共密钥
    private static final String KEY_PRE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPjK29RXWvPqpfOGFNj4YG8EJLM5/phCaaHjXkXkslRVbeoY9oS11dDWhrjEu4F/EOmjSCBO3kmlWmMuQNyWcGNZqzIoAuzv5clNjKRJAMFqPwC6Rqxdel/7uW3TQVyavcH3jeS0SwlXwCrYjG08JFtp4LJxKhESWSntSuWpc2eQIDAQAB";
    private static final String KEY_SIT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVsDkO6upy0nKDu6mUCasDyyzqTo8peOZOeEJ1aKcOqBbzalVRUPuZV7vVmhsVJLgwyUf+gcjQvx6+QIpn39H2BlfntGhPn1PxOruFFQs5S1ALiuUSsbpKhbREwoC5TjsOFY2q1QfIUhS7SzJ8576KDjoNAPXahbqQzFY7wY2AwwIDAQAB";
    private static final String KEY_PRD = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCquSzTv8w+zsaHjdMUUeBuak1ZTlUiTwDreEuW8fHMW/W2wpJPXZDtNxX3tZ+JIfWnQ4yO2W27aiQcCLNdJTiz2Vd2IgCL3+j9CIKPDt3Gwl+luiXQMvVfnOeyIxcbJJkmPVF5bXXL1igUvpr1ESXLEF9zYABIIGdNJWC4cOJe1wIDAQAB";

    public static String getPublicKey() {
        // Matching is exact and case-sensitive: "sit" gets KEY_SIT, "pre" or "prexg" gets KEY_PRE,
        // and any other value, including null or "PRE", falls through to KEY_PRD.
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            return KEY_SIT;
        } else if ("pre".equals(SuningUrl.ENVIRONMENT) || "prexg".equals(SuningUrl.ENVIRONMENT)) {
            return KEY_PRE;
        } else {
            return KEY_PRD;
        }
    }
}
