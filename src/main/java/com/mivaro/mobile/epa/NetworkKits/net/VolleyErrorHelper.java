/*
 * Turns a Volley failure into a user-facing message: the error's class picks a string resource,
 * which is resolved through the context held by NetKitApplication.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 把请求失败转成给用户看的提示
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error) {
        Context context = NetKitApplication.getContext();
        if (context == null) {
            // Without a context the raw message is returned: a null message becomes the text null
            // through String.valueOf, and a null error gives an empty string.
            return error == null ? "" : String.valueOf(error.getMessage());
        }
        return context.getString(getMessageRes(error));
    }

    static int getMessageRes(VolleyError error) {
        // Order matters: in Volley NoConnectionError extends NetworkError, so it must be tested
        // before NetworkError or it would get the generic message. Any other type, including null,
        // falls back to networkerror.
        if (error instanceof TimeoutError) {
            return R.string.netWorkTimeOut;
        } else if (error instanceof NoConnectionError) {
            return R.string.no_network;
        } else if (error instanceof NetworkError) {
            return R.string.networkerror;
        } else if (error instanceof ParseError) {
            return R.string.network_response_parse_error;
        } else if (error instanceof ServerError) {
            return R.string.generic_server_error;
        }
        return R.string.networkerror;
    }
}
