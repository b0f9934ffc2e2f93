/*
 * Maps four fixed channel codes to two-digit codes, and any other value, including null, maps to
 * "01".
 */
package com.mivaro.epa_plugin.utils.payment;

public class ChannelCodeMapper {

	/**
	 * channelCode映射
	 */
	public static String mapChannelCode(String channelCode) {
		String str = "01";
		if ("131000000010".equals(channelCode)) {
			str = "01";
		} else if ("131000000100".equals(channelCode)) {
			str = "04";
		} else if ("131000000030".equals(channelCode)) {
			str = "10";
		} else if ("131000000050".equals(channelCode)) {
			str = "02";
		}
		return str;
	}
}
