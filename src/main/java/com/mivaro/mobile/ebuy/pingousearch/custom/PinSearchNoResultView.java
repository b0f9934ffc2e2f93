/*
 * A vertical LinearLayout that inflates its no-result layout into itself and shows a tip in the
 * inflated text view.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchResultModel;
import com.mivaro.mobile.ebuy.search.R;

/**
 * 搜索无结果提示
 */
public class PinSearchNoResultView extends LinearLayout {
    private TextView mTvTip;

    public PinSearchNoResultView(Context context) {
        super(context);
        init(context);
    }

    public PinSearchNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's views directly to this view, so
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_pin_search_no_result, this);
        mTvTip = (TextView) findViewById(R.id.tv_pin_search_no_result);
    }

    /**
     * The model argument is not read; the tip is always the same string resource.
     */
    public void setChannelNoResultTip(PinSearchResultModel model) {
        mTvTip.setText(R.string.act_search_no_result);
    }
}
