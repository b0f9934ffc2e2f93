/*
 * Drives one in-app upgrade prompt from an AppUpdateInfo that must be set with setAppUpdateInfo
 * before the dialog, install or download methods run, since they read it without a null check. The
 * dialog is built from that info and shown. Accepting installs an APK already downloaded under the
 * derived package id, or starts a download through DownloadHelper. Cancelling ends the update,
 * shows a notification and counts the refusal. The static VersionUpdateControl running flag is
 * shared: update sets it, dismissDialog clears it, and the dismiss listener reads it to decide
 * whether to close the hosting VersionUpdateActivity.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.task.ApkDownloadTask;
import com.mivaro.mobile.download.util.FileUtils2;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.version.request.AppUpdateInfo;
import com.mivaro.mobile.pinbuy.host.version.utils.UpdateUtils;
import com.mivaro.mobile.pinbuy.host.version.view.DownloadReceiver;
import com.mivaro.mobile.pinbuy.host.version.view.UpgradeDialog;
import com.mivaro.mobile.pinbuy.util.SuningToast;

import java.io.File;

public class VersionUpgrade {

	protected Context           mContext;
	protected VersionUpdateControl mVersionUpdate;
	/**
	 * Source for every dialog text, file id and download URL used below; null until
	 * setAppUpdateInfo is called.
	 */
	protected AppUpdateInfo mAppUpdateInfo;
	/**
	 * Only dismissed here, and only when non-null and showing, so destory is harmless when no
	 * dialog exists.
	 */
	protected UpgradeDialog mUpgradeDialog;


	public static boolean mIsShowNotification = false;

	public VersionUpgrade(Context mContext, VersionUpdateControl mVersionUpdate) {
		this.mVersionUpdate = mVersionUpdate;
		this.mContext = mContext;
	}

	public void setAppUpdateInfo(AppUpdateInfo mAppUpdateInfo) {
		this.mAppUpdateInfo = mAppUpdateInfo;
	}


	protected UpgradeDialog createUpdateDialog() {
		final UpgradeDialog updateDialog = UpgradeDialog.createUpgradeDialog(mContext);
		updateDialog.setTitle(R.string.act_update_update_info);
		updateDialog.setMessage(mAppUpdateInfo.getUpdateContent());
		String newFoundVersion = mContext.getString(R.string.act_update_find_new_version_format);
		// The "new version" subtitle is set only for a non-empty pack version, which fills the
		// format string's placeholder; otherwise the dialog has just title and content.
		if (!TextUtils.isEmpty(mAppUpdateInfo.getPackVersion())) {//有版本号则显示版本号
			updateDialog.setVTitle(String.format(newFoundVersion, mAppUpdateInfo.getPackVersion()));
		}
		return updateDialog;
	}

	public void update() {
		// While this flag is true, dismissing the dialog does not finish the hosting
		// VersionUpdateActivity.
		VersionUpdateControl.isRuning = true;
	}

	protected void showDialog(final Dialog dialog) {
		if (dialog != null) {
			// Any loading view of the host activity is hidden first so it does not stay over the
			// dialog.
			hideInnerLoadView();
			if(mContext instanceof VersionUpdateActivity) {
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The activity is closed only once the update is no longer marked running,
						// so a dismiss during an update leaves it open.
						if(!VersionUpdateControl.isRuning() && mContext != null) {
							((VersionUpdateActivity)mContext).finish();
						}
					}
				});
			}
			// If show throws, the update is ended so the control is not left waiting on a dialog
			// that never appeared.
			try {
				SuningLog.e("Morgan", "dialog.show ");
				dialog.show();
			} catch (Exception e) {
				SuningLog.e("Morgan", "dialog.show  Exception ");
				this.endUpdate();
				SuningLog.e("Exception", e.getMessage());
			}
		} else {
			// A null dialog ends the update at once.
			this.endUpdate();
		}
	}

	private void dismissDialog() {
		if (null != mUpgradeDialog && mUpgradeDialog.isShowing()) {
			// The flag is cleared before dismiss so the dismiss listener sees "not running" and
			// can finish VersionUpdateActivity.
			VersionUpdateControl.isRuning = false;
			mUpgradeDialog.dismiss();
		}
	}

	protected void endUpdate() {
		mVersionUpdate.endUpdate();
	}


	/** 显示通知栏 */
	protected void showNotification() {
		mVersionUpdate.showNotificationStatus();
		mVersionUpdate.showNotification();
	}

	/** 清除通知栏 */
	protected void clearNotification() {
		mVersionUpdate.clearNotification();

	}

	protected void updateNow(boolean isCheckOptimal) {
		// An unparseable or null pack id leaves 0, which still goes through the same prefixing
		// below.
		int pkgId = 0;
		try {
			pkgId = Integer.valueOf(mAppUpdateInfo.getPackId());
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
		// Derived exactly as the file id set in downLoadApk, so a finished download is found under
		// the same key.
		pkgId = FileUtils2.addOperationPrefix(pkgId, 1000);
		File file = FileUtils2.getCompletedFile(mContext, pkgId);
		// An already completed file is installed directly with no network needed; both success
		// paths also clear the notification and reset the total cancel count.
		if (file != null && file.exists()) {
			SuningApplication.getInstance().isUpdateNeedHandle = true;
			UpdateUtils.openFile(mContext, file);
			clearNotification();
			VersionUpdateC.resetTotleCancelNum();
		} else {
			// Without a connection the update ends and a toast is shown, with no download
			// attempted.
			if (!checkNetwork()) {
				endUpdate();
				SuningToast.showMessage(R.string.network_withoutnet);
			} else {
				downloadApk(isCheckOptimal);
				clearNotification();
				VersionUpdateC.resetTotleCancelNum();
			}
		}
	}

	protected void cancelUpdate() {
		endUpdate();
		showNotification();
		// Called after endUpdate and showNotification, so each cancel counts once toward the
		// refusal total.
		VersionUpdateC.increaseCancelNum();
	}

	protected void downloadApk(boolean isCheckOptimal) {
		// When the APK directory does not exist, this only logs and toasts; it does not call
		// endUpdate.
		if (new File(FileUtils2.getApkDirectory(mContext)).exists()) {
			downLoadApk(mContext, isCheckOptimal);
		} else {
			SuningLog.d(mContext.getString(R.string.act_update_update_confirm), mContext.getString(R.string.act_update_error_unsd));
			SuningToast.showMessage(mContext.getString(R.string.act_update_error_unsd));
		}
	}

	/**
	 * Returns details about the currently active default data network, or
	 * {@code null} when no network is available or the context is null.
	 */
	protected NetworkInfo getActiveNetwork(Context context) {
		NetworkInfo info = null;
		if (context != null) {
			ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr != null) {
				info = connMgr.getActiveNetworkInfo();
			}
		}
		return info;
	}

	protected boolean checkNetwork() {
		NetworkInfo info = getActiveNetwork(mContext);
		// True only when an active network exists and reports itself connected.
		return (info != null && info.isConnected());
	}

	public void downLoadApk(final Context context, final boolean isCheckOptimal) {
		String downlaodUrl = mAppUpdateInfo.getPackAddr();
		// An empty or null pack URL means no task is created and nothing happens.
		if(!TextUtils.isEmpty(downlaodUrl)) {
			int version = mAppUpdateInfo.getVersionCode();
			String pkgId = mAppUpdateInfo.getPackId();
			int realId = 0;
			try {
				realId = Integer.parseInt(pkgId);
			} catch (NumberFormatException e) {
				SuningLog.e(this,e);
			}
			ApkDownloadTask apkDownloadTask = new ApkDownloadTask();
			apkDownloadTask.setDownloadUrl(downlaodUrl);
			apkDownloadTask.setAppName(mAppUpdateInfo.getAppName());
			// Same prefixed id as updateNow's lookup; a bad pack id becomes 0 before prefixing.
			apkDownloadTask.setFileId(FileUtils2.addOperationPrefix(realId, 1000));
			apkDownloadTask.setPackageName(mAppUpdateInfo.getPackName());
			apkDownloadTask.setVersionName(mAppUpdateInfo.getPackVersion());
			apkDownloadTask.setVersionCode(version);
			apkDownloadTask.setHasInterAD(true);
			apkDownloadTask.setCheckOptimal(isCheckOptimal);
			// Progress is reported under VersionUpdateActivity's action, unlike startDownloadAPK,
			// which uses DownloadReceiver's action.
			DownloadHelper.startApkDownload(mContext, apkDownloadTask, VersionUpdateActivity.EBUY_APP_DIRECT_UPDATE_ACTION);
		}
	}

	/**
	 * Differs from downLoadApk in taking the info and the inter-AD flag as arguments, and in
	 * reporting under DownloadReceiver's action.
	 */
	protected void startDownloadAPK(AppUpdateInfo appUpdateInfo, boolean isCheckOptimal, boolean hasInterAD) {
		String downlaodUrl = appUpdateInfo.getPackAddr();
		if(!TextUtils.isEmpty(downlaodUrl)) {
			int version = appUpdateInfo.getVersionCode();
			String pkgId = appUpdateInfo.getPackId();
			int realId = 0;
			try {
				realId = Integer.parseInt(pkgId);
			} catch (NumberFormatException e) {
				SuningLog.e(this,e);
			}
			ApkDownloadTask apkDownloadTask = new ApkDownloadTask();
			apkDownloadTask.setDownloadUrl(downlaodUrl);
			apkDownloadTask.setAppName(appUpdateInfo.getAppName());
			apkDownloadTask.setFileId(FileUtils2.addOperationPrefix(realId, 1000));
			apkDownloadTask.setPackageName(appUpdateInfo.getPackName());
			apkDownloadTask.setVersionName(appUpdateInfo.getPackVersion());
			apkDownloadTask.setVersionCode(version);
			apkDownloadTask.setCheckOptimal(isCheckOptimal);
			apkDownloadTask.setHasInterAD(hasInterAD);
			DownloadHelper.startApkDownload(mContext, apkDownloadTask, DownloadReceiver.EBUY_APP_UPDATE_ACTION);
		}
	}

	protected String getDownloadUrl() {
		return mAppUpdateInfo.getPackAddr();
	}

	public void destory() {
		dismissDialog();
	}

	private void hideInnerLoadView() {
		if(mContext instanceof SuningBaseActivity) {
			((SuningBaseActivity)mContext).hideLoadingView();
		}
	}
}
