/*
 * Routes broadcasts from the download library by the notice action carried in their DownloadInfo
 * extra. App-update downloads for this package drive NotificationProgressService through create,
 * update and finish operations. At status 5, a CheckFileAsyncTask compares the file against the
 * stored update signature before the app installs it or opens the update screen. Hot-fix downloads
 * are renamed to "<versionCode>.apk" and recorded in preferences, web and preview resources go to
 * VFastDownloader, invoice PDF results are shown as toasts, and wap zip downloads are unpacked
 * beside the archive.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.version.request.HotFixUpdateInfo;
import com.mivaro.mobile.pinbuy.host.version.ui.CheckFileAsyncTask;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionConstants;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionNormalUpdate;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpgrade;
import com.mivaro.mobile.pinbuy.host.version.utils.UpdateUtils;
import com.mivaro.mobile.pinbuy.util.SuningToast;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.util.FileUtils;
import com.mivaro.mobile.vfast.VFastDownloader;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
	/**
	 * Notice-action values are matched with equals against DownloadInfo.getNoticeAction(), and an
	 * action that matches none of them is ignored.
	 */
	public static String EBUY_APP_UPDATE_ACTION = "ebuy_app_update_action";
	public static String EBUY_HOT_PLUGIN_UPDATE_ACTION = "ebuy_hot_plugin_update_action";

	public static String EBUY_ELECTIRC_INVOICE_PDF = "ebuy_electirc_invoice_pdf";
    public static final String EBUY_WEBVIEW_NATIVE_RESOURCE = "com.mivaro.mobile.ebuy.nativeres.download";
    public static final String EBUY_PREVIEW_NATIVE_RESOURCE = "com.mivaro.mobile.ebuy.nativeres.preview";
    public static final String DM_WAP_ZIP_DOWNLOAD_ACTION = "dm_wap_zip_download_action";

	/**
	 * Set on each onReceive because the signature-check callback runs later and needs a context to
	 * open the file or start the update screen.
	 */
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		DownloadInfo info = (DownloadInfo) intent.getParcelableExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA);
		// Without the download extra there is no action or status to route on, so the broadcast is
		// dropped.
		if (info == null || context == null) {
			return;
		}

		String noticeAction = info.getNoticeAction();
		SuningLog.i("Morgan", "---DownloadReceiver-noticeAction-:" + noticeAction);
		if (EBUY_APP_UPDATE_ACTION.equals(noticeAction)) {
			String packageName = info.getPackageName();
			int status = info.getStatus();
			// Only downloads whose package name equals this app's, ignoring case, count as app
			// updates; another package with this action has no effect.
			if (context.getPackageName().equalsIgnoreCase(packageName)) {
				// Progress reaches the notification service only when the upgrade flow turned
				// notifications on or the download asked for them; otherwise only status 5 is
				// acted on.
				if (VersionUpgrade.mIsShowNotification || info.isNoticeDownloading()) {
					// Status 0 creates the notification and every status other than 5 and 10
					// refreshes it; status 10 reaches the inner branch and does nothing.
					if (status == 0) {
						Intent intents = new Intent(context, NotificationProgressService.class);
						intents.putExtras(UpdateUtils.getPercent(info));
						intents.putExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA, info);
						intents.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, NotificationProgressService.NOTIFY_OP_CREATE);
						context.startService(intents);
					} else if (5 != status && 10 != status) {
						Intent intents = new Intent(context, NotificationProgressService.class);
						intents.putExtras(UpdateUtils.getPercent(info));
						intents.putExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA, info);
						intents.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, NotificationProgressService.NOTIFY_OP_UPDATE);
						context.startService(intents);
					} else {
						if (5 == status) {
							if (context.getPackageName().equalsIgnoreCase(packageName)) {
								Intent intents = new Intent(context, NotificationProgressService.class);
								intents.putExtras(UpdateUtils.getPercent(info));
								intents.putExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA, info);
								intents.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, NotificationProgressService.NOTIFY_OP_FINISH);
								context.startService(intents);
								// The finish operation is sent before the signature check, so the
								// notification goes away whether or not the file passes; isShow
								// true lets a failed check show a toast.
								checkEbuyAppSign(info, true);
							}
						}
					}
				} else {
					if (5 == status) {
						if (context.getPackageName().equalsIgnoreCase(packageName)) {
						}
						// On this path a failed check shows no toast, because isShow is false.
						checkEbuyAppSign(info, false);
					}
				}
			}

		} else if (EBUY_WEBVIEW_NATIVE_RESOURCE.equals(noticeAction)) {
		    // A null handler is passed, so no completion message comes back for plain web
		    // resources.
		    handleWebViewCashRes(info, context, null);

		}else if (EBUY_PREVIEW_NATIVE_RESOURCE.equals(noticeAction)) {
            if(info.getStatus() == 5){
                // The Handler binds to the looper of the thread running onReceive and shows the
                // success toast only for message 100.
                handleWebViewCashRes(info, context, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        if(msg.what == 100){
                            SuningToast.showMessage(R.string.static_resource_cache_preview_download_success);
                        }
                    }
                });

            }else if (info.getStatus() == 6 || info.getStatus() == 7 || info.getStatus() == 9) {
                SuningToast.showMessage(R.string.act_update_download_error);
            }
        } else if (EBUY_HOT_PLUGIN_UPDATE_ACTION.equals(noticeAction)) {
			if (5 == info.getStatus()) {
				String version = info.getVerison();
				int appVersionCode = ChannelUtils.getVersionCode(SuningApplication.getInstance().getApplicationContext());
				String filedir = info.getFiledir();
				File file = new File(filedir, info.getFileName());

				// The previously stored patch version names the old file, so "<old>.apk" is
				// removed first; with nothing stored, the default 0 targets "0.apk".
				int oldapkversion = SuningSP.getInstance().getPreferencesVal("patchapkversion",0);
				File oldapkFile = new File(filedir,oldapkversion+".apk");
				if (oldapkFile.exists())
				{
					oldapkFile.delete();
				}

				// The new name comes from the running app's version code, so code 120 gives
				// "120.apk"; an existing file with that name is deleted first so the rename does
				// not collide with it.
				File newname = new File(filedir, appVersionCode + ".apk");
				if (newname.exists())
				{
					newname.delete();
				}
				boolean reselut = false;
				if (file.exists()) {
					reselut = file.renameTo(newname);
				}
				// The preferences and the downloaded flag change only when the rename succeeded.
				if (reselut)
				{
					SuningSP.getInstance().putPreferencesVal("patchapkversion", appVersionCode);
					SuningSP.getInstance().putPreferencesVal("patchversion",version);
					HotFixUpdateInfo.mHotFixDownloaded = true;
				}


			}
		}else if (EBUY_ELECTIRC_INVOICE_PDF.equals(noticeAction)) {

			int downLoadStatus = info.getStatus();
			if(downLoadStatus == 5){
				String dir = info.getFiledir();
				String fileName = info.getFileName();
				// The directory and file name are appended directly to the success text with no
				// separator added.
				String dowmMessage = context.getString(R.string.download_electronic_invoice_success)+dir+fileName;
				SuningToast.showMessage(dowmMessage);
			}else if(downLoadStatus == 7){
				SuningToast.showMessage(context.getString(R.string.act_commotity_network_error));
			}else if(downLoadStatus == 6){
				SuningToast.showMessage(context.getString(R.string.get_intent_fail));
			}else if(downLoadStatus == 9){
				SuningToast.showMessage(context.getString(R.string.act_update_download_error));
			}

		} else if (DM_WAP_ZIP_DOWNLOAD_ACTION.equals(noticeAction)) {
			if (5 == info.getStatus()) {
				handleDMWapZip(info);
			}
		}
	}

////下载完成拷贝资源
private void handleDMWapZip(DownloadInfo info) {
        String fileNameExt = info.getFileName();
		// The last extension is stripped, so "res.zip" is unzipped from "<downloadDir>res.zip"
		// into "<downloadDir>res" by plain string concatenation. A name without a dot makes
		// lastIndexOf return -1 and substring throw.
		String fileName = fileNameExt.substring(0, fileNameExt.lastIndexOf("."));
		String filePath = FileUtils.getDownloadDir(SuningApplication.getInstance().getApplicationContext());
		String fileUnPackPath = filePath + fileName;
		FileUtils.unzip(filePath + fileNameExt, fileUnPackPath);
	}

	/**
     * 处理webview资源更新广播
     *
     * @param info
     */
    private void handleWebViewCashRes(final DownloadInfo info, Context context, Handler handler) {
        // Only status 5 passes the info and the optional handler to VFastDownloader; every other
        // status is ignored.
        switch (info.getStatus()) {
            case 5:
                VFastDownloader.getInstance(context).download(info,context,handler);
                break;
            default:
                break;
        }
    }

	private void startUpdate(Context context) {
		SuningLog.i("Morgan", "--DownloadReceiver--startUpdate-isAppOnForeground-" + ChannelUtils.isAppOnForeground(context));
		// All three conditions must hold: no update flow running, the app in the foreground, and
		// the flag set by a passed signature check. Clearing the flag before launching means a
		// later broadcast cannot reopen the screen until another check passes.
		if (!VersionUpdateControl.isRuning() && ChannelUtils.isAppOnForeground(context) && SuningApplication.getInstance().isUpdateNeedHandle) {

			SuningApplication.getInstance().isUpdateNeedHandle = false;
			Intent intent = new Intent();
			// Required because a receiver's context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, VersionUpdateActivity.class);
			context.startActivity(intent);
		}
	}

	private void checkEbuyAppSign(final DownloadInfo downloadInfo, final boolean isShow) {
		// With no file name there is nothing to verify, so no task is started and no callback
		// runs.
		if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFileName())) {
			return;
		}
		// The expected signature comes from preferences, and when none was stored the task gets
		// the empty default.
		String orgSign = SuningSP.getInstance().getPreferencesVal(VersionConstants.UPDATE_APK_SIGN, "");

		CheckFileAsyncTask signTask = new CheckFileAsyncTask(mContext, downloadInfo, orgSign);
		signTask.setCheckFileResult(new CheckFileAsyncTask.CheckFileResult() {
			@Override
			public void checkResult(boolean isPass) {
				// On a pass, the update is marked as pending. If the normal-update flow asked to
				// install on finish and the file exists, the file is opened directly; otherwise
				// startUpdate tries to show the update activity.
				if (isPass) {
					SuningApplication.getInstance().isUpdateNeedHandle = true;
					if (VersionNormalUpdate.downloadFinishInstall && !TextUtils.isEmpty(downloadInfo.getFileName())) {
						File file = new File(downloadInfo.getFiledir(), downloadInfo.getFileName());
						if (file.exists()) {
							UpdateUtils.openFile(mContext, file);
						}
					} else {
						startUpdate(mContext);
					}
				} else {
					if (isShow) {
						SuningToast.showMessage(R.string.act_update_download_error_apk);
					}
				}
			}
		});
		signTask.execute(10000);
	}
}
