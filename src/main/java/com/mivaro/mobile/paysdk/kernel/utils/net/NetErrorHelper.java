/*
 * Maps a VolleyError to a user-facing Chinese message by its class, falling back to a generic
 * network message for any other type or for null.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 网络错误提示语
 */
public class NetErrorHelper {

    public static String getErrorMessage(VolleyError error) {
        // The first matching class decides the message; for example, a NeedLogonError or
        // AuthFailureError gives the login-expired text.
        if (error instanceof TimeoutError) {
            return "网络连接超时，请稍后再试";
        } else if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络设置";
        } else if (error instanceof NeedLogonError || error instanceof AuthFailureError) {
            return "登录已失效，请重新登录";
        } else if (error instanceof ServerError) {
            return "服务器忙，请稍后再试";
        } else if (error instanceof ParseError) {
            return "数据解析异常，请稍后再试";
        }
        return "网络异常，请稍后再试";
    }

}
