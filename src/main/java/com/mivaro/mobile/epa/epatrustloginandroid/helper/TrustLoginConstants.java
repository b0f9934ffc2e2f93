/*
 * Process-wide version and channel defaults, overwritten by TrustLoginConfig setters.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.helper;

public class TrustLoginConstants {

    public static String appVersion = "1.0.0";
    public static String appChannel = "UNKNOW";
}
