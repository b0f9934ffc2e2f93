/*
 * Stand-in for the risk-control SDK's parameter collector (com.mivaro.mobile.riskm), which this
 * build doesn't hold. It collects no device or behaviour data, so every scene's parameter is
 * empty and the servers see a request with no risk data.
 */
package com.mivaro.mobile.riskm;

import android.content.Context;

import com.mivaro.mmds.Collector;

public final class MMUtils {

    private MMUtils() {
    }

    public static String getMMParam(Context context, Collector.SCENE scene) {
        return "";
    }
}
