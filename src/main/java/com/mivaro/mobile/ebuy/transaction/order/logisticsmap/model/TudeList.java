package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model;

/***
 * 物流的轨迹数据集合
 * 配送中和已配送的类型
 */
public class TudeList {
    /** 已配送的数据类 */
    public DrawData drawgData;
    /** 配送中的数据类 */
    public DrawData drawingData;
}
