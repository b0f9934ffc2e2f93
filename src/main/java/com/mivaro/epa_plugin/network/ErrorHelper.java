package com.mivaro.epa_plugin.network;

import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;

/**
 * 请求失败时给用户看的提示
 */
public class ErrorHelper {

    public static String getErrorMessage(VolleyError error) {
        return NetErrorHelper.getErrorMessage(error);
    }
}
