package com.zalnera.videoplayer.utils;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.statistics.DacBaseInfo;

public class UtilMethod {

    /**
     * The base fields of a play report, from the app and the manager's current play.
     */
    public static DacBaseInfo getDacBaseInfo(Context context, PPTVVideoViewManager manager) {
        DacBaseInfo info = new DacBaseInfo();
        info.packageName = PackageUtils.getPackageName(context);
        info.deviceId = BipHelper.s_imei;
        info.userName = manager.s_userName;
        info.channelId = manager.s_cid;
        info.vvid = manager.s_vvid;
        info.platform = manager.platform;
        return info;
    }
}
