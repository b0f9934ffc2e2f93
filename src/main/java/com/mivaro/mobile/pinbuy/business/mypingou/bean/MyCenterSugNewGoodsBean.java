package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 个人中心新品推荐的结果码，"01" 为有推荐
 */
public class MyCenterSugNewGoodsBean {
    public String resCode;
}
