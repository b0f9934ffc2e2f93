// Stand-in for the phone's hardware key shield (TEE certificate store) SDK: this device has no shield,
// so support is reported as absent and every shield operation answers SHIELD_NOT_SUPPORT.
package com.mivaro.mobile.epa.hwshield;

public class HWShieldUtil {

    private static CallResult notSupported() {
        return new CallResult(CallResult.NOT_SUPPORT, "device has no hardware shield", null);
    }

    public static boolean checkSupportShield() {
        return false;
    }

    public static CallResult initHuaWeiShield() {
        return notSupported();
    }

    public static CallResult clearShieldInit() {
        return notSupported();
    }

    public static CallResult deleteShield() {
        return notSupported();
    }

    public static CallResult p10Request(String partnerCert) {
        return notSupported();
    }

    public static CallResult readCertificate() {
        return notSupported();
    }

    public static CallResult writeCertificate(String certContent) {
        return notSupported();
    }

    public static CallResult shieldSignPay(String digest) {
        return notSupported();
    }
}
