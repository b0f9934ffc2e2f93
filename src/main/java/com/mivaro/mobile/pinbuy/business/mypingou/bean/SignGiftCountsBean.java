/*
 * Response wrapper for the sign-in gift count, which also carries whether the user has signed in
 * today.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 我的拼购-签到礼包数量接口
 */
public class SignGiftCountsBean {
    public String api;
    public String code;
    public String msg;
    public SignGiftCountsData data;
    public String v;

    public static class SignGiftCountsData {

        /**
         * "signGiftCount": "0",    //签到获取的礼包张数
         * "isSign": "0"  //是否签了到  0:没签   1：签了
         */

        public String signGiftCount;
        /**
         * Read as the string "0" or "1", following the comment above.
         */
        public String isSign;
    }
}
