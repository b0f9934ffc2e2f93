package com.mivaro.mobile.pinbuy.host.version.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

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
        File file = new File(mDownloadInfo.getFiledir(), mDownloadInfo.getFileName());
        if (!file.exists()) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            StringBuilder md5 = new StringBuilder();
            for (byte b : digest.digest()) {
                md5.append(String.format("%02x", b));
            }
            return mSign.equalsIgnoreCase(md5.toString());
        } catch (Exception e) {
            SuningLog.e("CheckFileAsyncTask", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isPass) {
        if (mCheckFileResult != null) {
            mCheckFileResult.checkResult(isPass != null && isPass);
        }
    }
}
