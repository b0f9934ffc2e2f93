/*
 * Toggles a button's enabled state while forcing its text colour to opaque white in both states.
 */
package com.mivaro.epa_plugin.utils;

import android.graphics.Color;
import android.widget.Button;

public class ButtonUtil {

	public static void setButtonEnabled(Button button, boolean enabled) {
		button.setEnabled(enabled);

		// 无论是否可用，文字颜色都为白色
		int color = Color.parseColor("#ffffffff");
		button.setTextColor(color);
	}
}
