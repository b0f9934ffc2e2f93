/*
 * Restarts sending when connectivity returns. After ignoring its first delivery, each broadcast
 * that finds an available Wi-Fi or mobile network posts message 256 with no delay to the
 * MessageSender.
 */
package com.mivaro.sastatistics.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Set again in the constructor, so each new receiver drops exactly one broadcast before
	 * acting.
	 */
	private boolean skipFirst = true;
	private MessageSender sender;

	public NetBroadcastReceiver(MessageSender messageSender) {
		skipFirst = true;
		sender = messageSender;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SaLogger.logInfo("NetBroadCastReceiver", "onReceive");
		if (skipFirst) {// 忽略第一次
			skipFirst = false;
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork != null && activeNetwork.isAvailable()) {
			int type = activeNetwork.getType();
			// Other network types, such as Ethernet, trigger nothing even when available.
			if (type == ConnectivityManager.TYPE_WIFI// wifi
					|| type == ConnectivityManager.TYPE_MOBILE// 运营商网络
			) {
				// 重新开始发送
				SaLogger.logInfo("NetBroadCastReceiver", "sendEmptyMessage");
				sender.sendMessage(256, 0L);
			}
		}
	}
}
