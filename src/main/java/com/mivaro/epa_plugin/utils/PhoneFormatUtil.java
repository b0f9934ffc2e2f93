/*
 * Splits a phone number into space-separated groups and reads Bundle strings with a default.
 */
package com.mivaro.epa_plugin.utils;

import android.os.Bundle;

/**
 * 电话号码格式
 */
public class PhoneFormatUtil {

	/**
	 * 简单的手机号码格式化
	 */
	public static String formatPhoneNumber(String phone) {

		StringBuffer sb = new StringBuffer();
		// 号码过短
		if (phone.length() <= 3) {
			// Three characters or fewer give an empty string, not the input.
			return sb.toString();
		}

		// xxx xxxx格式化
		if (phone.length() <= 7) {

			sb.append(phone.subSequence(0, 3)).append(" ");
			sb.append(phone.subSequence(3, phone.length()));
			return sb.toString();
		}
		
		// xxx xxxx xxxx格式化
		sb.append(phone.subSequence(0, 3)).append(" ");
		// Beyond seven characters the rest forms one group, e.g. "12345678901" gives "123 4567
		// 8901".
		sb.append(phone.subSequence(3, 7)).append(" ");
		sb.append(phone.subSequence(7, phone.length()));
		
		return sb.toString();

	}
	
	/**
	 * 读取Bundle中的字符串，bundle为空时返回null，值不存在时返回默认值
	 */
	public static String getBundleString(Bundle bundle, String key, String defValue)
	{
		// A null bundle returns null, not defValue; a missing value returns defValue.
		if (bundle == null)
			return null;
		if (bundle.getString(key) != null){
			return bundle.getString(key);
		}
		
		return defValue;
	}
}
