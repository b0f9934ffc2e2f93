/*
 * Clears two cached preference entries, the home tab data and the channel check result, by writing
 * empty strings.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;

/**
 * 钱包首页的会话数据: 离开首页时清除缓存的 tab 配置与渠道校验结果
 */
public class SessionUtils {

    public static void clearSession() {
        PreferenceHelper.getInstance().put("home_tabdata", "");
        PreferenceHelper.getInstance().put("verify_channel_data", "");
    }
}
