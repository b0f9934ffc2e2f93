package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * The head of an order item: the shop's name and the order's state. An unpaid (0) or cancelled
 * (5) order shows its order state, any other the state of its group.
 */
public class PinBuyItemHeadView extends BaseLinearLayoutView {

    private TextView tvShopName;
    private TextView tvStatus;

    public PinBuyItemHeadView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_pinbuy_item_head, null));
        initView();
    }

    public PinBuyItemHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_pinbuy_item_head, null));
        initView();
    }

    @Override
    protected void initView() {
        tvShopName = (TextView) findViewById(R.id.tv_pinbuy_item_shop_name);
        tvStatus = (TextView) findViewById(R.id.tv_pinbuy_item_status);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    public void setData(DataForPinBuyItemHeadView data) {
        if (data != null) {
            setInfo(data.shopName, data.orderStatus, data.groupStatusDesc, data.orderStatusDesc);
        }
    }

    public void setInfo(String shopName, int orderStatus, String groupStatusDesc, String orderStatusDesc) {
        tvShopName.setText(shopName);
        boolean orderState = orderStatus == 0 || orderStatus == 5 || TextUtils.isEmpty(groupStatusDesc);
        tvStatus.setText(orderState ? orderStatusDesc : groupStatusDesc);
    }

    public static class DataForPinBuyItemHeadView {
        String shopCode;
        String shopName;
        String groupStatus;
        int orderStatus;
        String groupStatusDesc;
        String orderStatusDesc;
        int pageFrom;
        boolean isSuningSelf;
        String origin;

        public DataForPinBuyItemHeadView(String shopCode, String shopName, String groupStatus, int orderStatus,
                                         String groupStatusDesc, String orderStatusDesc, int pageFrom, boolean isSuningSelf) {
            this.shopCode = shopCode;
            this.shopName = shopName;
            this.groupStatus = groupStatus;
            this.orderStatus = orderStatus;
            this.groupStatusDesc = groupStatusDesc;
            this.orderStatusDesc = orderStatusDesc;
            this.pageFrom = pageFrom;
            this.isSuningSelf = isSuningSelf;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }
    }
}
