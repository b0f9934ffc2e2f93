/*
 * Nests the types for hot-goods ranking data: the outer class and SugGoods have no fields and only
 * scope Skus. Each Skus is one ranking with its labels, jump link and a list of Data goods. Every
 * Data value, including price, refPrice, amount and memberNum, is a String, so callers parse
 * numbers themselves and must handle null or non-numeric text. HomeBean and HomeBean.DailyHotBean
 * hold lists of Skus.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import java.util.List;

/**
 * 首页热销榜单（hotGoods.sugGoods）
 */
public class HotGoodsBean {

    public static class SugGoods {

        /**
         * 一个榜单
         */
        public static class Skus {
            public String labelCode;
            public String labelName;
            public String labelDesc;
            public String labelPic;
            public String annualSales;
            public String jumpUrl;
            public String parameter;
            public List<Data> list;

            /**
             * 榜单中的商品
             */
            public static class Data {
                public String sugGoodsCode;
                public String sugGoodsName;
                public String promotionId;
                public String promotionType;
                public String promotionInfo;
                public String shopCode;
                public String supplierCode;
                public String productType;
                public String priceType;
                public String price;
                public String refPrice;
                public String pictureUrl;
                public String activeId;
                public String actType;
                public String amount;
                public String cateId;
                public String memberNum;
                public String orign;
                public String pgFlag;
                public String handwork;
            }
        }
    }
}
