/*
 * One order id with its pending service items; the item list starts empty rather than null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个订单里待评价的推手服务
 */
public class SetterEvaluateGroup {
    public String orderId;
    public List<SetterPrepareInfo> itemList = new ArrayList<>();
}
