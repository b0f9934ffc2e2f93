/*
 * Shares a snapshot of the share_root view to the WEIXIN target. capture draws the laid-out view
 * into a new ARGB_8888 bitmap; WeixinShareListener reuses it.
 */
package com.mivaro.mobile.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivaro.mobile.R;
import com.mivaro.mobile.share.util.ShareUtil;

/**
 * 条码分享到微信好友：分享二维码区域的截图
 */
public class WeixinFriendShareListener implements View.OnClickListener {
    private final BarCodeShareActivity activity;

    public WeixinFriendShareListener(BarCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The last argument, 1, is what separates this call from the timeline share, which passes
        // an empty string.
        ShareUtil.sharePicToWX(activity, capture(activity.findViewById(R.id.share_root)), "1");
    }

    /**
     * Null while the view has not been laid out yet.
     */
    static Bitmap capture(View view) {
        // A missing view or one with zero width or height returns null, which is then passed on to
        // sharePicToWX.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing onto a Canvas backed by the bitmap copies the view's current look at full size,
        // for example 720 by 900 pixels for a 720 by 900 view.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
