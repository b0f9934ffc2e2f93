/*
 * Binds a title row from a LabelItem. What it shows depends on the item's unused and default label
 * counts and on the owning CmtyNewActivity's loading and filter flags. Views are looked up once in
 * the constructor, and bind may run again on the same holder. Tapping the arrow area while the
 * filter flag is off asks the activity to switch to the label list. It then flips the row to its
 * filtered look at once, without a rebind.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;

public class UnusedTitleHolder extends BaseReviewHolder {
    private RelativeLayout arrowLayout;
    private ImageView arrowImage;
    private TextView unusedTitleText;
    private TextView defaultCountText;
    private LinearLayout defaultCountLayout;
    private CmtyNewActivity activity;
    public UnusedTitleHolder(ViewGroup parent, CmtyNewActivity activity) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cmty_unusedtitle, parent, false));
        this.activity = activity;
        bindViews(this.itemView);
    }
    /**
     * Any count below 1, zero or negative, hides the badge; a count of 3 shows it with the text
     * "3".
     */
    private void updateDefaultCount(int labelDefaultCnt) {
        if (labelDefaultCnt < 1){
            defaultCountLayout.setVisibility(View.GONE);
        } else {
            defaultCountLayout.setVisibility(View.VISIBLE);
            defaultCountText.setText(String.valueOf(labelDefaultCnt));
        }
    }
    private void bindViews(View view) {
        arrowLayout = view.findViewById(R.id.rl_title_arrow);
        defaultCountLayout = view.findViewById(R.id.ll_default_count);
        defaultCountText = view.findViewById(R.id.tv_defaultcount);
        unusedTitleText = view.findViewById(R.id.tv_unusedtitle);
        arrowImage = view.findViewById(R.id.iv_title_arrow);
    }
    public void bind(LabelItem item){
        final int defaultCount = item.getLabelDefaultCnt();
        // No unused labels, or labels still loading, means no arrow area; only the default-count
        // badge can show.
        if (item.getLabelUnusedCnt() < 1 || activity.isLabelLoading()) {
            arrowLayout.setVisibility(View.GONE);
            updateDefaultCount(defaultCount);
        } else {
            arrowLayout.setVisibility(View.VISIBLE);
            // Filter off: down prompt, arrow icon, no badge. Filter on: up prompt, no icon, badge
            // by count.
            if (!activity.isFilterFlag()) {
                unusedTitleText.setText(activity.getString(R.string.cmuty_eva_unused_export_down));
                arrowImage.setVisibility(View.VISIBLE);
                defaultCountLayout.setVisibility(View.GONE);
            } else {
                unusedTitleText.setText(activity.getString(R.string.cmuty_eva_unused_export_up));
                arrowImage.setVisibility(View.GONE);
                updateDefaultCount(defaultCount);
            }
        }
        // Each bind replaces the listener, so the captured defaultCount belongs to this item; a
        // tap while the filter is already on does nothing.
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFilterFlag()) {
                    activity.switchToLabelList();
                    unusedTitleText.setText(activity.getString(R.string.cmuty_eva_unused_export_up));
                    arrowImage.setVisibility(View.GONE);
                    updateDefaultCount(defaultCount);
                }
            }
        });
    }
}
