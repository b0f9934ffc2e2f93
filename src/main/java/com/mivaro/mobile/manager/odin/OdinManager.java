/*
 * Wraps the Odin SDK. init sets its environment from SuningUrl.ENVIRONMENT and then initialises
 * it. initAndSyncSession runs init, reads the locally stored value and publishes it on
 * SuningCaller as the public "_device_session_id" cookie.
 */
package com.mivaro.mobile.manager.odin;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.odin.Odin;
import com.mivaro.odin.utils.DataUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Odin 初始化及设备会话 cookie 同步
 */
public class OdinManager {
    private static boolean initialized = false;

    public static void init(Context context) {
        // The environment is set first so that init runs against it.
        Odin.setEnv(SuningUrl.ENVIRONMENT);
        Odin.init(context);
    }

    public static void clear(Context context) {
        Odin.clearOdin(context);
    }

    public static String getLocalOdin(Context context) {
        return DataUtil.getLocalOdin(context);
    }

    public static void initAndSyncSession(Context context) {
        OdinManager.init(context);
        String key = OdinManager.getLocalOdin(context);
        // A null or empty local value adds no cookie.
        if (!TextUtils.isEmpty(key)) {
            SuningCaller.getInstance().addPublicCookie("_device_session_id", key);
        }
    }
}
