/*
 * Inflates the service-rating layout into itself and wires its two rating bars to the page:
 * attitude ratings go to setStartIndex, delivery ratings to setEndIndex.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.view;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;

/**
 * 多商品评价页底部的店铺服务评分：服务态度与物流速度，默认各 5 星，随评分写回页面
 */
public class MoreServeView extends FrameLayout {

    public MoreServeView(final PublishMoreProEvaActivity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.item_eva_more_serve, this);
        ((RatingBar) findViewById(R.id.rb_serve_attitude)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated and anything below 1 raised to 1, so 0 and 0.5
                // both report 1 and 4.5 reports 4; fromUser is not checked, so changes made in
                // code report too.
                activity.setStartIndex(Math.max(1, (int) rating));
            }
        });
        ((RatingBar) findViewById(R.id.rb_serve_deliver)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                activity.setEndIndex(Math.max(1, (int) rating));
            }
        });
    }
}
