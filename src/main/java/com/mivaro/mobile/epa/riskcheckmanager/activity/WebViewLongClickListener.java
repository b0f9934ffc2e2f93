/*
 * Returns true whenever an activity was given, which marks the long press as consumed so the
 * view's own long-press handling does not run. With a null activity it returns false.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.view.View;

/**
 * 屏蔽网页长按（不弹出复制、保存图片等菜单）
 */
public class WebViewLongClickListener implements View.OnLongClickListener {

    private final Activity activity;

    public WebViewLongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return activity != null;
    }
}
