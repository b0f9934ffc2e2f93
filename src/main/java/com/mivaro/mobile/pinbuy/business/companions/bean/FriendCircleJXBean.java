/*
 * Holds the JX response, whose data wraps a realCount number and a list of items, each a product
 * or activity entry with prices, time windows, counts and codes. Each item reports TYPE_JX_ITEM,
 * so any code that sorts rows by getType treats these entries as JX rows.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;

import java.util.List;

public class FriendCircleJXBean {

    public String code;
    public String msg;
    public DataBean data;
    public String api;
    public String v;

    public static class DataBean {

        /**
         * realCount is a separate number from list.size(), and no code here keeps the two equal.
         */
        public int realCount;
        public List<DataBeanItem> list;
    }

    /**
     * getType always returns 1 (TYPE_JX_ITEM), whatever the item's own actType or flag fields
     * hold.
     */
    public static class DataBeanItem implements IFriendCircleItem {
        public int sort;
        public int maxAmount;
        public int minAmount;
        public String actId;
        public int cateId;
        public int actType;
        public String origin;
        public long activityStartTime;
        public long activityEndTime;
        public long preheatStartTime;
        public long preheatEndTime;
        public String memberNum;
        public String itemName;
        public String itemDesc;
        public String imgUrl;
        public double price;
        public double commission;
        public int auditStatus;
        public String venderCode;
        public int flag;
        public int orderTime;
        public int friendCount;
        public int enrollId;
        public int categoryId;
        public String productCode;
        public boolean persist;
        public String intervalDesc;
        public int intervalDay;
        /**
         * Starts as a new WhiteBgPicFlagBean instead of null.
         */
        public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();

        @Override
        public int getType() {
            return TYPE_JX_ITEM;
        }
    }
}
