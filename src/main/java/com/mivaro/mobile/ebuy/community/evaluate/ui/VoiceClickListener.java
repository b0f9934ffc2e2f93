/*
 * Forwards a click to whichever of the two evaluation activities it was built with, calling that
 * activity's own permission check.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

/**
 * 评价页的话筒：先看录音权限，再开语音输入
 */
class VoiceClickListener implements View.OnClickListener {

    private final CourierEvaluteActivity courierActivity;
    private final SetterEvaluteActivity setterActivity;

    VoiceClickListener(CourierEvaluteActivity activity) {
        this.courierActivity = activity;
        this.setterActivity = null;
    }

    VoiceClickListener(SetterEvaluteActivity activity) {
        this.courierActivity = null;
        this.setterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The constructor that was used decides which field is set; a non-null courier activity
        // takes this branch and the setter activity is used otherwise.
        if (courierActivity != null) {
            courierActivity.checkPermissionsAndStart();
        } else {
            setterActivity.checkAndRequestPermissions();
        }
    }
}
