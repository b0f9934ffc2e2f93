/*
 * Static forwarding of toast messages, given either as a string resource id or as text, to
 * SuningToaster.showMessage with the given context.
 */
package com.mivaro.mobile.ebuy.communitygoods.util;

import android.content.Context;

import com.mivaro.mobile.components.toast.SuningToaster;

public class ToastHelper {
	public static void showToast(Context context, int resId) {
		SuningToaster.showMessage(context, resId);
	}

	public static void showToast(Context context, CharSequence s) {
		SuningToaster.showMessage(context, s);
	}
}
