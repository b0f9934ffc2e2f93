/*
 * Shared constants for the channel: home list row types, statistics page code and name, task and
 * tab-batch type flags, and ids for network requests.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.config;

public interface HomeConstants {

    /**
     * Row types for the home list, six consecutive values from 0 to 5.
     */
    int HOME_TODAY_TUIJIAN_TITLE = 0;
    int HOME_TODAY_TUIJIAN_PRODUCT = 1;
    int HOME_BANNER_IMAGE = 2;
    int HOME_JINGXUAN_TITLE = 3;
    int HOME_JINGXUAN_PRODUCT = 4;
    int HOME_LAST_ITEM_ALL_PAGE_BOTTOM = 5;

    String pageLiuLiangBuryPointStr = "10004-null-100038/null-拼购8块8频道";

    //八块八首页统计
    String EightPageCode = "BKB01";
    String EightPageName = "拼购八块八首页";

    // 类型
    int TYPE_OF_IS_HOME_TASK = 1; // 是否首页任务
    int TYPE_OF_IS_TAB_TASK = 2; // 是否tab页任务

    // Tab位置
    int NOT_LAST_BOTTOM_TAB_TYPE = 0;// 类型：0 非最后一批 1 最后一批
    int IS_LAST_BOTTOM_TAB_TYPE = 1;// 类型：0 非最后一批 1 最后一批

    //Request_Id
    int GET_FLOOR_TAB_REQUEST_ID = 553718033;//请求8块8Tab数据
    int GET_TAB_CONTENT_REQUEST_ID = 553718034;//请求8块8Tab子栏目下的商品
    int GET_PRODUCT_DETAIL_REQUEST_ID = 553718035;//获取商品详情

    int GET_PRODUCT_DETAIL_REQUEST_ID_1 = 553718036;
    int GET_PRODUCT_DETAIL_REQUEST_ID_2 = 553718037;
    int GET_PRODUCT_LOADING_ID_1 = 553718038;
    int GET_PRODUCT_LOADING_ID_2 = 553718039;
}
