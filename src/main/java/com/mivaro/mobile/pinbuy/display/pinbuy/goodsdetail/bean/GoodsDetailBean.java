package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

/**
 * Each section is null if not set, so check each one on its own before use.
 */
public class GoodsDetailBean {
    public ShopFavoritedBean shopFavorited;
    public StoreBean store;
    public SaledStoreBean saledStore;
    public List<HomeBean.AdsBean> ads;
    public ServiceBean service;
    public CommentsBean comments;
}
