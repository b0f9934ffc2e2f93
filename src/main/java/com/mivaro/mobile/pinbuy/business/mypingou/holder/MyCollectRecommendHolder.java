/*
 * Binds one recommended goods entry to a MyPinCollectRecommendItemView row. The adapter passes in
 * the shared lookup maps and a price switch code, and the holder forwards them to the item view
 * before handing over the entry itself.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyPinCollectRecommendItemView;

import java.util.HashMap;
import java.util.Map;

public class MyCollectRecommendHolder extends RecyclerView.ViewHolder {
    private MyPinCollectRecommendItemView mRecommendItemView;

    public MyCollectRecommendHolder(MyPinCollectRecommendItemView mRecommendItemView) {
        super(mRecommendItemView);
        this.mRecommendItemView = mRecommendItemView;
    }

    /**
     * A null entry returns without touching the view, so a recycled row keeps whatever it showed
     * before. The maps are passed by reference, so every row shares the adapter's copies.
     */
    public void bindView(HomeBean.EnrollsBean enrollsBean, int position, Map<String, NormalPriceBean> mICPSPriceData, HashMap<String, IndPriceBean> mIndPriceData, Map<String, SubCodeBean> mSubCodeMap, Map<String, Integer> mStockMap, HashMap<String, Integer> mStockNum, HashMap<String, PinHomeListCouponInfo> couponMap, HashMap<String, String> actPic, HashMap<String, String> mWhitePic, int switchCode) {
        if (enrollsBean != null) {
            mRecommendItemView.setICPSPriceData(mICPSPriceData);
            mRecommendItemView.setIndPriceMap(mIndPriceData);
            mRecommendItemView.setmSubCodeMap(mSubCodeMap);
            mRecommendItemView.setStockMap(mStockMap);
            mRecommendItemView.setCouponMap(couponMap);
            mRecommendItemView.setActPic(actPic);
            mRecommendItemView.setIPCSPriceSwitch(switchCode);
            mRecommendItemView.setWhitePic(mWhitePic);
            // Called last, after every map and the switch code are set, so the view already has
            // them when it receives the entry and its position.
            mRecommendItemView.setGoodsData(enrollsBean, position);

        }
    }
}
