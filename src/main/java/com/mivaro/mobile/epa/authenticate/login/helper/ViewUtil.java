/*
 * View and string helpers for the login screens: null-safe equality, trimmed EditText text, id and
 * name formatting handed to FunctionUtil, and a dp-to-px conversion matching DensityUtil's.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.content.Context;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.FunctionUtil;

import java.util.regex.Pattern;

public class ViewUtil {

	/**
	 * False whenever a is null, even if b is null too, so pass the known constant first.
	 */
	public static boolean isEqual(String a, String b){
		return a != null && a.equals(b);
	}
	
	static Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

	/**
	 * A null EditText gives "" rather than null.
	 */
	public static String getTrimmedText(EditText edit) {
		return edit == null ? "" : edit.getText().toString().trim();
	}
	

	
	public static String formatId(String idNo){
		return formatLogonId(idNo);
	}

	public static String formatUserName(String username) {
		return FunctionUtil.getFormatUserName(username);
	}
	
	public static String formatLogonId(String mobileLogonId) {
		return FunctionUtil.getFormatLogonId(mobileLogonId);
	}

	public static int dp2px(Context context, float value){
		if(context == null){
			return 0;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(value * scale + 0.5f);
	}
}
