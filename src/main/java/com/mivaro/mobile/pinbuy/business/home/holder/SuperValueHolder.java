/*
 * Binds one super-value product row by handing its custom item view a set of lookup maps, keyed by
 * String, plus an int switch. Only after all of those does it call setGoodsData with the enroll
 * entry and its position.
 */
package com.mivaro.mobile.pinbuy.business.home.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemView;

import java.util.HashMap;
import java.util.Map;

public class SuperValueHolder extends RecyclerView.ViewHolder {

    private SuperValueItemView mSuperValueItemView;

    public SuperValueHolder(SuperValueItemView itemView) {
        super(itemView);
        mSuperValueItemView = itemView;
    }

    /**
     * All the maps are passed by reference and stored in the view through its setters. The holder
     * keeps no copy of them.
     */
    public void bindView(HomeBean.EnrollsBean data, int pos,Map<String, NormalPriceBean> priceMap,HashMap<String, IndPriceBean> indPriceMap,
                         Map<String, SubCodeBean> subCodeMap, Map<String, Integer> stockMap, HashMap<String, Integer> soldNumMap, HashMap<String, PinHomeListCouponInfo> couponMap,
                         HashMap<String, String> actPicMap,HashMap<String, String> whitePicMap,int icpsSwitch){
        // A null entry skips every setter. Because RecyclerView reuses holders, the view then
        // keeps whatever data it was last bound to.
        if(data != null){
            mSuperValueItemView.setICPSPriceData(priceMap);
            mSuperValueItemView.setIndPriceMap(indPriceMap);
            mSuperValueItemView.setmSubCodeMap(subCodeMap);
            mSuperValueItemView.setStockMap(stockMap);
            mSuperValueItemView.setSoldNumMap(soldNumMap);
            mSuperValueItemView.setCouponMap(couponMap);
            mSuperValueItemView.setActPic(actPicMap);
            mSuperValueItemView.setWhitePic(whitePicMap);
            mSuperValueItemView.setIcpsSwitch(icpsSwitch);
            mSuperValueItemView.setGoodsData(data,pos);
        }
    }
}
