/*
 * Constants for the live logistics map view: the width and two colors of the route line, marker
 * icons for the customer and delivery points, frame-by-frame drawable lists for the vehicle and
 * courier animations, marker z-index values, and two nested groups of integer codes. Every field
 * of an interface is implicitly public, static and final, so these values are read straight from
 * the interface and none of them can be reassigned. The colors are hex strings, so code that draws
 * with them has to parse them into color ints first.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.config;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * Describe:实时物流配置
 */
public interface LogisticsMapImp {

    /**
     * 轨迹线宽
     */
    int LINE_WIDTH = 10;

    /**
     * 已完成轨迹线颜色
     */
    String COMPLETE_LINE_COLOR = "#F9B593";

    /**
     * 未完成轨迹线颜色
     */
    String UNCOMPLETE_LINE_COLOR = "#ff5500";


    /**
     * 客户点Icon
     */
    int CUSTOMER_POINT_MARKER_RES_ID = R.drawable.ts_order_logistics_customer_point;

    /**
     * 运送点Icon
     */
    int DELIVERY_POINT_MARKER_RES_ID = R.drawable.ts_order_logistics_delivery_point;
    /**
     * 配送车辆动画
     */
    int[] ANIM_CAR = new int[]{
            R.drawable.ts_order_logistics_anim_car_00000, R.drawable.ts_order_logistics_anim_car_00001,
            R.drawable.ts_order_logistics_anim_car_00002, R.drawable.ts_order_logistics_anim_car_00003,
            R.drawable.ts_order_logistics_anim_car_00004, R.drawable.ts_order_logistics_anim_car_00005,
            R.drawable.ts_order_logistics_anim_car_00006, R.drawable.ts_order_logistics_anim_car_00007,
            R.drawable.ts_order_logistics_anim_car_00008, R.drawable.ts_order_logistics_anim_car_00009,
            R.drawable.ts_order_logistics_anim_car_00010, R.drawable.ts_order_logistics_anim_car_00011,
            R.drawable.ts_order_logistics_anim_car_00012, R.drawable.ts_order_logistics_anim_car_00013,
            R.drawable.ts_order_logistics_anim_car_00014, R.drawable.ts_order_logistics_anim_car_00015,
            R.drawable.ts_order_logistics_anim_car_00016, R.drawable.ts_order_logistics_anim_car_00017,
            R.drawable.ts_order_logistics_anim_car_00018, R.drawable.ts_order_logistics_anim_car_00019,
            R.drawable.ts_order_logistics_anim_car_00020, R.drawable.ts_order_logistics_anim_car_00021,
            R.drawable.ts_order_logistics_anim_car_00022, R.drawable.ts_order_logistics_anim_car_00023,
            R.drawable.ts_order_logistics_anim_car_00023
    };

    /**
     * 快递员动画
     */
    int[] ANIM_DELIVER = new int[]{
            R.drawable.ts_order_logistics_anim_deliver_00000, R.drawable.ts_order_logistics_anim_deliver_00001,
            R.drawable.ts_order_logistics_anim_deliver_00002, R.drawable.ts_order_logistics_anim_deliver_00003,
            R.drawable.ts_order_logistics_anim_deliver_00004, R.drawable.ts_order_logistics_anim_deliver_00005,
            R.drawable.ts_order_logistics_anim_deliver_00006, R.drawable.ts_order_logistics_anim_deliver_00007,
            R.drawable.ts_order_logistics_anim_deliver_00008, R.drawable.ts_order_logistics_anim_deliver_00009,
            R.drawable.ts_order_logistics_anim_deliver_00010, R.drawable.ts_order_logistics_anim_deliver_00011,
            R.drawable.ts_order_logistics_anim_deliver_00012, R.drawable.ts_order_logistics_anim_deliver_00013,
            R.drawable.ts_order_logistics_anim_deliver_00014, R.drawable.ts_order_logistics_anim_deliver_00015,
            R.drawable.ts_order_logistics_anim_deliver_00016, R.drawable.ts_order_logistics_anim_deliver_00017,
            R.drawable.ts_order_logistics_anim_deliver_00018, R.drawable.ts_order_logistics_anim_deliver_00019,
            R.drawable.ts_order_logistics_anim_deliver_00020, R.drawable.ts_order_logistics_anim_deliver_00021,
            R.drawable.ts_order_logistics_anim_deliver_00022, R.drawable.ts_order_logistics_anim_deliver_00023,
            R.drawable.ts_order_logistics_anim_deliver_00023
    };

    /**
     * 坐标点Z轴（用于确定坐标点显示在地图上的上下层）
     */
    int START_ZINDEX = 10;
    /**
     * Customer markers use 98, which is above START_ZINDEX (10) and below NOW_ZINDEX (99). By the
     * layering rule in the comment above, a customer marker that overlaps a start marker is drawn
     * on top of it.
     */
    int CUSTOMER_ZINDEX = 98;
    /**
     * The current position marker has the highest of the three values, so it stays above both
     * customer and start markers when they overlap. Any new marker type that must sit beneath it
     * needs a value under 99.
     */
    int NOW_ZINDEX = 99;

    /**
     * Describe:图标类型
     */
    interface IconCode {
        /**
         * 配送点
         */
        int DELIVERY_LOCATION = 1;
        /**
         * 在途
         */
        int IN_TRANSIT = 2;
        /**
         * 最后一个点
         */
        int LAST_ONE = 3;
        /**
         * 待自提
         */
        int WAIT_ZITI = 4;
        /**
         * 客户点位置
         */
        int CUSTOMER_LOCATION = 5;
    }

    /**
     * Package state codes 1 through 8, each distinct. They reuse the same small integers as
     * IconCode (1 to 5), so a bare int does not say which group it comes from. The caller must
     * know whether it holds an icon type or a state before comparing.
     */
    interface LogisticsState {
        /**
         * 包裹状态
         * 已打包
         */
        int STATE_ALREADY_PACKAGE = 1;
        /**
         * 运输中
         */
        int STATE_IN_TRANSIT = 2;
        /**
         * 派送中
         */
        int STATE_DISPATCHING = 3;
        /**
         * 已签收
         */
        int STATE_HAVE_SIGNED = 4;
        /**
         * 已预约改约
         */
        int STATE_ALREADY_RESCHEDULED = 5;
        /**
         * 已预约拒收
         */
        int STATE_ALREADY_REJECTED = 6;
        /**
         * 待派送
         */
        int STATE_BE_DELIVERY = 7;
        /**
         * 待揽件
         */
        int STATE_BE_PENDING = 8;
    }
}
