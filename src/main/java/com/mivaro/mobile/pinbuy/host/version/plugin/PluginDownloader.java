/*
 * Downloads a plugin APK over HTTP into a file on a static pool of three threads. It reports
 * progress, completion and failure to a status handler as messages whose what values are the
 * constants below. downLoadApk prepares the bean's temp path and hands off to downloadFile, which
 * queues a Runnable and returns at once. Afterwards, CheckPluginAsyncTask reads that same temp
 * path and answers with MSG_CHECK_FILE_FINISH. The worker reads mStatusHandler at each report, so
 * reports made before setDownloadStatusHandler is called are skipped.
 */
package com.mivaro.mobile.pinbuy.host.version.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginUpgradeBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginDownloader {

	protected Handler mStatusHandler;

	/**
	 * Progress messages carry int[]{contentLength, bytesSoFar} in obj; contentLength is -1 when
	 * the server sends no length.
	 */
	public static final int MSG_DOWNLOAD_UPDATE_PROGRESS = 0;
	public static final int MSG_DOWNLOAD_FAIL = 1;
	public static final int MSG_DOWNLOAD_FINISH = 2;
	public static final int MSG_CHECK_FILE_FINISH = 3;

	private static final int mNumberOfThreads = 3;
	/**
	 * Read buffer size in bytes; every read that returns data produces one progress message.
	 */
	private static final int CACHESIZE = 1024;
	/**
	 * Static, so all instances share it: at most three downloads run at once and further ones wait
	 * in the queue.
	 */
	private static ExecutorService mExecutorService = Executors.newFixedThreadPool(mNumberOfThreads);

	protected Context mContext;
	protected PluginUpgradeBean mUpgradeBean;

	public PluginDownloader(Context context, PluginUpgradeBean upgradeBean) {
		mContext = context;
		mUpgradeBean = upgradeBean;
	}

	public void setDownloadStatusHandler(Handler handler) {
		mStatusHandler = handler;
	}


	public void downLoadApk() {
		if (mUpgradeBean != null) {
			String pathString = mContext.getDir("plugins", Context.MODE_PRIVATE).getPath();
			File file = new File(pathString);
			if (!file.exists()) {
				file.mkdirs();
			}
			// A null temp path makes the File constructor throw NullPointerException before any
			// download is queued.
			String apkTempPath = mUpgradeBean.getDownLoadAPKTempPath();
			File tempfile = new File(apkTempPath);
			if (tempfile.exists()) {
				// 删除临时文件
				SuningLog.d(this, "downLoadApk---tempfile.delete()::" + tempfile.delete());
			}
			SuningLog.d(this, "downLoadApk---apkTempPath::" + apkTempPath);
			this.downloadFile(mUpgradeBean.getDownloadUrl(), tempfile);
		}
	}


	public void downloadFile(String urlString, String savedFilePath) {
		File targetFile = new File(savedFilePath);
		downloadFile(urlString, targetFile);
	}

	/**
	 * One flag per instance, set when a worker starts and cleared in its finally block; with
	 * overlapping downloads the first to end clears it.
	 */
	private boolean isDowning = false;

	public boolean isDowning() {
		return isDowning;
	}

	/**
	 * The lock covers only the file handling and the hand-off to the pool; the transfer runs later
	 * on a pool thread.
	 */
	public synchronized void downloadFile(final String urlString, final File targetFile) {
		if (targetFile.exists()) {
			// 原apk重命名
			targetFile.renameTo(new File(targetFile.getAbsolutePath() + System.currentTimeMillis()));
			// 删除本地存放的原apk
			targetFile.delete();
		}
		Runnable t = new Runnable() {
			@Override
			public void run() {
				isDowning = true;
				BufferedInputStream bis = null;
				FileOutputStream fos = null;
				try {
					SuningLog.d(this, "~~~~~~~~~~~~~~start down~~~~~~~~~~~~~~~~~~");
					// 线程池中的线程会被复用，只在没有Looper时创建
					if (Looper.myLooper() == null) {
						Looper.prepare();
					}
					URL url = new URL(urlString);
					HttpURLConnection urlConnection = HttpUrlConnectionUtils.openConnection(url);
					// Asking for an uncompressed body keeps getContentLength in step with the
					// bytes actually read, so progress totals match.
					urlConnection.setRequestProperty("Accept-Encoding", "identity");
					urlConnection.connect();
					InputStream is = urlConnection.getInputStream();
					int byteLength = urlConnection.getContentLength();
					// The first message reports 0 bytes so a listener can show the total before
					// any data arrives.
					int[] downloadInfo = new int[2];
					downloadInfo[0] = byteLength;
					if (mStatusHandler != null) {
						downloadInfo[1] = 0;
						Message message = new Message();
						message.what = MSG_DOWNLOAD_UPDATE_PROGRESS;
						message.obj = downloadInfo;
						mStatusHandler.sendMessage(message);
					}
					// When the stream is null no file is written, yet FINISH is still sent below.
					if (is != null) {
						fos = new FileOutputStream(targetFile);
						bis = new BufferedInputStream(is);
						byte[] buffer = new byte[CACHESIZE];
						int length;
						int totaly = 0;
						while ((length = bis.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
							totaly += length;
							SuningLog.d(this, "~~~~~~~~~~~~~~downloading~~~~~~~~~~~~~~~~~~");
							if (mStatusHandler != null) {
								// A fresh array per message matters because the handler may read
								// it later. For a 2500-byte body with full reads this sends
								// {2500,1024}, {2500,2048} and {2500,2500}.
								int[] progressInfo = new int[]{downloadInfo[0], totaly};
								Message message = new Message();
								message.what = MSG_DOWNLOAD_UPDATE_PROGRESS;
								message.obj = progressInfo;
								mStatusHandler.sendMessage(message);
							}
						}
						is.close();
						fos.flush();
					}
					SuningLog.d(this, "~~~~~~~~~~~~down finish~~~~~~~~~~");
					if (mStatusHandler != null) {
						mStatusHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
					}
				} catch (Exception e) {
					SuningLog.e(this, e);
					SuningLog.d(this, "~~~~~~~~~~~~down fail~~~~~~~~~~");
					if (mStatusHandler != null) {
						mStatusHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
					}
				} finally {
					// Streams are closed here so they are released on both the success and the
					// failure path.
					if (fos != null)
						try {
							fos.close();
						} catch (IOException e) {
							SuningLog.e(this, e);
						}
					if (bis != null)
						try {
							bis.close();
						} catch (IOException e) {
							SuningLog.e(this, e);
						}
					isDowning = false;
				}
			}
		};
		mExecutorService.execute(t);
	}

}
