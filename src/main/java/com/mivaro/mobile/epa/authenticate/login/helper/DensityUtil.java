/*
 * Converts dp to whole pixels by the display density, rounding to nearest; a null context gives 0.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.content.Context;

public class DensityUtil {

	public static int dp2px(Context context, float value){
		if(context == null){
			return 0;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(value * scale + 0.5f);
	}

}
