package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * The order's payment rows: order number, pay type (hidden when none), time, goods total,
 * coupon and amount paid; amounts are shown with two decimals.
 */
public class PinBuyItemPaymentInfoView extends BaseLinearLayoutView {

    private TextView tvOrderId;
    private TextView tvPayType;
    private TextView tvCreateTime;
    private TextView tvTotalPrice;
    private TextView tvCouponPrice;
    private TextView tvPayPrice;

    public PinBuyItemPaymentInfoView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_pinbuy_item_payment_info, null));
        initView();
    }

    public PinBuyItemPaymentInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_pinbuy_item_payment_info, null));
        initView();
    }

    @Override
    protected void initView() {
        tvOrderId = (TextView) findViewById(R.id.tv_pinbuy_pay_order_id);
        tvPayType = (TextView) findViewById(R.id.tv_pinbuy_pay_type);
        tvCreateTime = (TextView) findViewById(R.id.tv_pinbuy_pay_create_time);
        tvTotalPrice = (TextView) findViewById(R.id.tv_pinbuy_pay_total_price);
        tvCouponPrice = (TextView) findViewById(R.id.tv_pinbuy_pay_coupon_price);
        tvPayPrice = (TextView) findViewById(R.id.tv_pinbuy_pay_pay_price);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    public void setData(String orderId, String payType, String createTime, String totalPrice, String couponPrice,
                        String payPrice) {
        tvOrderId.setText(orderId);
        tvPayType.setVisibility(TextUtils.isEmpty(payType) ? GONE : VISIBLE);
        tvPayType.setText(payType);
        tvCreateTime.setText(createTime);
        tvTotalPrice.setText(money(totalPrice));
        tvCouponPrice.setText(money(couponPrice));
        tvPayPrice.setText(money(payPrice));
    }

    private String money(String amount) {
        try {
            return getContext().getString(R.string.global_yuan) + String.format("%.2f", Double.parseDouble(amount));
        } catch (Exception e) {
            return "";
        }
    }
}
