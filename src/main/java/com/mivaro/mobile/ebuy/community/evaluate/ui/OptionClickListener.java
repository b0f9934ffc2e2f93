/*
 * Handles taps inside the option overlay that ReviewItemClickListener adds over the courier page.
 * A tap on the copy entry puts the chosen review's content on the clipboard and shows a toast.
 * Every tap, copy or not, then detaches the overlay and clears optionView.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 评价选项：“复制”把这条评价的内容放进剪贴板；点哪里选项都随之关掉
 */
class OptionClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    OptionClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no overlay open there is nothing to copy or remove.
        if (activity.optionView == null) {
            return;
        }
        if (v.getId() == R.id.tv_option_copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("review", activity.optionView.getGroup().content));
                activity.displayToast(R.string.eva_courier_review_copied);
            }
        }
        ViewGroup parent = (ViewGroup) activity.optionView.getParent();
        if (parent != null) {
            parent.removeView(activity.optionView);
        }
        activity.optionView = null;
    }
}
