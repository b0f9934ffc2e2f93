/*
 * Binds a courier's reviews into rows of nickname, star rating, text and publish time. setData
 * swaps in a new list and turns null into an empty one.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员主页的评价列表：评价人、星级、内容和时间
 */
public class EvaluateListAdapter2 extends BaseListAdapter<EvaluateGroupItem> {

    public EvaluateListAdapter2(Context context, List<EvaluateGroupItem> groups, int screenWidth) {
        super(context, groups);
    }

    public void setData(List<EvaluateGroupItem> groups) {
        setItems(groups == null ? new ArrayList<EvaluateGroupItem>() : groups);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.eva_courier_review_item;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    /**
     * The score is passed to the RatingBar unchanged, and the text fields are set straight from
     * the item.
     */
    @Override
    protected void bindItem(View view, EvaluateGroupItem group, int position) {
        ((TextView) view.findViewById(R.id.tv_nick)).setText(group.nickName);
        ((RatingBar) view.findViewById(R.id.rb_score)).setRating(group.score);
        ((TextView) view.findViewById(R.id.tv_content)).setText(group.content);
        ((TextView) view.findViewById(R.id.tv_time)).setText(group.publishTime);
    }
}
