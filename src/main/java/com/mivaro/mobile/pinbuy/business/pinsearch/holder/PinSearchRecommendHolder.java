/*
 * Binds a recommended search product (PinSearchRecModel.SearchProdBean) into a
 * PinSearchRecommendView row. bindView copies price data, stock and sold-number maps, coupons,
 * activity pictures, the price switch, the flash-sale activity map and the white-background map
 * onto the view, then passes the product and its position.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchRecommendView;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 搜索推荐
 */
public class PinSearchRecommendHolder extends RecyclerView.ViewHolder {
    /**
     * A copy of the view given to super, kept with its concrete type so its setters can be called
     * directly.
     */
    private PinSearchRecommendView pinSearchRecommendView;

    public PinSearchRecommendHolder(PinSearchRecommendView itemView) {
        super(itemView);
        pinSearchRecommendView = itemView;
    }

    /**
     * The argument list matches PinSearchSingelHolder's apart from the item type, so the same maps
     * can be passed to either. boolMap feeds setStockMap and explainMap feeds setSoldNumMap.
     */
    public void bindView(PinSearchRecModel.SearchProdBean data, int position, Map<String, NormalPriceBean> icpsPriceData, HashMap<String, IndPriceBean> indPriceMap, Map<String, SubCodeBean> subCodeMap
            , Map<String, Integer> boolMap, HashMap<String, Integer> explainMap, HashMap<String, PinHomeListCouponInfo> couponInfoMap, HashMap<String, String> actPics,HashMap<String, String> whiteMap, int switchFlag,HashMap<String, FlashSaleBatchActivityModel> actMap,long currentTime,String keyWords) {
        // When the product is null, all setters are skipped and the recycled view stays as the
        // last bind left it.
        if (data != null) {
            pinSearchRecommendView.setICPSPriceData(icpsPriceData);
            pinSearchRecommendView.setIndPriceMap(indPriceMap);
            pinSearchRecommendView.setmSubCodeMap(subCodeMap);
            pinSearchRecommendView.setStockMap(boolMap);
            pinSearchRecommendView.setSoldNumMap(explainMap);
            pinSearchRecommendView.setCouponMap(couponInfoMap);
            pinSearchRecommendView.setActPic(actPics);
            pinSearchRecommendView.setIPCSPriceSwitch(switchFlag);
            pinSearchRecommendView.setMActMap(actMap);
            pinSearchRecommendView.setWhitePic(whiteMap);
            // This is called after all the setters above, so new ones go ahead of it.
            pinSearchRecommendView.setGoodsData(data,position);
        }

    }
}
