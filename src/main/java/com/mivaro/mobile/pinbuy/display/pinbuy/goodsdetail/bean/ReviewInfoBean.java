package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

/**
 * Counts read 0 if never set, so missing data and a real zero look alike.
 */
public class ReviewInfoBean {
    /**
     * commodityReviewId : 0
     * goodRate : 0
     * orderShowCount : 0
     * reviewCount : 0
     */

    public int commodityReviewId;
    public int goodRate;
    public int orderShowCount;
    /**
     * reviewCount is stored apart from reviewList, and nothing here keeps it equal to the list's
     * size.
     */
    public int reviewCount;
    /**
     * labelName : 苏宁对接
     * labelCnt : 36
     * labelId : 772
     */

    public List<LabelListBean> labelList;
    /**
     * qualityStar : 5
     * shopInfo : {"shopType":"sn","shopId":""}
     * content : 撒法
     * bestFlag : true
     * contentLength : 2
     * commodityReviewId : 46928750
     * publishTime : 2016-02-27 11:23:48
     * commodityInfo : {"commodityCode":"000000000000000018662727","charaterDesc1":"","charaterId2":"","charaterDesc2":"","charaterId1":""}
     * anonFlag : true
     * picVideoFlag : false
     * replyFlag : false
     * voiceFlag : false
     */

    public List<ReviewListBean> reviewList;
}
