/*
 * Holds one PinSearchDoubleItemView as a RecyclerView row and fills it from a PinSearchItemModel.
 * It also passes along lookup maps for prices, sub codes, stock, sold counts, coupons and activity
 * pictures.
 */
package com.mivaro.mobile.pinbuy.business.user.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchDoubleItemView;

import java.util.HashMap;
import java.util.Map;

public class CouponContentHolder extends RecyclerView.ViewHolder {
    private PinSearchDoubleItemView mCouponContentItemView;

    public CouponContentHolder(PinSearchDoubleItemView itemView) {
        super(itemView);
        mCouponContentItemView = itemView;
    }

    /**
     * A null model returns before anything is set, so the view keeps whatever it showed before.
     * Otherwise every map is handed to the view first, and setGoodsData with the model and
     * position is called last.
     */
    public void bindView(PinSearchItemModel pinSearchItemModel, int position, Map<String, NormalPriceBean> icpsPriceData, HashMap<String, IndPriceBean> indPriceMap, Map<String, SubCodeBean> mSubCodeMap, Map<String, Integer> stockMap, HashMap<String, Integer> mSoldNumMap, HashMap<String, PinHomeListCouponInfo> couponMap, HashMap<String, String> actPic) {
        if (pinSearchItemModel == null) {
            return;
        }
        mCouponContentItemView.setICPSPriceData(icpsPriceData);
        mCouponContentItemView.setIndPriceMap(indPriceMap);
        mCouponContentItemView.setmSubCodeMap(mSubCodeMap);
        mCouponContentItemView.setStockMap(stockMap);
        mCouponContentItemView.setSoldNumMap(mSoldNumMap);
        mCouponContentItemView.setCouponMap(couponMap);
        mCouponContentItemView.setActPic(actPic);
        mCouponContentItemView.setGoodsData(pinSearchItemModel,position);
    }

}
