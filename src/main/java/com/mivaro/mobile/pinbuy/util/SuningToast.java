/*
 * Forwards toast requests to SuningToaster, either by string resource id or by CharSequence text,
 * with an optional duration. Overloads without a Context pass SuningApplication.getInstance(), so
 * they work without a caller-supplied Context, while the others pass their Context through
 * unchanged.
 */
package com.mivaro.mobile.pinbuy.util;

import android.content.Context;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.SuningApplication;

/**
 * SuningToast的封装类
 * 
 */
public class SuningToast {

	/**
	 * Uses the application object as the Context, so it must already be initialised when this
	 * runs.
	 */
	public static void showMessage(int stringId) {
		SuningToaster.showMessage(SuningApplication.getInstance(), stringId);		
	}

	public static void showMessage(int stringId, int duration) {
		SuningToaster.showMessage(SuningApplication.getInstance(), stringId, duration);
	}
	public static void showMessage(Context context, int stringId) {
		SuningToaster.showMessage(context, stringId);
	}

	public static void showMessage(Context context, int stringId, int duration) {
		SuningToaster.showMessage(context, stringId, duration);
	}
	
	public static void showMessage(CharSequence text) {
		SuningToaster.showMessage(SuningApplication.getInstance(), text);
	}

	public static void showMessage(CharSequence text, int duration) {
		SuningToaster.showMessage(SuningApplication.getInstance(), text, duration);
	}
	
	public static void showMessage(Context context, CharSequence text) {
		SuningToaster.showMessage(context, text);
	}

	public static void showMessage(Context context, CharSequence text, int duration) {
		SuningToaster.showMessage(context, text , duration);
	}


	/**
	 * The tick variants mirror the plain ones, but only the final Context-and-text overload offers
	 * a duration.
	 */
	public static void showTickMessage(int stringId) {
		
		SuningToaster.showTickMessage(SuningApplication.getInstance(), stringId);		
	}
	public static void showTickMessage(Context context, int stringId) {
		
		SuningToaster.showTickMessage(context, stringId);		
	}
	public static void showTickMessage(CharSequence text) {
		SuningToaster.showTickMessage(SuningApplication.getInstance(), text);
	}
	
	
	public static void showTickMessage(Context context, CharSequence text) {
		SuningToaster.showTickMessage(context, text);
	}

	
	/**
	 * This is the only tick overload that takes a duration; the meaning and range of that value
	 * are left to SuningToaster.
	 */
	public static void showTickMessage(Context context, CharSequence text, int duration) {
		SuningToaster.showTickMessage(context, text, duration);
	}
}
