/*
 * Estimates the server's current time from the last server time string and the elapsed-realtime
 * moment it arrived. setServerTime records both, isNeedSync asks for a fresh value when none
 * exists or when five minutes have passed, and getSyncServerTime adds the elapsed time since the
 * sync to the parsed server time.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;

import java.util.Date;

public class SyncServerTimeUtil {

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final int RESET_SYNC_TIME = 5 * 60 * 1000;
	private static volatile String serverTime;
	private static String mUrl = "";
	/**
	 * elapsedRealtime is monotonic, so a change to the device clock does not skew the estimate.
	 */
	private static volatile long syncTime;
	private static volatile boolean isSync = false;
	
	@Deprecated
	public synchronized static void setServerTime(String time) {
		if (!TextUtils.isEmpty(time)) {
			isSync = true;
			serverTime = time;
			syncTime = SystemClock.elapsedRealtime();
		}
	}
	
	/**
	 * Besides recording the time, reports the URL and time to the configured callback under
	 * "NET_LOG_MODE"; an empty time changes nothing.
	 */
	public synchronized static void setServerTime(String time, String url) {
		if (!TextUtils.isEmpty(time)) {
			isSync = true;
			mUrl = url;
			serverTime = time;
			syncTime = SystemClock.elapsedRealtime();
			NetKitApplication.INetKitCallback netKitCallback = NetkitConfig.getConfigNetwork().getNetKitCallback();
			if (netKitCallback != null)
				netKitCallback.onMsgUpdate("NET_LOG_MODE",
						"setServerTime url: " + mUrl + ", serverTime: " + time);
		}
	}

	public static boolean isSync() {
		return isSync;
	}
	
	/**
	 * Reads the volatile fields without the lock. For example, with a sync at 1,000,000 ms, it
	 * returns true from 1,300,001 ms on.
	 */
	public static boolean isNeedSync() {
		long currentTime = SystemClock.elapsedRealtime();
		// 未同步或距上次同步超过5分钟时需要重新同步
		if(!isSync || (currentTime - syncTime) > RESET_SYNC_TIME){
			return true;
		}
		return false;
	}

	/**
	 * 根据服务器时间和本地流逝时间计算当前的服务器时间
	 */
	public synchronized static Date getSyncServerTime() {
		Date date = null;
		if (isSync) {
			date = new Date();
			long currentTime = SystemClock.elapsedRealtime();
			// If the server time parses to T and 2,000 ms have passed since the sync, the result
			// is T + 2000; before any sync the device clock is returned.
			date.setTime(TimeUtil.formatGMTDate(serverTime).getTime()
					+ (currentTime - syncTime));
			Log.i("SyncServerTimeUtil", "" + date.getTime());
			NetKitApplication.INetKitCallback netKitCallback = NetkitConfig.getConfigNetwork().getNetKitCallback();
			if (netKitCallback != null)
				netKitCallback.onMsgUpdate("NET_LOG_MODE",
						"getServerTime url: " + mUrl + ", time: " + date.getTime());
		} else {
			date = new Date();
		}
		return date;
	}
}
