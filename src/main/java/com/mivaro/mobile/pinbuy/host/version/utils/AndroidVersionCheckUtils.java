/*
 * Holds one static check: true when the device API level is Gingerbread or later.
 */
package com.mivaro.mobile.pinbuy.host.version.utils;

import android.os.Build;

/**
 * 安卓版本判断的类
 */
public class AndroidVersionCheckUtils {
	private AndroidVersionCheckUtils() {
	}
	
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
}
