/*
 * favoriteCount is text, so it must be parsed before arithmetic; the list holds only this page.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

import java.util.List;

/**
 * 商品收藏：收藏总数和本页的收藏商品
 */
public class ProductCollectBean {
    public String returnCode;
    public String favoriteCount;
    public List<ProductCollectBeanItem> productFavoriteAppInfoList;
}
