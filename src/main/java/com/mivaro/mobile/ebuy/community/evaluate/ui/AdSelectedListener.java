/*
 * Tracks which ad the gallery is showing and lights the matching indicator dot, reading adCount
 * from the activity and writing pendingIndex back to it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.constants.IndicatorIds;

/**
 * 活动图翻到哪张，记下位置，并点亮对应的指示点
 */
class AdSelectedListener implements AdapterView.OnItemSelectedListener {

    private final WaitEvaluateListActivity activity;

    AdSelectedListener(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is saved before the count check, so AdSwitchHandler always advances from
        // the latest selection, even when there are no ads.
        activity.pendingIndex = position;
        if (activity.adCount <= 0) {
            return;
        }
        // The gallery position wraps around the ad count: with 3 ads, position 7 lights dot 1. The
        // count check above keeps this from dividing by zero, and dots beyond the ad count stay
        // gray.
        int index = position % activity.adCount;
        for (int i = 0; i < IndicatorIds.ids.length; i++) {
            ImageView indicator = (ImageView) activity.findViewById(IndicatorIds.ids[i]);
            indicator.setImageResource(i == index ? R.drawable.red_indicate : R.drawable.gray_indicate);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
