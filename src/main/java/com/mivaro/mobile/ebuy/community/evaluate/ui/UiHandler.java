/*
 * Runs on the looper it is given. For each MSG_ROTATE message it asks the activity to rotate its
 * banner, unless the activity is finishing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把轮播计时器的每一下带回主线程，换下一条评价
 */
class UiHandler extends Handler {

    static final int MSG_ROTATE = 0;

    private final CourierMainPageActivity activity;

    UiHandler(CourierMainPageActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the activity is finishing, a late tick is dropped so it does not touch a closing
        // screen.
        if (msg.what == MSG_ROTATE && !activity.isFinishing()) {
            activity.rotateBanner();
        }
    }
}
