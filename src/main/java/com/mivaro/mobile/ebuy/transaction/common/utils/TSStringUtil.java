/*
 * Static shortcuts that resolve strings and string arrays through the TransactionApplication's
 * Resources, so callers need no Context of their own.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

public class TSStringUtil {

	public static String getString(int id) {
		return TransactionApplication.getApplication().getResources().getString(id);
	}
	
	public static String getString(int id, Object... formatArgs) {
		// formatArgs fill the resource's format placeholders, as String.format does.
		return TransactionApplication.getApplication().getResources().getString(id, formatArgs);
	}
	
	public static String[] getStringArray(int id) {
		return TransactionApplication.getApplication().getResources().getStringArray(id);
	}
	
}
