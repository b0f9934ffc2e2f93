/*
 * Saves a Weibo Oauth2AccessToken in private SharedPreferences and reads it back; only the token
 * string and the expiry time are kept.
 */
package com.mivaro.mobile.share.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权得到的token，有效期内的分享不再走授权
 */
public class SinaWeboAccessTokenKeeper {

    /**
     * File name and keys must stay the same, or tokens saved earlier cannot be read back.
     */
    private static final String PREFERENCES_NAME = "sina_weibo_access_token";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // Null context or token writes nothing.
        if (null == context || null == token) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply saves asynchronously, so the call returns before the data reaches disk.
        pref.edit().putString(KEY_ACCESS_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime()).apply();
    }

    /**
     * 没有保存过token时得到一个无效的token
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        // An empty token is returned when context is null, never null itself.
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (null == context) {
            return token;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // With nothing stored, the token is the empty string and the expiry is 0.
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }
}
