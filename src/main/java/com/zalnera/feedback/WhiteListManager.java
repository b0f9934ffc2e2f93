/*
 * Runs two repeating java.util.Timer jobs and a one-off feedback upload for this device. The
 * timers and their tasks live in fields shared with WhiteListCheckTask, WhiteListUploadTask and
 * the HTTP callbacks, each of which is built with this manager. startCheck runs the check task at
 * once and then every checkIntervalMinutes, and updateCheckTimer replaces that schedule.
 * startUpload waits a full interval before its first run. stopCheck also stops the upload timer.
 */
package com.zalnera.feedback;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.util.Timer;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class WhiteListManager {
	/**
	 * Set back to 10 by every startCheck call and overwritten by updateCheckTimer.
	 */
	int checkIntervalMinutes = 10;
	int uploadIntervalMinutes = 30;
	private Context context;
	Timer checkTimer = null;
	Timer uploadTimer = null;
	WhiteListCheckTask checkTask;
	private WhiteListUploadTask uploadTask;

	public WhiteListManager(Context context) {
		this.context = context;
	}

	// Restarts the check timer with a new interval in minutes.
	static void updateCheckTimer(WhiteListManager manager, int intervalMinutes) {
		LogUtils.error("updateCheckTimer checkTimer=" + manager.checkTimer);
		if (manager.checkTimer != null) {
			manager.checkTimer.cancel();
			manager.checkTimer.purge();
			manager.checkTimer = null;
		}
		if (manager.checkTask != null) {
			manager.checkTask.cancel();
		}
		manager.checkTimer = new Timer();
		manager.checkTask = new WhiteListCheckTask(manager);
		manager.checkTimer.schedule(manager.checkTask, intervalMinutes * 60 * 1000,
				intervalMinutes * 60 * 1000);
		manager.checkIntervalMinutes = intervalMinutes;
	}

	/**
	 * Unlike stopUpload, the pending task is dropped without running, and it is only cancelled
	 * when a timer exists.
	 */
	public void cancleUpload() {
		LogUtils.error("cancleUpload uploadTimer=" + uploadTimer);
		if (uploadTimer != null) {
			uploadTimer.cancel();
			uploadTimer.purge();
			uploadTimer = null;
			if (uploadTask != null) {
				uploadTask.cancel();
				uploadTask = null;
			}
		}
	}
	
	/**
	 * The GET reply goes to NeedUploadLogsCallback, which holds this manager.
	 */
	public void needUploadLogs() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("format", "json");
		params.addQueryStringParameter(FeedbackDetail.USERNAME, BipHelper.last_username);
		params.addQueryStringParameter(FeedbackDetail.PFKW, "sports_aphone");
		params.addQueryStringParameter("deviceid", UtilMethod.getUUID(context));
		params.setUri("http://feedback.api.example/v1/needuploadlogs");
		LogUtils.error("needUploadLogs deviceid="+UtilMethod.getUUID(context));
		LogUtils.error("needUploadLogs username="+BipHelper.last_username);
		SdkHttpUtils.request(HttpMethod.GET, params, new NeedUploadLogsCallback(this));
	}

	public void startCheck() {
		LogUtils.error("startCheck checkTimer=" + checkTimer);
		// Repairs a non-positive upload interval to 30, so that a later startUpload call does not
		// bail out.
		if (uploadIntervalMinutes <= 0) {
			LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
			uploadIntervalMinutes = 30;
		}
		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		checkIntervalMinutes = 10;
		checkTimer = new Timer();
		checkTask = new WhiteListCheckTask(this);
		// A delay of 0 runs the first check at once, and the period is 600000 ms for 10 minutes.
		checkTimer.schedule(checkTask, 0, 1 * checkIntervalMinutes * 60 * 1000);
	}

	public void startUpload() {
		LogUtils.error("startUpload uploadTimer=" + uploadTimer);
		// No new timer is started here, and any existing upload timer keeps running.
		if (uploadIntervalMinutes <= 0) {
			LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
			return;
		}
		if (uploadTimer != null) {
			uploadTimer.cancel();
			uploadTimer.purge();
			uploadTimer = null;
		}
		uploadTimer = new Timer();
		uploadTask = new WhiteListUploadTask(this);
		uploadTimer.schedule(uploadTask, 1 * uploadIntervalMinutes * 60 * 1000,
				1 * uploadIntervalMinutes * 60 * 1000);
	}

	public void stopCheck() {
		LogUtils.error("stopCheck checkTimer=" + checkTimer);
		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer.purge();
			checkTimer = null;
		}
		if (checkTask != null) {
			checkTask.cancel();
			checkTask = null;
		}
		stopUpload();
	}

	public void stopUpload() {
		LogUtils.error("stopUpload uploadTimer=" + uploadTimer);
		if (uploadTimer != null) {
			uploadTimer.cancel();
			uploadTimer.purge();
			uploadTimer = null;
			if (uploadTask != null) {
				// Runs the task's run method once more on a new thread, and the uploadTask field
				// stays set.
				new Thread(uploadTask).start();
			}
		}
	}

	public void uploadFeedBack() {
		// Sends fixed product and label strings with two false flags, and the result goes to
		// UploadFeedBackCallback.
		FeedBackManager.getInstance(context).uploadFeedBack(
				"sports_aphone", null, BipHelper.last_username,
				false, false, "白名单自动上报", "自动上报", "白名单自动上报",
				new UploadFeedBackCallback(this));
	}

}
