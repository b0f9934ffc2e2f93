/*
 * Claims the share reward by handing the share id, dt and token to a ShareActivityTask and running
 * it. This method does not read the answer.
 */
package com.mivaro.mobile.cshop.util;

import android.content.Context;

import com.mivaro.mobile.cshop.cshop.request.ShareActivityTask;

/**
 * 分享有礼：分享成功后领取分享的奖励
 */
public class ShareVoucherHelper {

    /**
     * dt 为设备风控参数，token 可为空
     */
    public static void receiveVoucher(Context context, String shareId, String dt, String token) {
        ShareActivityTask task = new ShareActivityTask();
        task.setParamsWithToken(shareId, dt, token);
        task.execute();
    }
}
