/*
 * Keeps selection state for two evaluation pages; each constructor sets exactly one activity
 * field. The AdapterView callback serves the courier page: tapping the selected gift again sets
 * selectedIndex to -1 and giftCode to null, otherwise it stores the position and that gift's code.
 * The label callback serves the setter page and adds or removes the label in tagList.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.community.evaluate.adapter.SetterLabelAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterLabel;

/**
 * 配送员评价页选礼物（只选一个，再点一次取消）；推手评价页选标签（可多选，再点一次取消）
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener, SetterLabelAdapter.OnItemClickListener {

    private final CourierEvaluteActivity courierActivity;
    private final SetterEvaluteActivity setterActivity;

    GiftItemClickListener(CourierEvaluteActivity activity) {
        this.courierActivity = activity;
        this.setterActivity = null;
    }

    GiftItemClickListener(SetterEvaluteActivity activity) {
        this.courierActivity = null;
        this.setterActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourierEvaluteActivity activity = courierActivity;
        if (activity.selectedIndex == position) {
            activity.selectedIndex = -1;
            activity.giftCode = null;
        } else {
            activity.selectedIndex = position;
            activity.giftCode = activity.gifts.get(position).getCode();
        }
        // Repaints every visible child so only the tapped row stays selected; after a deselect,
        // selectedIndex is -1, so the condition is false for every child.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setSelected(child == view && activity.selectedIndex == position);
        }
    }

    @Override
    public void onItemClick(View view, SetterLabel label, int position) {
        SetterEvaluteActivity activity = setterActivity;
        if (activity.tagList.contains(label)) {
            activity.tagList.remove(label);
            // selectedTagIndex holds only the last tapped label, and any removal resets it to -1,
            // even when other labels remain in tagList.
            activity.selectedTagIndex = -1;
            view.setSelected(false);
        } else {
            activity.tagList.add(label);
            activity.selectedTagIndex = position;
            view.setSelected(true);
        }
    }
}
