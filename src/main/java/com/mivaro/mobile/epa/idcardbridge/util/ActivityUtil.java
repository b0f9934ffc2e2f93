package com.mivaro.mobile.epa.idcardbridge.util;

import android.app.Activity;

/**
 *
 * Activity 相关工具
 */
public class ActivityUtil {
    
    
	/**
	 * 判断Activity是否失效
	 * 
	 * @param act
	 * @return true表示Activity失效，false表示Activity仍有效
	 */
	public static boolean isActivityInvalid(Activity act) {
		// A null activity counts as invalid, so callers need no separate null check.
		return act == null || act.isFinishing();
	}
}
