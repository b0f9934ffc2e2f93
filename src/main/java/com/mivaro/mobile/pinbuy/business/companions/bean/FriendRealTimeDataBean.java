/*
 * Holds the real-time friend push response, whose data wraps a realCount number and a list of
 * pushed items. Each item carries member, product, price, activity-time and order fields and
 * reports TYPE_REAL_TIME_DATA_ITEM. Items implement Serializable, so they can be passed through
 * Java serialization.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 实时更新的朋友圈推送数据
 */
public class FriendRealTimeDataBean {

    public String v;
    public String code;
    public RealTimeData data;
    public String api;
    public String msg;

    public static class RealTimeData {
        public int realCount;
        public List<RealTimeDataItem> list;
    }

    /**
     * getType always returns 2, so a getType-driven adapter gives these entries a different layout
     * from JX items, which return 1.
     */
    public static class RealTimeDataItem implements IFriendCircleItem, Serializable {
        public String memberId;
        public String memberName;
        public String memberNum;
        public String itemName;
        public String itemDesc;
        public String imgUrl;
        public double price;
        /**
         * commission is a float here, while FriendCircleJXBean.DataBeanItem holds it as a double.
         */
        public float commission;
        public String venderCode;
        public int friendCount;
        public String productCode;
        public boolean persist;
        public String intervalDesc;
        public int intervalDay;
        public int headerResID;
        public String actId;
        public int actType;
        public String subActType;
        public int minAmount;
        public int maxAmount;
        public String origin;
        public long activityStartTime;
        public long activityEndTime;
        public long orderTime;
        public String b2cOrderId;
        /**
         * Starts as a new WhiteBgPicFlagBean instead of null.
         */
        public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();

        @Override
        public int getType() {
            return TYPE_REAL_TIME_DATA_ITEM;
        }
    }
}
