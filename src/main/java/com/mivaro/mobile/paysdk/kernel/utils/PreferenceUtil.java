/*
 * Reads a boolean from the SDK's private preferences file and logs it, falling back to the given
 * default when the context is null or the key is absent.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: 偏好设置工具类
 */
public class PreferenceUtil {
	
	/**
	 * 
	 * 取得Sp Boolean
	 */
	public static boolean readBoolean(Context context, String key,
			boolean defaultvalue) {
		if (context != null) {
			// 获得SharedPreferences对象
			SharedPreferences mSp = context.getSharedPreferences(
					"com.mivaro.mobile.paysdk.pay.sdk_preferences", Context.MODE_PRIVATE);
			// 测试输出文件内容
			LogUtil.info("jone", "sp " + mSp.getBoolean(key, defaultvalue));
			return mSp.getBoolean(key, defaultvalue);
		}
		return defaultvalue;
	}
}
