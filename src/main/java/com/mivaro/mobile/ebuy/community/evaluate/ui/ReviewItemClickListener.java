/*
 * Opens the option overlay for a tapped review. The item must be an EvaluateGroupItem; any earlier
 * overlay is removed, and a new EvaluateOptionView filling the content root is stored in
 * optionView. OptionClickListener later removes it through that same field.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.community.evaluate.custom.EvaluateOptionView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateGroupItem;

/**
 * 点一条评价，页面上盖一层它的选项；点在列表头尾上不理会
 */
class ReviewItemClickListener implements AdapterView.OnItemClickListener {

    private final CourierMainPageActivity activity;

    ReviewItemClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EvaluateGroupItem)) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Removing the old overlay first keeps at most one overlay attached to the content root.
        if (activity.optionView != null && activity.optionView.getParent() != null) {
            ((ViewGroup) activity.optionView.getParent()).removeView(activity.optionView);
        }
        activity.optionView = new EvaluateOptionView(activity, (EvaluateGroupItem) item, activity.optionClickListener);
        // MATCH_PARENT on both axes makes the overlay cover the whole page.
        content.addView(activity.optionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
