/*
 * Mutable holder grouping an order's items with its time and id; every field starts null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.alwaysbuy.model;

import java.util.List;

public class WaitEvaOrderListItem{
    public List<WaitEvaOrderItemListItem> orderItemList;
    public String orderTime;
    public String OrderId;
}
