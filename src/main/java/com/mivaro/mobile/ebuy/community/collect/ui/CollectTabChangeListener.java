/*
 * A radio group listener that swaps the fragment shown by NewCollectedActivity, using the
 * activity's own goodsFragment and storeFragment fields.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.widget.RadioGroup;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 收藏页左右标签：左边商品，右边店铺
 */
class CollectTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final NewCollectedActivity activity;

    CollectTabChangeListener(NewCollectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the group is cleared, leaves the current fragment in
        // place.
        if (checkedId == R.id.left) {
            activity.switchFragment(activity.goodsFragment);
        } else if (checkedId == R.id.right) {
            activity.switchFragment(activity.storeFragment);
        }
    }
}
