/*
 * Closes the barcode share page when its close button is tapped.
 */
package com.mivaro.mobile.share;

import android.view.View;

/**
 * 条码分享页的关闭按钮
 */
public class CloseClickListener implements View.OnClickListener {
    private final BarCodeShareActivity activity;

    public CloseClickListener(BarCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
