/*
 * Dispatches the record page's button clicks by view id to the activity, reading and writing its
 * fields directly. The record key drives a cycle on activity.state: 0 starts recording once the
 * camera permission is granted, 1 stops recording and moves to 2, and any other state hands back
 * the segment's video path. This class never sets state to 1 itself.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 录制页的按钮。录制键：空闲时开始录（没有相机权限先要权限），录制中点击结束，
 * 结束后点击把视频路径（videoPath）交回并关掉页面
 */
class RecordClickListener implements View.OnClickListener {

    /** 与页面 onRequestPermissionsResult 认的请求码一致 */
    private static final int PERMISSION_REQUEST_CAMERA = 1;

    private final EvaPPTVRecordActivity activity;

    RecordClickListener(EvaPPTVRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lsq_closeButton) {
            activity.exitRecording();
        } else if (id == R.id.lsq_bueatyButton) {
            // Beauty toggles from the activity's own flag, while flash toggles from the button's
            // selected state; each keeps its button's selection matching what the stream was told.
            activity.enabled = !activity.enabled;
            activity.stream.EnableBeauty(activity.enabled);
            activity.beautyButton.setSelected(activity.enabled);
        } else if (id == R.id.lsq_flashButton) {
            // Without flashlight support the click is ignored and the button keeps its state.
            if (activity.stream.IsSupportFlashlight()) {
                boolean on = !activity.flashButton.isSelected();
                activity.stream.setFlashLightState(on);
                activity.flashButton.setSelected(on);
            }
        } else if (id == R.id.lsq_switchcameraButton) {
            activity.stream.SwitchCamera();
        } else if (id == R.id.lsq_recodeButton) {
            onRecordClick();
        } else if (id == R.id.lsq_removeButton) {
            activity.resetRecording();
        }
    }

    private void onRecordClick() {
        if (activity.state == 0) {
            // Without the permission this click only requests it and returns, so this click does
            // not start recording.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
                return;
            }
            activity.recording = true;
            activity.paused = false;
            activity.startRecording();
        } else if (activity.state == 1) {
            // The pending progress tick is removed first, so the ticker cannot advance the ring or
            // stop recording a second time after this stop.
            activity.handler.removeCallbacks(activity.progressTicker);
            activity.stopRecording();
            activity.paused = true;
            activity.showCompletionState();
            activity.state = 2;
        } else if (activity.segmentInfo != null) {
            Intent data = new Intent();
            data.putExtra("videoPath", activity.segmentInfo.getVideopath());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
