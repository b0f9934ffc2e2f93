/*
 * Binds a PinSearchRecModel.SearchProdBean into a PinSearchRecommendSingleItemView row. Its
 * bindView mirrors PinSearchRecommendHolder's: the same maps, price switch and activity map go to
 * the view in the same order, and then the product and its position follow.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchRecommendSingleItemView;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 搜索无推荐大图
 */
public class PinSearchRecommendSingelHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the constructor's view with its concrete type; it is the same object that RecyclerView
     * knows as itemView.
     */
    private PinSearchRecommendSingleItemView recommendItemView;

    public PinSearchRecommendSingelHolder(PinSearchRecommendSingleItemView itemView) {
        super(itemView);
        recommendItemView = itemView;
    }

    /**
     * Shares the argument list of the other search holders, so one set of maps can feed each row
     * type. The stock map arrives as boolMap and the sold-number map arrives as explainMap.
     */
    public void bindView(PinSearchRecModel.SearchProdBean data, int position, Map<String, NormalPriceBean> icpsPriceData, HashMap<String, IndPriceBean> indPriceMap, Map<String, SubCodeBean> subCodeMap
            , Map<String, Integer> boolMap, HashMap<String, Integer> explainMap, HashMap<String, PinHomeListCouponInfo> couponInfoMap, HashMap<String, String> actPics,HashMap<String,String> whiteMap, int switchFlag,HashMap<String, FlashSaleBatchActivityModel> actMap,long currentTime,String keyWords) {
        // Nothing is set for a null product, so the view shows whatever a previous bind gave it.
        if (data != null) {
            recommendItemView.setICPSPriceData(icpsPriceData);
            recommendItemView.setIndPriceMap(indPriceMap);
            recommendItemView.setmSubCodeMap(subCodeMap);
            recommendItemView.setStockMap(boolMap);
            recommendItemView.setSoldNumMap(explainMap);
            recommendItemView.setCouponMap(couponInfoMap);
            recommendItemView.setActPic(actPics);
            recommendItemView.setIPCSPriceSwitch(switchFlag);
            recommendItemView.setMActMap(actMap);
            recommendItemView.setWhitePic(whiteMap);
            // This comes after every setter above, so any new setter should be added before it.
            recommendItemView.setGoodsData(data,position);
        }
    }
}
