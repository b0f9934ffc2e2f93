package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.model;

/**
 * 苏宁自提店信息
 * @ClassName: SuningPoint
 */

public class SuningPoint {
    /** 自提店编码 */
    public String pointCode;
    /** 自提店名称 */
    public String pointName;
    /** 纬度*/
    public double latitude;
    /** 经度 */
    public double longitude;
}
