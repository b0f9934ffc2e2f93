/*
 * Holds the shared settings for the logistics map: zoom levels, track colours and width, marker
 * drawable ids, marker stacking values and a courier name length limit. Because they are interface
 * fields, they are implicitly public static final.
 */
package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.config;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 物流地图统一配置参数
 */

public interface LogisticsMapConstants {

    /**
     * 开始时的地图比例尺
     */
    float FIRST_MAP_ZOOM_LEVEL = 14f;
    /**
     * 由起点要到快递员位置的最终比例尺
     */
    float TARGET_MAP_ZOOM_LEVEL = 16f;

    /**
     * 完成轨迹的颜色 #319c26
     */
    String COMPLETE_LINE_COLOR = "#319c26";
    /**
     * 未完成轨迹的颜色 #808080
     */
    String UNCOMPLETE_LINE_COLOR = "#808080";
    /**
     * 起始点resid
     */
    int PLAN_S_POINT_MARKER_RES_ID = R.drawable.logisticsmap_plan_s_point;
    /**
     * 目标点resid
     */
    int PLAN_K_POINT_MARKER_RES_ID = R.drawable.logisticsmap_plan_k_point;
    /**
     * 路线规划中地址点resid
     */
    int PLAN_L_POINT_MARKER_RES_ID = R.drawable.logisticsmap_plan_l_point;
    /**
     * 快递员主动发送的现在所在点的resid
     */
    int NOW_POINT_MARKER_RES_ID = R.drawable.logisticsmap_now_point;
    /**
     * 根据订单信息接口返回的客户所在点的resid
     */
    int CUSTOMER_POINT_MARKER_RES_ID = R.drawable.logisticsmap_customer_point;
    /**
     * 当前路线规划中的路线宽度
     */
    int LINE_WIDTH = 7;
    /**
     * Marker z-index values, ascending from start to courier. LogisticsDeliveryManOverLay
     * recognises a clicked courier marker by DELIVERY_MAN_ZINDEX, so that value must stay unique
     * among the map's markers.
     */
    int START_ZINDEX = 10;
    int CUSTOMER_ZINDEX = 98;
    int NOW_ZINDEX = 99;
    int DELIVERY_MAN_ZINDEX = 100;
    /**
     * Courier names longer than this are cut to one fewer character plus "...". A 10-character
     * name shows its first 7 characters followed by "...".
     */
    int DELIVERY_MAN_NAME_MAX_LENGTH = 8;
    boolean MAP_DEBUG_MODE = false;

}
