/*
 * Bottom area of a group-buy item that holds a check sub-view and a shipping sub-view, both hidden
 * at construction by initData. The two setData overloads read a page code: 4097 lets
 * setOrderStatus reveal the check view for some order statuses, 4098 reveals the shipping view,
 * and other codes change nothing. showShipping and showChecking set either sub-view directly, and
 * setTvShopMethod forwards shipping text.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.bean.OrderDetailInfoBean;

public class PinBuyItemBottomView extends BaseLinearLayoutView {

    private PinBuyItemBottomViewForCheck pinBuyItemBottomViewForCheck;
    private PinBuyItemBottomViewForShipping pinBuyItemBottomViewForShipping;
    /**
     * Last order status given to either setData; only read within those calls.
     */
    private int orderStatus;

    public PinBuyItemBottomView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom, null));
        initView();
        // initView must run before initData, because initData hides the sub-views that initView
        // looks up.
        initData();
    }

    public PinBuyItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom, null));
        initView();
        initData();
    }

    public PinBuyItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.view_pinbuy_item_bottom, null));
        initView();
        initData();
    }

    @Override
    protected void initView() {
        pinBuyItemBottomViewForCheck = (PinBuyItemBottomViewForCheck) findViewById(R.id.pinbuy_check);
        pinBuyItemBottomViewForShipping = (PinBuyItemBottomViewForShipping) findViewById(R.id.pinbuy_shipping);
    }

    public void setTvShopMethod(String sn) {
        pinBuyItemBottomViewForShipping.setTvShippingMethod(sn);
    }

    @Override
    protected void initData() {
        pinBuyItemBottomViewForCheck.setVisibility(GONE);
        pinBuyItemBottomViewForShipping.setVisibility(GONE);
    }

    public void setData(DataForPinbuyItemBottomView v) {
        // A null argument is ignored and leaves visibility unchanged.
        if (v != null) {
            orderStatus = v.orderStatus;
            switch (v.pageFrom) {
                case 4097:
                    setOrderStatus(orderStatus);
                    break;
                case 4098:
                    pinBuyItemBottomViewForShipping.setVisibility(VISIBLE);
                    // The boolean flag on the data object picks one of two shipping-method
                    // strings.
                    if (v.isSuningSelf) {
                        pinBuyItemBottomViewForShipping.setTvShippingMethod(getContext().getString(R.string.activity_view_order_text_3));
                    } else {
                        pinBuyItemBottomViewForShipping.setTvShippingMethod(getContext().getString(R.string.activity_view_order_text_4));
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The bean and its getData() result must be non-null. For 4098 this overload shows the
     * shipping view but leaves its text unchanged.
     */
    public void setData(OrderDetailInfoBean bInfoBean, int page) {
        orderStatus = bInfoBean.getData().getOrderStatus();
        switch (page) {
            case 4097:
                setOrderStatus(orderStatus);
                break;
            case 4098:
                pinBuyItemBottomViewForShipping.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void showShipping(boolean isShow) {
        pinBuyItemBottomViewForShipping.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showChecking(boolean isShow) {
        pinBuyItemBottomViewForCheck.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    protected void setListener() {

    }


    // 待支付(0)与已取消(5)的订单不显示查看按钮
    private void setOrderStatus(int order) {
        // This only reveals: statuses 0 and 5 leave the check view as it was, and once shown it
        // stays visible until showChecking(false).
        if (order != 0 && order != 5) {
            pinBuyItemBottomViewForCheck.setVisibility(VISIBLE);
        }

    }

    /**
     * Fields are package-private and read directly by setData in this class.
     */
    public static class DataForPinbuyItemBottomView {
        int pageFrom;
        int orderStatus;
        String groupStatus;
        String groupId;
        boolean isSuningSelf;

        public DataForPinbuyItemBottomView(int pageFrom, int orderStatus, String groupStatus, String groupId, boolean isSuningSelf) {
            this.pageFrom = pageFrom;
            this.orderStatus = orderStatus;
            this.groupStatus = groupStatus;
            this.groupId = groupId;
            this.isSuningSelf = isSuningSelf;

        }
    }
}
