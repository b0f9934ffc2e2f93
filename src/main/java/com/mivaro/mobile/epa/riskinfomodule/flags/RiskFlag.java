/*
 * Reports a private static flag, initially false, as its String.valueOf text.
 */
package com.mivaro.mobile.epa.riskinfomodule.flags;

public class RiskFlag {
    private static boolean enabled = false;

    public static String flagToString() {
        return String.valueOf(enabled);
    }
}
