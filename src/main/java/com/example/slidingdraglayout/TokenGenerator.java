/*
 * Builds a token from fixed fields and device and app details read once at construction, plus a
 * fresh millisecond timestamp on each call; the ten fields are joined with "^", prefixed by a
 * salted hash and "_", then Base64-encoded.
 */
package com.example.slidingdraglayout;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

class TokenGenerator {
	private String version;    //版本号，固定为0
	private String appKey;     //appKey
	private String deviceId;   //用户的唯一手机设备号
	private String reserved4;  //固定为-
	private String reserved5;  //固定为-
	private String timestamp;  //时间戳，精确到毫秒
	private String reserved7;  //固定为-
	private String appInfo;    //应用信息
	private String osVersion;  //系统版本号
	private String deviceInfo; //设备信息
	
	public TokenGenerator(String key, Context context) {
		// If a helper call throws, the exception is swallowed and fields not yet assigned stay
		// null, showing as "null" in the token.
		try {
			version      = "0";
			appKey       = key;
			deviceId     = DeviceInfoHelper.getDeviceId(context);
			reserved4    = "-";
			reserved5    = "-";
			reserved7    = "-";
			appInfo      = DeviceInfoHelper.getAppInfo(context);
			osVersion    = Build.VERSION.RELEASE;
			deviceInfo   = DeviceInfoHelper.getDeviceInfo(context);
		} catch (Exception e) {
			
		}
	}
	
	public String buildToken() {
		// The timestamp is refreshed per call, so tokens built in different milliseconds differ.
		timestamp = System.currentTimeMillis() + "";
		String tokenOrigin = version + "^" + appKey + "^" + deviceId + "^" + reserved4 + "^" + reserved5 + "^" + timestamp + "^" + reserved7 + "^" + appInfo + "^" + osVersion + "^" + deviceInfo;
		tokenOrigin = DeviceInfoHelper.hash(tokenOrigin + "slide") + "_" + tokenOrigin;
		// Base64.DEFAULT wraps long output with line breaks and ends with a newline.
		tokenOrigin = new String(Base64.encode(tokenOrigin.getBytes(), Base64.DEFAULT));
		return tokenOrigin;
	}
}
