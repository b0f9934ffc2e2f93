/*
 * Checks a downloaded plugin file in the background by comparing the string PluginSignature.md5
 * computes for the file with the signature the upgrade bean carries. It then posts the Boolean
 * result to a handler as MSG_CHECK_FILE_FINISH. The file path is taken from the bean's temp
 * download path, the same path PluginDownloader.downLoadApk writes to.
 */
package com.mivaro.mobile.pinbuy.host.version.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginUpgradeBean;
import com.mivaro.mobile.util.PluginSignature;

/**
 *  需要验证文件是否是和业务服务器传过来的签名一致
 */
public class CheckPluginAsyncTask extends AsyncTask<Integer, Integer, Boolean> {

	private Context mContext;
	private PluginUpgradeBean mPluginUpgradeBean;
	/**
	 * Stays null when the constructor gets a null bean, and then the check always yields false.
	 */
	private String mCheckFilePath;
	private Handler mHandler;

	public CheckPluginAsyncTask(Context context, PluginUpgradeBean updateBean, Handler handler) {
		mContext = context;
		if (updateBean != null) {
			mPluginUpgradeBean = updateBean;
			mCheckFilePath = mPluginUpgradeBean.getDownLoadAPKTempPath();
		}
		mHandler = handler;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		// This stays false when the path, either signature or the comparison fails, so an
		// unreadable or mismatched file reports false rather than throwing.
		boolean checkResult = false;
		if (!TextUtils.isEmpty(mCheckFilePath) && mPluginUpgradeBean != null) {
			String semdSign = mPluginUpgradeBean.getConsultSign();

			String foundSign = PluginSignature.md5(mContext, mCheckFilePath);
			if (!TextUtils.isEmpty(foundSign)) {
				if (!TextUtils.isEmpty(semdSign)) {
					// Both sides are trimmed so stray whitespace around the server value doesn't
					// cause a mismatch; the comparison is still case-sensitive.
					if (foundSign.trim().equals(semdSign.trim())) {
						checkResult = true;
					}
				}
			}
		}
		return Boolean.valueOf(checkResult);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// AsyncTask runs onPostExecute on the main thread, so the handler gets the result there;
		// with no handler the result is dropped.
		Message msg = Message.obtain();
		msg.what = PluginDownloader.MSG_CHECK_FILE_FINISH;
		msg.obj = result;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

}
