/*
 * When the notice dialog is cancelled, writes versionStr under the key evaappversion through the
 * shared preference helper, replacing any earlier value. The key is package-visible, so other code
 * can read the same entry.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * 评价须知对话框的“取消”：记下这个版本看过了，同一版本不再弹
 */
class PublishCancelListener implements View.OnClickListener {

    static final String KEY_SEEN_VERSION = "evaappversion";

    private final WaitEvaluateView view;
    private final String versionStr;

    PublishCancelListener(WaitEvaluateView view, String versionStr) {
        this.view = view;
        this.versionStr = versionStr;
    }

    @Override
    public void onClick(View v) {
        SuningSP.getInstance().putPreferencesVal(KEY_SEEN_VERSION, versionStr);
    }
}
