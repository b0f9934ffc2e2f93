/*
 * Lets order-list entries report, through getType, which of two kinds of row they are.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

public interface IOrderListItem {
    /**
     * 获取订单列表项目类型
     *
     * @return  订单列表项目类型
     */
    int getType();
    int TYPE_ORDER = 1;
    int TYPE_MORE_ORDER = 2;
}
