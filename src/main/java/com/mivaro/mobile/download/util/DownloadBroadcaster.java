/*
 * Posts a DownloadInfo through LocalBroadcastManager, so only receivers in the same app process
 * get it. The action is the record's notice action, and the record goes under
 * DownloadHelper.EXTRA_DOWNLOAD_DATA. A null record sends nothing.
 */
package com.mivaro.mobile.download.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.core.DownloadInfo;

public class DownloadBroadcaster {


    public static void sendDownloadBroadcast(Context context, DownloadInfo data) {

        if (data != null) {
            Intent intent = new Intent();
            intent.setAction(data.getNoticeAction());
            intent.putExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA, data);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
