/*
 * Shares a snapshot of share_root to the WEIXIN timeline, reusing
 * WeixinFriendShareListener.capture.
 */
package com.mivaro.mobile.share;

import android.view.View;

import com.mivaro.mobile.R;
import com.mivaro.mobile.share.util.ShareUtil;

/**
 * 条码分享到微信朋友圈：分享二维码区域的截图
 */
public class WeixinShareListener implements View.OnClickListener {
    private final BarCodeShareActivity activity;

    public WeixinShareListener(BarCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes an empty string where the friend share passes 1; a null snapshot is passed on
        // unchanged.
        ShareUtil.sharePicToWX(activity, WeixinFriendShareListener.capture(activity.findViewById(R.id.share_root)), "");
    }
}
