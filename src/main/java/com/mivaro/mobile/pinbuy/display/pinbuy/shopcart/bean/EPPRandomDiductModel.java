package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean;

import java.util.List;

/**
 * EPP 随机立减接口 Model
 */

public class EPPRandomDiductModel {

    /**
     * All flags and amounts are kept as strings, so callers must parse them before comparing or
     * doing arithmetic.
     */
    public String code;
    public String msg;
    public String api;
    public String v;
    public ActivityInfoData data;

    public static class ActivityInfoData {
        public String authFlag;
        /** 1 while the activity is on. */
        public int status;
        public String requestId;
        public String responseCode;
        public String responseMsg;
        public List<ActivityInfo> activityInfos;
        public List<AMTInfo> amtList;
    }

    /**
     * An over-deduct offer for users who are not real-name verified; it applies from fullAmt on.
     */
    public static class AMTInfo {
        public double fullAmt;
        public String amountDoc;
        public String guideDoc;
        public String guideButDoc;
        public int sourceId;
    }

    public static class ActivityInfo {
        public String activityCode;
        public String cardPayed;
        public String hasBindCard;
        public String fullAmt;
        public String activityMsg;
        public String discountAmt;
        public String isPayment;
    }
}
