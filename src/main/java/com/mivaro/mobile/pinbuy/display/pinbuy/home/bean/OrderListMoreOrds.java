/*
 * An order-list entry of kind TYPE_MORE_ORDER, which is 2, carrying only a public targetUrl
 * string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

public class OrderListMoreOrds implements IOrderListItem {
    public String targetUrl;

    @Override
    public int getType() {
        return IOrderListItem.TYPE_MORE_ORDER;
    }
}
