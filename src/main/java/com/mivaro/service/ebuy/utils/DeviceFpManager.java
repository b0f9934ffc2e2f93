package com.mivaro.service.ebuy.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * The device fingerprint token sent with risk-checked requests: a SHA-256 digest of the device's
 * id, make, model, system version and screen, worked out by intDeviceFp and again by updateToken.
 */
public class DeviceFpManager {

    private static Context sContext;
    private static volatile String sToken = "";

    public static void intDeviceFp(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        updateToken();
    }

    /**
     * Works the token out again from the device as it is now; does nothing before intDeviceFp.
     */
    public static void updateToken() {
        Context context = sContext;
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String fingerprint = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "|" + Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL
                + "|" + Build.VERSION.SDK_INT + "|" + dm.widthPixels + "x" + dm.heightPixels + "|" + dm.densityDpi;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(fingerprint.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            sToken = sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The token; "" before intDeviceFp.
     */
    public static String getToken() {
        return sToken;
    }
}
