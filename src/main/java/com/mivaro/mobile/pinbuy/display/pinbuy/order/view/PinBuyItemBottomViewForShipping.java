/*
 * A bottom row of a group-buy item that shows the shipping method. Each constructor inflates the
 * row layout into itself, binds the text view, then runs initData, which does nothing; setListener
 * is empty and is not called here.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * 拼购条目底部的配送方式一行
 */
public class PinBuyItemBottomViewForShipping extends BaseLinearLayoutView {
    private TextView mTvShippingMethod;

    public PinBuyItemBottomViewForShipping(Context context) {
        super(context);
        // The layout must be added before initView, because its lookup searches this view's
        // children.
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom_for_shipping, null));
        initView();
        initData();
    }

    public PinBuyItemBottomViewForShipping(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom_for_shipping, null));
        initView();
        initData();
    }

    public PinBuyItemBottomViewForShipping(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom_for_shipping, null));
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mTvShippingMethod = (TextView) findViewById(R.id.tv_shipping_method);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    /**
     * Works after any constructor, since each one binds the text view.
     */
    public void setTvShippingMethod(String method) {
        mTvShippingMethod.setText(method);
    }
}
