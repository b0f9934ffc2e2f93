/*
 * Shared constants: task ids, page id, page sizes and small number strings. Each task id is a
 * distinct int, from 256 to 274.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.constant;

/**
 * 红包超市常量类
 */
public interface CouponConstant {

    int INT_ONE = 1;
    /**
     * Paired with DEFAULT_PAGESIZE "12" for APIs that take the size as text.
     */
    int DEFAULT_PAGESIZE_INT = 12;
    String TAB_MODEL_ARGS = "tab_model_args";
    int TASK_GET_CLOUD_DIAMOND = 264;// 获取云钻是否可领取
    int TASK_GET_CUSTOM_DIAMOND = 274; // 领取云钻
    String PAGE_ID_TRADE = "10004";
    String DEFAULT_PAGESIZE = "12";
    /**
     * STRING_ONE and INT_ONE hold the same value for string and int parameters.
     */
    String STRING_ONE = "1";
    String STRING_SIX = "6";
    String STRING_TWO = "2";
    String EXCLUSIVE_COUPON = "exclusive_coupon";

    /**
     * 任务id-->取值
     */
    int TASK_GET_TAB_LIST = 256; // 获取tabLabel
    int TASK_GET_COUPONS_LIST = 257;// 获取优惠券列表
    int TASK_GET_COUPONS_SYSTEM_TIME = 260;// 获取易购券系统时间
    int TASK_GET_COUPONS_EBUY_PROGRESS = 261;// 获取易购券进度
    int TASK_GET_COUPONS_FINANCIAL_PROGRESS = 262;// 获取金融券进度
    int TASK_GET_COUPON_FREE = 263;// 领取免息券
    int TASK_GET_FINANCIAL_COUPON = 265;// 领取金融券
    
    int TASK_GET_INTEREST_RREE = 272;// 优惠券免息协议签署
    int TASK_GET_COUPON_ADVERT = 273; // 获取广告栏的广告语

    int MINUS_ONE = -1;
}
