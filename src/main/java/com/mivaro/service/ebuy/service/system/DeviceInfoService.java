package com.mivaro.service.ebuy.service.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.service.base.SuningService;

import java.io.File;

/**
 * Facts about the device and the installed app: version, channel, device id, screen, and the
 * user's image mode (1 and 2 load smaller images, 3 the normal ones).
 */
public class DeviceInfoService implements SuningService {

    private static final String SP_NAME = "device_info";
    private static final String KEY_IMAGE_MODE = "image_mode";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    private static final String KEY_PRE_CHANNEL = "pre_channel";

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private boolean mFirstEnterApp;

    public final String versionName;
    public final int versionCode;
    public final String channelID;
    /**
     * The channel the app had when this version was first started over an older one; empty on a
     * fresh install or when the channel stayed the same.
     */
    public final String preChannelID;
    public final String deviceId;
    public final float density;

    public DeviceInfoService(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        versionName = ChannelUtils.getVersionName(mContext);
        versionCode = ChannelUtils.getVersionCode(mContext);
        channelID = ChannelUtils.getChannelId(mContext);
        deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        density = mContext.getResources().getDisplayMetrics().density;

        int lastVersionCode = mPreferences.getInt(KEY_LAST_VERSION_CODE, -1);
        mFirstEnterApp = lastVersionCode != versionCode;
        String lastChannel = mPreferences.getString(KEY_PRE_CHANNEL, "");
        preChannelID = mFirstEnterApp && !lastChannel.equals(channelID) ? lastChannel : "";
        mPreferences.edit().putInt(KEY_LAST_VERSION_CODE, versionCode)
                .putString(KEY_PRE_CHANNEL, channelID).apply();
    }

    /**
     * True when this version of the app runs for the first time on the device, until the user
     * leaves its main screen.
     */
    public boolean isFirstEnterApp() {
        return mFirstEnterApp;
    }

    public void onMainActivityFinish() {
        mFirstEnterApp = false;
    }

    public String getDeviceId(Context context) {
        return deviceId == null ? "" : deviceId;
    }

    public int getImageMode() {
        return mPreferences.getInt(KEY_IMAGE_MODE, 3);
    }

    public void setImageMode(int imageMode) {
        mPreferences.edit().putInt(KEY_IMAGE_MODE, imageMode).apply();
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The phone number of the SIM, or "" when it can't be read (no permission, no SIM).
     */
    @SuppressLint("MissingPermission")
    public String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * True when an su binary is found on one of the usual paths.
     */
    public boolean isRootSystem() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The subscriber id of the SIM, or "" when it can't be read.
     */
    @SuppressLint("MissingPermission")
    public static String getTelphoneIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The device id of the phone, or "" when it can't be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTelphoneIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
