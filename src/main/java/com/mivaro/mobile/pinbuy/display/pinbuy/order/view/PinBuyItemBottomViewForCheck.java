/*
 * Single check button at the bottom of a group-buy list item. Each constructor stores the context,
 * inflates the layout, finds the button and then hands its clicks to that context. The context
 * must implement View.OnClickListener, or the cast in setListener throws ClassCastException during
 * construction; the context's onClick receives the button view.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * 用在拼购列表条目的底部button选择区域
 */
public class PinBuyItemBottomViewForCheck extends BaseLinearLayoutView {
    private TextView mTvToCheckGoup;
    private Context mContext;

    public PinBuyItemBottomViewForCheck(Context context) {
        super(context);
        // Stored before setListener runs, since setListener casts it to a click listener.
        mContext = context;
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom_for_check, null));
        initView();
        initData();
        setListener();
    }

    public PinBuyItemBottomViewForCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom_for_check, null));
        initView();
        initData();
        setListener();
    }

    public PinBuyItemBottomViewForCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom_for_check, null));
        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        mTvToCheckGoup = (TextView) findViewById(R.id.tv_for_check);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mTvToCheckGoup.setOnClickListener((OnClickListener) mContext);
    }
}
