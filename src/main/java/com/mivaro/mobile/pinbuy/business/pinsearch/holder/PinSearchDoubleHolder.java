/*
 * Binds one search result item (PinSearchItemModel) into a PinSearchDoubleItemView shown as a
 * RecyclerView row. bindView hands the view price, stock, sold-count, coupon, picture, activity,
 * time and keyword data, then passes the item and its position.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchDoubleItemView;

import java.util.HashMap;
import java.util.Map;

public class PinSearchDoubleHolder extends RecyclerView.ViewHolder {
    /**
     * This is the same object passed to super as itemView, kept here with its concrete type so the
     * setters can be called without a cast.
     */
    private PinSearchDoubleItemView doubleItemView;

    public PinSearchDoubleHolder(PinSearchDoubleItemView itemView) {
        super(itemView);
        doubleItemView = itemView;
    }

    public void bindView(PinSearchItemModel data,int position, Map<String, NormalPriceBean> icpsPriceData, HashMap<String, IndPriceBean> indPriceMap, Map<String, SubCodeBean> subCodeMap
            , Map<String, Integer> boolMap, HashMap<String, Integer> explainMap, HashMap<String, PinHomeListCouponInfo> couponInfoMap,HashMap<String,String> actPics,HashMap<String,String> whiteMap,int switchFlag,HashMap<String, FlashSaleBatchActivityModel> actMap,long currentTime,String keyWords){
        // When the item is null, no call runs, so a recycled row keeps whatever an earlier bind
        // put into its view.
        if (data !=null){
            doubleItemView.setICPSPriceData(icpsPriceData);
            doubleItemView.setIndPriceMap(indPriceMap);
            doubleItemView.setmSubCodeMap(subCodeMap);
            doubleItemView.setStockMap(boolMap);
            doubleItemView.setSoldNumMap(explainMap);
            doubleItemView.setCouponMap(couponInfoMap);
            doubleItemView.setActPic(actPics);
            doubleItemView.setIPCSPriceSwitch(switchFlag);
            doubleItemView.setMActMap(actMap);
            doubleItemView.setCurrentTime(currentTime);
            doubleItemView.setKeyWords(keyWords);
            doubleItemView.setWhitePic(whiteMap);
            // This runs last, after every map and value above has been set, so new setters belong
            // above this line to keep that order.
            doubleItemView.setGoodsData(data,position);
        }

    }
}
