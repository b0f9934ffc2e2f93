/*
 * Binds a search result item (PinSearchItemModel) into a PinSearchSingleItemView row, the
 * one-column counterpart of PinSearchDoubleHolder. bindView makes the same calls in the same order
 * as that holder, including current time and keywords, and ends by passing the item and its
 * position.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchSingleItemView;

import java.util.HashMap;
import java.util.Map;

public class PinSearchSingelHolder extends RecyclerView.ViewHolder {
    /**
     * A typed reference to the row view, the same object given to super.
     */
    private PinSearchSingleItemView singeItemView;

    public PinSearchSingelHolder(PinSearchSingleItemView itemView) {
        super(itemView);
        singeItemView = itemView;
    }

    /**
     * boolMap is handed to setStockMap and explainMap to setSoldNumMap; switchFlag is the int
     * passed to setIPCSPriceSwitch.
     */
    public void bindView(PinSearchItemModel data, int position, Map<String, NormalPriceBean> icpsPriceData, HashMap<String, IndPriceBean> indPriceMap, Map<String, SubCodeBean> subCodeMap
            , Map<String, Integer> boolMap, HashMap<String, Integer> explainMap, HashMap<String, PinHomeListCouponInfo> couponInfoMap, HashMap<String, String> actPics,HashMap<String,String> whiteMap, int switchFlag,HashMap<String, FlashSaleBatchActivityModel> actMap,long currentTime,String keyWords) {
        // When the data is null, the view is left untouched and keeps the content of its last
        // bind.
        if (data != null) {
            singeItemView.setICPSPriceData(icpsPriceData);
            singeItemView.setIndPriceMap(indPriceMap);
            singeItemView.setmSubCodeMap(subCodeMap);
            singeItemView.setStockMap(boolMap);
            singeItemView.setSoldNumMap(explainMap);
            singeItemView.setCouponMap(couponInfoMap);
            singeItemView.setActPic(actPics);
            singeItemView.setIPCSPriceSwitch(switchFlag);
            singeItemView.setMActMap(actMap);
            singeItemView.setCurrentTime(currentTime);
            singeItemView.setKeyWords(keyWords);
            singeItemView.setWhitePic(whiteMap);
            // Every setter runs before this call, so new ones belong above it.
            singeItemView.setGoodsData(data,position);
        }

    }
}
