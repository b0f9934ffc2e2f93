/*
 * Parsed shape of the all-categories response: envelope fields around a data object whose
 * categories list holds items that join category lists with type code 2.
 */
package com.mivaro.mobile.pinbuy.business.category.model;

import java.util.List;

public class PinThirdCateBean {

    public String code;
    public String v;
    public String msg;
    public PinCateDataBean data;
    public String api;

    public static class PinCateDataBean {
        public List<PinCateItemBean> categories;
    }

    /**
     * 三级为Item
     */
    public static class PinCateItemBean implements IPinCateItem {
        public String imgUrl;
        public int sort;
        public int id;
        public int flag;
        public String name;

        @Override
        public int getType() {
            return 2;
        }
    }
}
