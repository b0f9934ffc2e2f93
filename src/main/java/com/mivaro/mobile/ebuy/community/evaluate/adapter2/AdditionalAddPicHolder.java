/*
 * Add-photo tile holder for the additional-evaluation picture grid: it inflates
 * eva_publish_pic_add_item and finds its image view, and bindAddClick makes a tap on that image
 * log a click statistic and call the activity's showPhotoPopup.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 晒单图片item-Holder
 */

public class AdditionalAddPicHolder extends EvaPicHolderBase {

    private ImageView image;

    public AdditionalAddPicHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.eva_publish_pic_add_item, parent, false));
        image = (ImageView) itemView.findViewById(R.id.img);
    }

    /**
     * Call this on each bind; until it runs, the image has no click listener and taps do nothing.
     */
    public void bindAddClick(final AdditionalEvaluateNewActivity activity) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatisticsTools.setClickEvent("1221211");
                activity.showPhotoPopup();
            }
        });
    }
}
