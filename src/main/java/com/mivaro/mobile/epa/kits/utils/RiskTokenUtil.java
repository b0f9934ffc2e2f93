/*
 * Keeps one device token for risk control in a shared instance. The first successful getToken
 * creates a random value, stores it in its own preferences file and caches it in memory, and later
 * calls return that value.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

import java.util.UUID;

/**
 * 风控设备令牌: 安装后第一次取时生成, 之后一直不变
 */
public class RiskTokenUtil {

    private static final String PREFS = "epa_kits_risk";

    private static final String KEY_TOKEN = "risk_token";

    private static final RiskTokenUtil INSTANCE = new RiskTokenUtil();

    private String token;

    public static RiskTokenUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 上下文未设置时为空串
     */
    public synchronized String getToken() {
        // When the application context is not available yet, the empty string is returned and
        // nothing is cached, so a later call tries again.
        if (token == null) {
            Context context = EpaKitsApplication.getInstance();
            if (context == null) {
                return "";
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                // A UUID string has 36 characters including four dashes, so removing the dashes
                // leaves 32 hex characters.
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }
}
