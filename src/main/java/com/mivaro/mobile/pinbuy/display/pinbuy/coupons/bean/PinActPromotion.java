package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean;

import java.util.List;

/**
 * Purchase limit and promotion list for one commodity. All numeric values are kept as strings, and
 * limitLabel only matters when limitType is 2 to 4.
 */
public class PinActPromotion {
    /** 入参城市码 **/
    public String cityCode;
    /** 商品编码 **/
    public String cmmdtyCode;
    /** 业务子类型 **/
    public String bizCode;
    /** 1.每人限购数量:limitType=1 (1).每日限购数量：limitType=2 (1).每周限购数量：limitType=3 (1).每月限购数量:limitType=4 **/
    public String limitLabel;
    /** 限制数量 **/
    public String limitCount;
    /** 1:每人限购数量 2~4：限购提示语根据limitLabel确定 **/
    public String limitType;
    /** 活动列表 **/
    public List<PinPromotion> promotions;
}
