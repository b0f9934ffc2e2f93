/*
 * Holds a list of LogisticsBean results under logisticses and nothing else.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class SNSubcodeGoodsCheck {
    public List<LogisticsBean> logisticses;
}
