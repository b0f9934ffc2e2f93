package com.mivaro.mobile.pinbuy.business.home.bean;

import java.util.List;

/**
 * One page of the user's group-buy orders as the order list answers it: the total count and the
 * orders of the page.
 */
public class OrderNewBean {

    public String code;
    public String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int realCount;
        private List<OrderBean> list;

        public int getRealCount() {
            return realCount;
        }

        public List<OrderBean> getList() {
            return list;
        }
    }
}
