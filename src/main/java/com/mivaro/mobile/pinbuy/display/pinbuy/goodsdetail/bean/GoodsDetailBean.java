/*
 * Aggregates goods detail page parts: shop favourites, stock, sold count, ads, service, comments,
 * bubble, video and price-bar background images.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BubbleBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

public class GoodsDetailBean {
    public ShopFavoritedBean shopFavorited;
    public StoreBean store;
    public SaledStoreBean saledStore;
    public List<HomeBean.AdsBean> ads;
    public ServiceBean service;
    public CommentsBean comments;
    public String bannerAdsSwitch;// 首字符为"1"时广告条下移
    public BubbleBean bubble;
    public List<VideoBean> video;
    public List<GoodsPriceInfoBean> normalBgPic;// 普通模式价格条背景
    public List<GoodsPriceInfoBean> promotionBgPic;// 活动模式价格条背景

    /**
     * GoodsPriceInfoBean carries only an image URL, and both background lists hold entries of this
     * type.
     */
    public static class GoodsPriceInfoBean {
        public String imgUrl;
    }
}
