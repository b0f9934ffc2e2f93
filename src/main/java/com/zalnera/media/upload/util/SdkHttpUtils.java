/*
 * Static helpers that pass request params and a string callback unchanged to the object h.d()
 * returns: post calls b, and get calls a.
 */
package com.zalnera.media.upload.util;

import org.xutils.b.d;
import org.xutils.h;
import org.xutils.http.RequestParams;

public class SdkHttpUtils {

    public static void post(RequestParams params, d<String> callback) {
        h.d().b(params, callback);
    }

    public static void get(RequestParams params, d<String> callback) {
        h.d().a(params, callback);
    }
}
