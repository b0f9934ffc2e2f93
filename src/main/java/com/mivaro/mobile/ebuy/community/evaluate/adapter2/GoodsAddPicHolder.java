/*
 * Add-photo tile holder for the goods-evaluation picture grid: it inflates
 * eva_publish_pic_add_item and finds its image view, and bindAddClick makes a tap log a click
 * statistic and call the activity's showVoicePanel with false.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 晒单图片item-Holder
 */

public class GoodsAddPicHolder extends EvaPicHolderBase {

    private ImageView image;

    public GoodsAddPicHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.eva_publish_pic_add_item, parent, false));
        image = (ImageView) itemView.findViewById(R.id.img);
    }

    /**
     * Call this on each bind; until then, the image has no click listener.
     */
    public void bindAddClick(final GoodsEvaluateActivitys activitys) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatisticsTools.setClickEvent("1221211");
                activitys.showVoicePanel(false);
            }
        });
    }
}
