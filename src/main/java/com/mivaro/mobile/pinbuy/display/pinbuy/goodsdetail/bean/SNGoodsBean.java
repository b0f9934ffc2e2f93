/*
 * Wraps the SNGoodBean list that sits inside SNLogisticsesBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class SNGoodsBean {
    public List<SNGoodBean> good;
}
