/*
 * Aggregates the basic info for a goods page: the detail, two group lists, a poll group, related
 * activities, an activity record, pictures, a share switch, bundle data and shop info.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleDataBean;

import java.util.List;

public class GoodsBasicInfoBean {
    public DetailBasicBean detail;
    public PollGroupBasicBean pollGroup;
    public GroupBasicBean group;
    public List<PinGoodsDetailRecommendBean> relActs;

    public long currentTimeMillis;

    public ActRecordBean actRecord;
    public List<String> actPic;
    public String shareWxSwitch;
    public BundleDataBean bundleInfos;// 优惠包
    public GroupBasicBean groupNew;
    public ShopDataInfo shopdataInfo;

    /**
     * ShopDataInfo declares no fields, so an instance carries no data.
     */
    public static class ShopDataInfo {
    }
}
