/*
 * Runnable run on a worker thread: saves the bitmap to a file, then posts the share step to the UI
 * thread. Only the QQ button id leads to a share; any other id saves the file and does nothing
 * more.
 */
package com.mivaro.mobile.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.mobile.R;
import com.mivaro.mobile.share.util.ShareUtil;

/**
 * 在工作线程保存二维码截图，保存成功后回到主线程分享给按钮 id 对应的渠道
 */
public class SaveImageTask implements Runnable {
    private final BarCodeShareActivity activity;
    private final int id;
    private final Bitmap bitmap;

    public SaveImageTask(BarCodeShareActivity activity, int id, Bitmap bitmap) {
        this.activity = activity;
        this.id = id;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Disk write stays off the UI thread; the fixed name means each save overwrites the
        // previous barcode_share.jpg.
        final String path = ShareUtil.saveBitmap(bitmap, "barcode_share.jpg");
        if (TextUtils.isEmpty(path)) {
            // An empty or null path means saving failed, and nothing is shared or reported.
            return;
        }
        // The share call uses the activity and its tencent instance, so it is moved back to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // id is the tapped button's view id; only barcode_qq_shareBtn is handled.
                if (id == R.id.barcode_qq_shareBtn) {
                    ShareUtil.sharePicToQQ(activity, activity.tencent, path, activity.new ShareUiListener());
                }
            }
        });
    }
}
