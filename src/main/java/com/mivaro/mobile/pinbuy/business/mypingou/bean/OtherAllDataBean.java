/*
 * Collects several separate responses for the my pinbuy page into one object. Each field holds one
 * section: order counts, ads, new goods, member info, coupons, sign-in and group-wait data.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

import java.util.List;

public class OtherAllDataBean {

    public OrderNumberBean waitAndReciveOrder_count;
    public List<MyCenterFuncAdsBean>funcAds;
    public MyCenterSugNewGoodsBean sugNewGoods;
    public MyPinUserBaseInfoBean member_Info;
    public CouponCountsBean couponsCounts;
    public QianDaoBean appSign;
    public List<MyCenterAdsNewBean> adsNew;
    public MyPinCanTuanBean waitFor_GroupGoods;

    public SignGiftCountsBean signGiftCounts;
    public List<TopFuntionBean> signCollectCashGift;

}
