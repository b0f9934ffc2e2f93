/*
 * Binds a recommended goods entry of type HomeBean.EnrollsBean into a PinRecommendDoubleItemView
 * for a two-column RecyclerView row. bindView gives the view its lookup maps and the price switch,
 * then the entry and its position.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinRecommendDoubleItemView;

import java.util.HashMap;
import java.util.Map;

/**
 * @classname：双列推荐数据类型
 */
public class PinSearchRecommendDoubleHolder extends RecyclerView.ViewHolder {
    private PinRecommendDoubleItemView mRecommendItemView;

    public PinSearchRecommendDoubleHolder(PinRecommendDoubleItemView itemView) {
        super(itemView);
        mRecommendItemView = itemView;
    }

    /**
     * Takes fewer arguments than the search holders: there is no activity map, current time,
     * keyword or white-background map, so none is set on this view. boolMap goes to setStockMap
     * and explainMap goes to setSoldNumMap.
     */
    public void bindView(HomeBean.EnrollsBean data, int position, Map<String, NormalPriceBean> icpsPriceData, HashMap<String, IndPriceBean> indPriceMap, Map<String, SubCodeBean> subCodeMap
            , Map<String, Integer> boolMap, HashMap<String, Integer> explainMap, HashMap<String, PinHomeListCouponInfo> couponInfoMap, HashMap<String, String> actPics, int switchFlag) {
        // When the entry is null, no setter runs and the recycled view keeps its previous content.
        if (data != null) {
            mRecommendItemView.setICPSPriceData(icpsPriceData);
            mRecommendItemView.setIndPriceMap(indPriceMap);
            mRecommendItemView.setmSubCodeMap(subCodeMap);
            mRecommendItemView.setStockMap(boolMap);
            mRecommendItemView.setSoldNumMap(explainMap);
            mRecommendItemView.setCouponMap(couponInfoMap);
            mRecommendItemView.setActPic(actPics);
            mRecommendItemView.setIPCSPriceSwitch(switchFlag);
            mRecommendItemView.setGoodsData(data,position);
        }

    }
}
