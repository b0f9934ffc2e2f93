/*
 * Order-list entry for a "more orders" row, always typed 2, carrying only a target URL.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IOrderListItem;

/**
 * 更多订单
 */
public class OrderListMoreOrds implements IOrderListItem {

    public String targetUrl;

    @Override
    public int getType() {
        return 2;
    }

}
