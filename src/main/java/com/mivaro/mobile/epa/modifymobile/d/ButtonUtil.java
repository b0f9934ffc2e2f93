/*
 * Enables or disables a button and, in either state, sets its text to the white color resource.
 */
package com.mivaro.mobile.epa.modifymobile.d;

import android.widget.Button;

import com.mivaro.mobile.epa.modifymobile.R;

/**
 * View相关工具类
 * 
 */
public class ButtonUtil {
	public static void setButtonState(Button button, boolean canClick) {
		button.setEnabled(canClick);
        button.setTextColor(ResourceUtil.getColorById(R.color.mm_sdk_white));
	}
}
