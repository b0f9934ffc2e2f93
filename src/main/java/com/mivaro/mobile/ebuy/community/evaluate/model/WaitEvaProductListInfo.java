/*
 * Holds the awaiting-review product list: a count and the lines, both set by the caller.
 * waitEvaNum is stored apart from orderList, and nothing here keeps it equal to the list size.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.List;

/**
 * 待评价商品列表
 */
public class WaitEvaProductListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int waitEvaNum;
    private List<WaitEvaProductItemListItem> orderList;

    public int getWaitEvaNum() {
        return waitEvaNum;
    }

    public void setWaitEvaNum(int waitEvaNum) {
        this.waitEvaNum = waitEvaNum;
    }

    public List<WaitEvaProductItemListItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<WaitEvaProductItemListItem> orderList) {
        this.orderList = orderList;
    }
}
