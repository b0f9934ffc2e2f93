/*
 * Static helpers that return device and app identifiers as strings: the secure Android ID, package
 * name joined to version name, manufacturer joined to model, and a lowercase hex MD5 digest of a
 * UTF-8 string.
 */
package com.example.slidingdraglayout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

class DeviceInfoHelper {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Throws if the package manager cannot find this package.
	 */
	public static String getAppInfo(Context context) throws Exception {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		return context.getPackageName() + "_" + info.versionName;
	}

	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + "_" + Build.MODEL;
	}

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder result = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF makes the byte non-negative, so each byte gives exactly two
				// hex digits and the 16-byte digest gives 32 characters.
				result.append(String.format("%02x", b & 0xFF));
			}
			return result.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
