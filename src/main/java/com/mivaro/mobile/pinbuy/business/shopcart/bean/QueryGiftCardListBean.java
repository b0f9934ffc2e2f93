package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The gift-card list reply of QueryGiftCardListTask.
 */
public class QueryGiftCardListBean implements Serializable {

    public String code;
    public String msg;
    public QuerySnCardBean data;

    public static class QuerySnCardBean implements Serializable {
        /** "1" when cards may be used for this order. */
        public String useCardFlag;
        public List<UseableCardListBean> useableCardList;
        public List<UseableCardListBean> unusableCardList;
    }
}
