package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.alwaysbuy.model.WaitEvaOrderListItem;

import java.util.List;

/**
 * 待评论列表数据
 */
public class WaitEvaListInfo {

    //待评论数量
    public int waitEvaNum;
    //订单列表
    public List<WaitEvaOrderListItem> orderList;
}
