/*
 * Response wrapper whose data list holds one entry per bubble, each with a long and a short
 * message.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

import java.util.List;

/**
 * 商品详情顶部轮播的下单气泡
 */
public class BubbleBean {
    public List<BubbleItem> data;

    public static class BubbleItem {
        public String memberLogo;// 头像
        public String longMsg;
        public String shortMsg;
    }
}
