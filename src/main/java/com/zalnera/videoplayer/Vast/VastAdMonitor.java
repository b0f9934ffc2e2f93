/*
 * Static helpers for ad monitoring. One pulls a link out of text using one or more regexes; the
 * other decides whether a click-tracking URL should be reported, based on the vendor keys named in
 * an SDK monitor string.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 广告数据上报监测
 */
public class VastAdMonitor {
	public static final String CONFIG_URL = "http://ads.example/mma/sdkconfig.xml";

	private static final String miaozhenKey = "miaozhen";
	private static final String admasterKey = "admaster";
	
	private static boolean monitorEnabled = false;
		
	/**
	 * patternStr may hold several regexes separated by "|". They are tried in order, and capture
	 * group 1 of the first one that finds a match is returned, or null if none match. Because
	 * every "|" splits the string, a single regex here cannot use alternation, and each pattern
	 * needs a capture group.
	 */
	public static String matchMonitorLink(String content,String patternStr){
		String monitorURL = null;
		if(patternStr == null || TextUtils.isEmpty(patternStr)) 
			return null;
		String[] patternStrs = null;
		if(patternStr.contains("|")){
			patternStrs = patternStr.split("\\|");
		}else{
			patternStrs = new String[]{patternStr};
		}
		for(String patternStrTemp : patternStrs){
			Pattern pattern = Pattern.compile(patternStrTemp);
			Matcher matcher = pattern.matcher(content);
			if(matcher.find()){
				monitorURL = matcher.group(1);
				break;
			}
		}
		return monitorURL;
	}
	
	/**
	 * Returns false when sdkMonitor is empty, and true when clickTrackingUrl is null. Otherwise it
	 * returns true only if both strings contain the same vendor key, with admaster tested before
	 * miaozhen. For example, sdkMonitor "admaster,miaozhen" with a miaozhen URL returns false,
	 * because the admaster branch is taken.
	 */
	public static boolean sendMonitorReq(Context context,String clickTrackingUrl,String sdkMonitor,boolean greeding){
		boolean isSend = true;
		if(!TextUtils.isEmpty(sdkMonitor)){
			if(clickTrackingUrl == null){
				isSend = true;	
			}else {
				LogUtils.error("sendMonitorReq: clickTrackingUrl=" + clickTrackingUrl + ", sdkMonitor=" + sdkMonitor);
				if(sdkMonitor.contains(admasterKey)){
					if(clickTrackingUrl.contains(admasterKey)){
						isSend = true;
					}else{
						isSend = false;	
					}
				}else if(sdkMonitor.contains(miaozhenKey)){
					if(clickTrackingUrl.contains(miaozhenKey)){
						isSend = true;
					}else{
						isSend = false;
					}
				}else{
					isSend = false;
				}
			}
		}else{
			isSend = false;
		}	
	
		return isSend;
	}
}
