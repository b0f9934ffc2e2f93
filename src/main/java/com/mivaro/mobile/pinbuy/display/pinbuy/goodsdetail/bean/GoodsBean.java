/*
 * Holds the list of GoodBean entries that sits inside a LogisticsBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class GoodsBean {
    public List<GoodBean> good;
}
