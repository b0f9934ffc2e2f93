/*
 * Abstract route handler whose subclasses implement route. It also gives helpers that split
 * parameter strings on "_" or "*", keeping empty segments, including a trailing one.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 页面路由处理
 * 
 */
public abstract class PageRouteHandler {
	public static final String KEY_ADID = "adId";
	public static final String KEY_SOURCE = "source";

	/**
	 * 按"_"切分参数，末尾为空的参数也保留，每段去除首尾空白
	 * 
	 * @param param
	 * @return
	 */
	protected String[] splitParam(String param) {
		// Null or empty input returns null, not an empty array.
		String[] params = null;
		if (!TextUtils.isEmpty(param)) {
			// Two passes split runs of three underscores, e.g. "a___b" becomes "a_ _ _b".
			String param0 = param.replace("__", "_ _").replace("__", "_ _");
			// split drops trailing empty strings, so one is padded: "a_" becomes "a_ _" and then
			// "a" and "".
			if (param0.endsWith("_")) {
				param0 = param0 + " _";
			}

			params = param0.split("_");
			int len = params.length;
			for (int i = 0; i < len; i++) {
				params[i] = params[i].trim();
			}
		}

		return params;
	}

	/**
	 * 按"*"切分参数，末尾为空的参数也保留，每段去除首尾空白
	 * 
	 * @param param
	 * @return
	 */
	protected String[] splitParam2(String param) {
		String[] params = null;
		if (!TextUtils.isEmpty(param)) {
			// One pass only, so a run of three stars becomes "a* **b", which still splits and
			// trims to "a", "", "", "b".
			String param0 = param.replace("**", "* *");
			if (param0.endsWith("*")) {
				param0 = param0 + " *";
			}

			// split takes a regular expression, so the star is escaped.
			params = param0.split("\\*");
			int len = params.length;
			for (int i = 0; i < len; i++) {
				params[i] = params[i].trim();
			}
		}

		return params;
	}

	public abstract boolean route(Context context, int source, int adTypeCode, Bundle routeParams);
}
