/*
 * Describes one review: author info, star rating, shop, text and its length, commodity info,
 * attached pictures, and flags for best, anonymous, picture or video, reply, voice and againFlag.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class ReviewListBean {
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

    public UserInfoBean userInfo;
    public int qualityStar;
    public ShopInfoBean shopInfo;
    public String content;
    public boolean bestFlag;
    /**
     * contentLength is stored as given and is not computed from content.
     */
    public int contentLength;
    public int commodityReviewId;
    public String publishTime;
    public CommodityInfoBean commodityInfo;
    public boolean anonFlag;
    public boolean picVideoFlag;
    public boolean replyFlag;
    public boolean voiceFlag;
    public boolean againFlag;
    /**
     * Level and nickname appear both here and in userInfo, and the two copies are independent
     * fields.
     */
    public String levelId;
    public String levelName;
    public String nickName;

    /**
     * imgCount : 2
     */

    public PicVideInfoBean picVideInfo;
}
