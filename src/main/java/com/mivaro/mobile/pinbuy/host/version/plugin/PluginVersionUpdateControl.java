/*
 * Drives the plugin upgrade. checkUpdateNewVersion starts a PluginDownloader, and the main-thread
 * handler answers its messages by running CheckPluginAsyncTask. On a match, it saves the temp
 * APK's version code; on a mismatch, it counts a failure and deletes the temp file.
 * transfTempToPluginIfExist later moves a valid temp APK over the installed plugin, reloads it
 * through DLPluginManager and tells the queued listeners the outcome. A static map keyed by
 * download URL and shared by all instances tracks which downloads are running.
 */
package com.mivaro.mobile.pinbuy.host.version.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.utils.DLUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginUpgradeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 1、控制版本更新 2、插件动态加载
 * 
 */
public class PluginVersionUpdateControl {

	/**
	 * Lets a new controller for the same URL see a download already in progress. Entries return to
	 * false but are never removed.
	 */
	private static HashMap<String, Boolean> mIsDownloadingHashMap = new HashMap<String, Boolean>();
	public boolean isCurrentluginisDownloading = false;
	private String mCurrentDownlaodURL;
	/**
	 * Set only by checkNeedUpgrade. Once true, transfTempToPluginIfExist skips replacement, and
	 * nothing in this class resets it.
	 */
	public static boolean mPluginDownloaded = false;

	private Context mContext;
	private PluginUpgradeBean mPluginUpgradeBean;

	public PluginVersionUpdateControl(Context context, PluginUpgradeBean serverInfo) {
		mContext = context;
		mPluginUpgradeBean = serverInfo;

		// The bean must be non-null, since its URL is read without a check.
		mCurrentDownlaodURL = mPluginUpgradeBean.getDownloadUrl();
		if (!mIsDownloadingHashMap.containsKey(mCurrentDownlaodURL)) {
			isCurrentluginisDownloading = false;
		} else {
			isCurrentluginisDownloading = mIsDownloadingHashMap.get(mCurrentDownlaodURL);
		}
	}

	public void checkUpdateNewVersion() {
		SuningLog.d(this, "---isCurrentluginisDownloading-----" + isCurrentluginisDownloading);
		// Starts only when an upgrade is due, this URL is not marked as downloading, and the fail
		// limit is not reached. The map entry is set first so later controllers for the URL also
		// hold back.
		if (mPluginUpgradeBean.isUpgrade() && !isCurrentluginisDownloading && !mPluginUpgradeBean.isOverFailTimes()) {
			SuningLog.d(this, "---startUpdate-----");
			isCurrentluginisDownloading = true;
			mIsDownloadingHashMap.put(mCurrentDownlaodURL, true);
			PluginDownloader pluginDownloader = new PluginDownloader(mContext, mPluginUpgradeBean);
			pluginDownloader.setDownloadStatusHandler(mHandler);
			pluginDownloader.downLoadApk();
		}
	}

	private void checkNeedUpgrade() {
		Iterator<Map.Entry<String, Boolean>> iterator = mIsDownloadingHashMap.entrySet().iterator();
		boolean isDownLoading = false;
		Map.Entry<String, Boolean> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			// Any URL still marked true means a download is running, so mPluginDownloaded stays
			// unchanged.
			if (entry.getValue().booleanValue()) {
				isDownLoading = true;
				break;
			}
		}
		if (!isDownLoading) {
			mPluginDownloaded = true;
		}
	}

	private void updatePluginVersionCodeInSP() {
		String tempPath = mPluginUpgradeBean.getDownLoadAPKTempPath();
		File apkFile = new File(tempPath);
		PackageInfo packageInfo = DLUtils.getPackageInfo(mContext, tempPath);
		// The version code is saved and the update info cleared only if the temp APK parses as a
		// package.
		if (packageInfo != null && apkFile.exists()) {
			int newVersionCode = packageInfo.versionCode;
			mPluginUpgradeBean.savePluginVersionCode(newVersionCode);
			mPluginUpgradeBean.clearUpdateInfo();
		}
	}

	private static final int PLUGIN_VG_CHECK_TEMP_APK_FILE = 100;
	/**
	 * listener不为空时，和为空时不同,不同之处在于，当正在进行传线程时，当前线程传递停止
	 * @param listener 转化插件结束后回传监听事件
	 */
	public synchronized void transfTempToPluginIfExist(ITransfPluginTempListener listener) {
		// Listeners collect across calls until endTransfTempToPlugin notifies and clears them all.
		// While this URL is still downloading, only the caller's listener is answered false, and
		// the others stay queued.
		if (listener != null) {
			mVGPluginTempListener.add(listener);
		}
		
		String tempPath = mPluginUpgradeBean.getDownLoadAPKTempPath();
		File tempFile = new File(tempPath);
		boolean mIsPlugInRuning = false;
		try {
			mIsPlugInRuning = DLUtils.isPluginShowing(mContext);
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
		// Replacement needs an existing temp file, no plugin showing and mPluginDownloaded false.
		// If isPluginShowing throws, the plugin counts as not showing.
		if (tempFile.exists() && !mIsPlugInRuning && !mPluginDownloaded) {
			if (!isCurrentluginisDownloading) {
				PackageInfo packageInfo = DLUtils.getPackageInfo(mContext, tempPath);
				if (packageInfo == null && tempFile.exists()) {
					SuningLog.i(this, "---packageInfo == null--");
					tempFile.delete();
					endTransfTempToPlugin(false);
				} else {
					replaceOldPlugin();
				}
			} else {
				if (listener != null) {
					listener.transfOver(false);
					mVGPluginTempListener.remove(listener);
				}
			}
		} else {
			SuningLog.i(this, "---transfTempToPluginIfExist--tempFile not exist");
			endTransfTempToPlugin(false);
		}
	}
	
	private synchronized void endTransfTempToPlugin(boolean isReturnToPlugin) {
		if (mVGPluginTempListener!=null&&mVGPluginTempListener.size()>0) {
			callVGPluginListener(mVGPluginTempListener, isReturnToPlugin); 
		}
		
		if (mVGPluginTempListener != null) {
			mVGPluginTempListener.clear();
		}
		
	}
	
	private void callVGPluginListener(List<ITransfPluginTempListener> listenerList, boolean isReturnToPlugin){
		if (listenerList!=null) {
			for (ITransfPluginTempListener listener : listenerList) {
				listener.transfOver(isReturnToPlugin); 
			}
		}
	}

	private List<ITransfPluginTempListener> mVGPluginTempListener = new ArrayList<ITransfPluginTempListener>();
	
	public interface ITransfPluginTempListener {
		public void transfOver(boolean isReturnToPlugin);
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PluginDownloader.MSG_DOWNLOAD_FAIL:
				isCurrentluginisDownloading = false;
				mIsDownloadingHashMap.put(mCurrentDownlaodURL, isCurrentluginisDownloading);
				break;
			case PluginDownloader.MSG_DOWNLOAD_FINISH:
				// 开始转TEMP处理Start
				new CheckPluginAsyncTask(mContext, mPluginUpgradeBean, this).execute(PLUGIN_VG_CHECK_TEMP_APK_FILE);
				break;
			case PluginDownloader.MSG_CHECK_FILE_FINISH:
				isCurrentluginisDownloading = false;
				mIsDownloadingHashMap.put(mCurrentDownlaodURL, false);
				// Both outcomes clear this URL's downloading mark first. The failure branch breaks
				// early, so checkNeedUpgrade runs only after a successful check.
				boolean isCheckDownLoadFileSuccess = (Boolean) msg.obj;
				if (isCheckDownLoadFileSuccess) {
					/* 文件验证成功,保存插件新版本号 */
					updatePluginVersionCodeInSP();
				} else {
					/* 升级包下载后变文件不一致，验证失败 */
					mPluginUpgradeBean.increaseFailTime();
					String tempPath = mPluginUpgradeBean.getDownLoadAPKTempPath();
					if (!TextUtils.isEmpty(tempPath)) {
						File tempFile = new File(tempPath);
						if (tempFile != null && tempFile.exists()) {
							tempFile.delete();
						}
					}
					break;
				}
				// 检查当前依旧在下载插件，如果依旧在下载插件，不更新BOOL值
				checkNeedUpgrade();
				SuningLog.d(this, "-DOWNLOAD_FINISH--mPluginDownloaded----:" + mPluginDownloaded);
				break;
			}
		}
	};

	/**
	 * 下载不再是插件后，替换原插件
	 */
	private void replaceOldPlugin() {
		String pathString = mContext.getDir("plugins", Context.MODE_PRIVATE).getPath();
		File file = new File(pathString);
		if (!file.exists()) {
			file.mkdirs();
		}
		String apkTempPath = mPluginUpgradeBean.getDownLoadAPKTempPath();
		String apkPath = mPluginUpgradeBean.getPluginAPKPath();
		File apkFile = new File(apkPath);
		File tempFile = new File(apkTempPath);
		if (tempFile.exists()) {
			// The old APK is deleted before the rename. If the rename fails, nothing is reloaded,
			// yet listeners still receive true below.
			if (apkFile.exists()) {
				SuningLog.d(this, "FileHandleAsyncTask---apkFile.delete--:" + apkFile.delete());
			}
			boolean isReNameSuccess = tempFile.renameTo(new File(apkPath));
			if (isReNameSuccess) {
				if (mContext != null) {
					// The package registered under this path is removed before loadApk loads the
					// renamed file.
					DLPluginManager.getInstance(mContext).removePluginPackage(apkPath);
					DLPluginManager.getInstance(mContext).loadApk(apkPath);
				}
			}
		}
		endTransfTempToPlugin(true);
	}
}
