/*
 * Callback for the WEIXIN share, set up for the share page.
 */
package com.mivaro.mobile.share;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.share.util.ShareUtil;

/**
 * 微信分享的回调：成功时带 wx_share_result = "1" 关闭分享页，失败时留在分享页另选渠道
 */
public class WxShareListener implements ShareUtil.WXShareLisener {
    private final ShareActivity activity;

    public WxShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWXshareSuccess() {
        // Sets the activity's resultSet flag before setting RESULT_OK and finishing.
        activity.resultSet = true;
        Intent intent = new Intent();
        intent.putExtra("wx_share_result", "1");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onWXShareFailed() {
    }
}
