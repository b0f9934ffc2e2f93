/*
 * Shared type for the flash-sale list rows. Each row model returns one of these constants, which
 * are distinct values from 1 to 8.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public interface IFlashSaleBase {
    /**
     * 广告
     */
    int TYPE_BANNER = 1;
    /**
     * 活动时间
     */
    int TYPE_ACT_TIME = 2;
    /**
     * 产品列表
     */
    int TYPE_PRODUCT = 3;
    /**
     * 我的通知产品列表
     */
    int TYPE_NOTICE_PRODUCT = 4;
    /**
     * 我的通知-标题
     */
    int TYPE_MY_NOTICE_TITLE = 5;
    /**
     * 我的通知-空View
     */
    int TYPE_MY_NOTICE_EMPTY = 6;

    /**
     * 我的通知-间隔
     */
    int TYPE_MY_NOTICE_GAP = 7;

    /**
     * 底部：没有更多
     */
    int TYPE_FOOTER_NO_MORE = 8;

    /**
     * Each row model in this package returns one fixed constant for its class.
     */
    int getType();
}
