package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * The order's invoice row: the invoice title.
 */
public class PinBuyItemReciptView extends BaseLinearLayoutView {

    private TextView tvRecipt;

    public PinBuyItemReciptView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_pinbuy_item_recipt, null));
        initView();
    }

    public PinBuyItemReciptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_pinbuy_item_recipt, null));
        initView();
    }

    @Override
    protected void initView() {
        tvRecipt = (TextView) findViewById(R.id.tv_pinbuy_recipt_info);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    public void setReciptInfo(String title) {
        tvRecipt.setText(title);
    }
}
