/*
 * Reports an activity as invalid when it is null or already finishing, so callers can skip UI work
 * on it.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;

/**
 * Activity状态工具类
 */
public class ActivityStateUtil {


	/**
	 * 判断activity是否无效（为空或正在结束）
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isActivityInvalid(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			return false;
		}
		
		return true;
	}

}
