/*
 * Provides two shared helpers. UuidProvider returns a random UUID that is created on first request
 * and kept in preferences. ImeiCipher encrypts the device IMEI with DataEncoder.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;

import java.util.UUID;

/**
 * H5 页面要的设备标识: 本机生成并保存的 uuid, 加密后的 IMEI
 */
public class DeviceIdHelper {

    private static final UuidProvider UUID_PROVIDER = new UuidProvider();
    private static final ImeiCipher IMEI_CIPHER = new ImeiCipher();

    public static UuidProvider getUuidProvider() {
        return UUID_PROVIDER;
    }

    public static ImeiCipher getImeiCipher() {
        return IMEI_CIPHER;
    }

    public static class UuidProvider {

        public String getUuid(Context context) {
            // Stored under "device_uuid"; an empty value means none yet, so the first call
            // generates and saves one and later calls return it.
            String uuid = (String) PreferenceHelper.getInstance().get("device_uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                PreferenceHelper.getInstance().put("device_uuid", uuid);
            }
            return uuid;
        }
    }

    public static class ImeiCipher {

        public String getEncryptedImei(Context context) {
            String imei = DeviceInfo.getImei(context);
            // An empty or null IMEI returns "" without encrypting.
            return TextUtils.isEmpty(imei) ? "" : DataEncoder.encrypt(imei);
        }
    }
}
