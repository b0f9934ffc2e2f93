/*
 * Runs a version update check from the saved update info when no check is running, and otherwise
 * closes at once. A local broadcast receiver follows the download of this app's own package. It
 * shows a progress dialog and updates it. On completion it checks the APK file and its signature
 * before handing the file to install, or it reports a failure. VersionUpdateControl drives the
 * check and can finish this activity through endUpdate, and its static force flag decides whether
 * completion or a dismissed dialog closes the activity.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.util.FileUtils2;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.host.version.utils.UpdateUtils;
import com.mivaro.mobile.pinbuy.host.version.view.DownloadProgress;
import com.mivaro.mobile.pinbuy.util.SuningToast;
import com.mivaro.mobile.util.ChannelUtils;

import java.io.File;

/**
 * 版本检测Activity，通过Intent接收 是否是手动检测 ；
 * 逻辑处理 VersionUpdateControl , 下载控件 VersionUpgrade ;
 * VersionUpgrade 用广播进行下载交互
 *
 */
public class VersionUpdateActivity extends SuningBaseActivity {
	/**
	 * Serves both as the local broadcast action the receiver listens for and as the notice action
	 * it expects inside each DownloadInfo.
	 */
	public static String EBUY_APP_DIRECT_UPDATE_ACTION = "ebuy_app_direct_update_action";
	/**
	 * 打开版本检测页的来源
	 */
	public static int mSource = 0;
	private DownloadProgressReceiver mDownloadProgressReceiver;
	private DownloadProgress mDownloadProgress;
	private Context mContext;
	private VersionUpdateControl mVersionUpdateControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SuningLog.i(VersionUpdateActivity.this, "---onCreate------");
		mContext=this;
		// Created before registerUpdate, which registers this exact instance; onDestroy
		// unregisters the same instance.
		mDownloadProgressReceiver = new DownloadProgressReceiver();
		registerUpdate();
		//不处于更新状态，直接下载
		if(!VersionUpdateControl.isRuning()) {
			Intent intent = getIntent();
			boolean isManualUpdate = false;
			if (intent != null) {
				isManualUpdate = intent.getBooleanExtra("is_Manual_Update", false);
			}
			mVersionUpdateControl = new VersionUpdateControl(this);
			mVersionUpdateControl.setAutoUpdateFlag(true);
			mVersionUpdateControl.setManualUpdateFlag(isManualUpdate);
			// Works on the last saved update info instead of making a network request; the
			// activity is the control's context, so the control can finish it.
			mVersionUpdateControl.startUpdateFromCache();
		}else{
			// An update is already running, so no control is created and mVersionUpdateControl
			// stays null, which onDestroy checks for.
			finish();
		}
	}

	@Override
	public void finish() {
		// A source of 1 is kept across finish; any other value is reset to 0.
		if (mSource != 1) {
			mSource = 0;
		}
		super.finish();
	}

	@Override
	public String getStatisticsTitle() {
		return "";
	}

	@Override
	public boolean isPagerStatisticsEnable() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver, releases the upgrade through the control, and dismisses a
		// still-showing progress dialog so it does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mDownloadProgressReceiver);
		SuningLog.e("Robin","-VersionUpdateActivity-onDestroy-");
		if(mVersionUpdateControl != null){
			mVersionUpdateControl.destory();
		}
		if(mDownloadProgress != null  && mDownloadProgress.isShowing()){
			mDownloadProgress.dismiss();
		}
	}

	/**
	 * 注册下载 广播
	 */
	private void registerUpdate() {
		// 下载完成后安装
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		// 注册升级下载完成的广播
		filter.addAction(EBUY_APP_DIRECT_UPDATE_ACTION);
		broadcastManager.registerReceiver(mDownloadProgressReceiver, filter);
	}


	/**
	 * 下载完成等，状态更改后的 广播接收机
	 * 
	 *
	 */
	private class DownloadProgressReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter matches only the intent action, so the payload's notice action and
			// package name are checked again below; a missing payload or context is ignored.
			DownloadInfo downloadInfo = intent.getParcelableExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA);
			if (downloadInfo != null && context != null) {
				String action = downloadInfo.getNoticeAction();
				if (EBUY_APP_DIRECT_UPDATE_ACTION.equals(action)) {
					String packageName = downloadInfo.getPackageName();
					final int downloadStatus = downloadInfo.getStatus();
					SuningLog.e("Robin","-VersionUpdateActivity-DownloadProgressReceiver downloadStatus-:"+downloadStatus);
					
					if (context.getPackageName().equalsIgnoreCase(packageName)) {
						//开始下载
						if(0 == downloadStatus){
							//强制更新时，删除Notification
							if(mVersionUpdateControl.sIsForceUpdate){
								// On a forced update, the notification with id 0 is cancelled
								// before the progress dialog appears.
								NotificationManager notificationManger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								if (notificationManger != null) {
									notificationManger.cancel(0);
								}
							}
							
							initDownloadProgress();
							//更新进度
						}else if(3 == downloadStatus){
							// Progress can arrive without a preceding start status, so the dialog
							// is created lazily here.
							if(mDownloadProgress == null){
								initDownloadProgress();
							}
							int totalSize = (int)downloadInfo.getFilesize();
							int currentSize = downloadInfo.getDownlength();
							mDownloadProgress.setProgress(totalSize, currentSize);
							//下载完后安装
						}else if(5 == downloadStatus){
							if(context.getPackageName().equalsIgnoreCase(packageName)){
								if(mDownloadProgress != null){
									mDownloadProgress.dismiss();
								}
								// The APK is looked up by file name in the download directory and
								// must exist and pass UpdateUtils.checkAPK before the signature
								// check runs; otherwise an error toast is shown.
								File apkFileDown = new File(new File(FileUtils2.getApkDirectory(mContext)), downloadInfo.getFileName());
								if(apkFileDown.exists() && UpdateUtils.checkAPK(mContext, apkFileDown.getPath())){
									checkFile(downloadInfo);
								}else{
									SuningToast.showMessage(R.string.act_update_download_error_apk);
								}
								// Non-forced updates end with the activity finished; forced
								// updates keep it open.
								boolean closeVersionUpdateActivity = !VersionUpdateControl.sIsForceUpdate;
								mVersionUpdateControl.endUpdate(closeVersionUpdateActivity);
							}
							
							//下载失败
						}else if(9 == downloadStatus || 7 == downloadStatus || 6 == downloadStatus){
							if(mDownloadProgress != null){
								mDownloadProgress.dismiss();
							}
							mVersionUpdateControl.hideInnerLoadView();
							SuningToast.showMessage(R.string.act_update_download_error);
							// endUpdate() passes true, so the activity finishes after a failure
							// even during a forced update.
							mVersionUpdateControl.endUpdate();
						}
					}
				}
			}
		}
	}
	
	private void checkFile(DownloadInfo downloadInfo) {
		// The expected signature comes from preferences and is empty if none was saved. The task
		// reports through CheckFileResult, and only a positive result installs the file, which is
		// rebuilt from the same directory and name as in the receiver.
		String checkSign = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_APK_SIGN, "");
		CheckFileAsyncTask task = new CheckFileAsyncTask(mContext, downloadInfo, checkSign);
		task.setCheckFileResult(new CheckFileAsyncTask.CheckFileResult() {
			@Override
			public void checkResult(boolean isSafe) {
				if(isSafe){
					File apkFileDown = new File(new File(FileUtils2.getApkDirectory(mContext)), downloadInfo.getFileName());
					ChannelUtils.installApk(mContext,apkFileDown);
				}else{
					SuningToast.showMessage(R.string.act_update_download_error_apk);
				}
			}
		});
		task.execute(10000);
	}
	

	/**
	 * Creates and shows the dialog at most once per activity; later calls keep the existing one.
	 */
	public void initDownloadProgress(){
		if(mDownloadProgress == null){
			mDownloadProgress = new DownloadProgress();
			mDownloadProgress.init(mContext);
			mDownloadProgress.show();
			// Any dismiss, including those in the receiver, finishes the activity unless the
			// update is forced.
			mDownloadProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (!VersionUpdateControl.sIsForceUpdate) {
						finish();
					}
				}
			});
		}
	}
	
}
