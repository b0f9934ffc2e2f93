/*
 * Looks the scan activity up by name at run time, so this module needs no compile-time reference
 * to it. Each call repeats the lookup, and isEnabled is true only when the class is present.
 */
package com.mivaro.mobile.epa.riskcheckmanager.util;

/**
 * 证件、银行卡扫描页: 宿主应用带有扫描页时才可扫描
 */
public class ScanSupport {

    private static final String SCAN_ACTIVITY = "com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity";

    public static Class<?> getScanActivity() {
        try {
            return Class.forName(SCAN_ACTIVITY);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean isEnabled() {
        return getScanActivity() != null;
    }
}
