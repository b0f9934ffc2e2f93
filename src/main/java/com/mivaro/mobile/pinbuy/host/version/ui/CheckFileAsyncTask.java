/*
 * Computes the MD5 of a downloaded file on a background thread and compares it with the expected
 * sign. The pass/fail result goes back on the main thread through an optional callback. The
 * Integer parameters of doInBackground are ignored. A missing DownloadInfo, sign or file name, a
 * file that does not exist, or any exception while hashing all count as a failure.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.accountunfreeze.util.SignUtil;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

/**
 * 校验下载完成的文件：文件的MD5须与服务端下发的sign一致（不区分大小写），sign为空视为不通过
 */
public class CheckFileAsyncTask extends AsyncTask<Integer, Void, Boolean> {

    public interface CheckFileResult {
        void checkResult(boolean isPass);
    }

    private final Context mContext;
    private final DownloadInfo mDownloadInfo;
    private final String mSign;
    /**
     * Not final; it must be set before the task finishes, otherwise onPostExecute drops the result
     * silently.
     */
    private CheckFileResult mCheckFileResult;

    public CheckFileAsyncTask(Context context, DownloadInfo downloadInfo, String sign) {
        mContext = context;
        mDownloadInfo = downloadInfo;
        mSign = sign;
    }

    public void setCheckFileResult(CheckFileResult checkFileResult) {
        mCheckFileResult = checkFileResult;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        if (mDownloadInfo == null || TextUtils.isEmpty(mSign) || TextUtils.isEmpty(mDownloadInfo.getFileName())) {
            return false;
        }
        // The file is located as the download directory plus the file name, which must match where
        // the download was written.
        File file = new File(mDownloadInfo.getFiledir(), mDownloadInfo.getFileName());
        if (!file.exists()) {
            return false;
        }
        try {
            // The case-insensitive comparison lets an upper-case sign match a lower-case hex
            // digest, and the reverse.
            return mSign.equalsIgnoreCase(SignUtil.getFileMD5(file));
        } catch (Exception e) {
            SuningLog.e("CheckFileAsyncTask", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isPass) {
        if (mCheckFileResult != null) {
            // A null Boolean is turned into false instead of being unboxed, which would throw.
            mCheckFileResult.checkResult(isPass != null && isPass);
        }
    }
}
