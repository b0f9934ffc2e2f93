/*
 * Forwards SDK state callbacks to the record page's views, logging every state but acting only on
 * camera-ready and record-time, on the main thread.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.common.StatsConstants;
import com.zalnera.ppysdk.PPYStatusListener;

/**
 * 录制 SDK 的状态：相机就绪（10）时按是否有闪光灯显示闪光灯键；录制时长（32，毫秒）
 * 写进进度圈。回调不在主线程，改界面的事放回主线程
 */
class RecordStatusListener implements PPYStatusListener {

    private static final int STATE_CAMERA_READY = 10;
    private static final int STATE_RECORD_TIME = 32;

    private final EvaPPTVRecordActivity activity;

    RecordStatusListener(EvaPPTVRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(final int state, final Object data) {
        SuningLog.d(StatsConstants.TAG, "onStateChanged " + state);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The posted work can run after the page has started finishing, so the views are
                // left alone then.
                if (activity.isFinishing()) {
                    return;
                }
                if (state == STATE_CAMERA_READY) {
                    activity.flashButton.setVisibility(activity.stream.IsSupportFlashlight() ? View.VISIBLE : View.GONE);
                } else if (state == STATE_RECORD_TIME && data instanceof Integer && activity.recording) {
                    activity.progressBar.setProgress((Integer) data);
                }
            }
        });
    }
}
