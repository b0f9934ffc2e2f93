package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

import java.util.List;

/**
 * One page of the user's group-buy orders: the total count and the orders of the page.
 */
public class OrderNewBean {
    private int realCount;
    private List<OrderBean> orderBeanList;

    public int getRealCount() {
        return realCount;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public List<OrderBean> getOrderBeanList() {
        return orderBeanList;
    }

    public void setOrderBeanList(List<OrderBean> orderBeanList) {
        this.orderBeanList = orderBeanList;
    }
}
