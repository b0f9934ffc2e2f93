/*
 * Public fields only; skus reuses the recommend list's RecommendBean row type, so each entry
 * carries a row type and a goods item.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;

import java.util.List;

/**
 * 个人中心新品推荐：结果码（"01" 为有推荐）和推荐的商品
 */
public class MyCenterSugNewGoodsBean {
    public String resCode;
    public List<RecommendBean> skus;
}
