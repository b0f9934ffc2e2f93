/*
 * Reports an opened share link to the server by handing the share id, dt and token to an
 * OpenShareTask and running it. This method neither waits for nor reads the answer.
 */
package com.mivaro.mobile.cshop.util;

import android.content.Context;

import com.mivaro.mobile.cshop.cshop.request.OpenShareTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 从分享链接进入店铺：告诉服务端打开了哪个分享
 */
public class ShareUtils {

    /**
     * dt 为设备风控参数，token 可为空
     */
    public static void shareLink(Context context, String shareId, String dt, String token) {
        OpenShareTask task = new OpenShareTask();
        task.setParams(shareId, dt, token);
        task.execute();
    }
}
