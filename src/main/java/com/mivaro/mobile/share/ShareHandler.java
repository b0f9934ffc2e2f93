/*
 * Handler bound to the main looper that shows the QQ share outcome on the barcode share page. It
 * keeps only a weak reference, so a pending message cannot keep a closed page alive.
 */
package com.mivaro.mobile.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.R;

import java.lang.ref.WeakReference;

/**
 * QQ分享结果：65537 成功并关闭条码分享页，65538 失败或取消
 */
public class ShareHandler extends Handler {
    /**
     * Weak so the page can be collected while messages are queued.
     */
    private final WeakReference<BarCodeShareActivity> activity;

    public ShareHandler(BarCodeShareActivity activity) {
        // Main looper, so handleMessage can touch the UI whichever thread sends the message.
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BarCodeShareActivity page = activity.get();
        // A collected or finishing page drops the message without any toast.
        if (page == null || page.isFinishing()) {
            return;
        }
        // Any other what value is ignored.
        if (msg.what == 65537) {
            page.displayToast(R.string.act_share_send_success);
            page.finish();
        } else if (msg.what == 65538) {
            page.displayToast(R.string.act_share_send_cancel);
        }
    }
}
