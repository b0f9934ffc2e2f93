/*
 * Fills the recommendation grid under a list. Each cell loads the product picture, with a default
 * background as placeholder, and shows the name and price.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表底部的推荐商品宫格：图片、名称和价格
 */
public class RecommendGridAdapter extends BaseListAdapter<CommentItem> {

    private final SuningBaseActivity activity;

    public RecommendGridAdapter(SuningBaseActivity activity) {
        // Starts without a list; setData supplies one and turns null into an empty list.
        super(activity, null);
        this.activity = activity;
    }

    public void setData(List<CommentItem> items) {
        setItems(items == null ? new ArrayList<CommentItem>() : items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.eva_recommend_grid_item;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    @Override
    protected void bindItem(View view, CommentItem item, int position) {
        // The price is put into the cmuty_collect_renmingbistr string resource as a format
        // argument, so that pattern decides how the price text looks.
        Meteor.with(activity).loadImage(item.pictureUrl, (ImageView) view.findViewById(R.id.iv_recommend_pic),
                R.drawable.eva_default_backgroud);
        ((TextView) view.findViewById(R.id.tv_recommend_name)).setText(item.productName);
        ((TextView) view.findViewById(R.id.tv_recommend_price)).setText(
                activity.getString(R.string.cmuty_collect_renmingbistr, item.price));
    }
}
