/*
 * Binds one recommended goods entry to a RecommendItemView held in a RecyclerView view holder.
 * bindView hands the view every lookup map (prices, sub codes, stock, sold counts, coupons,
 * activity and white pictures) and the price switch, then the entry itself with its list position.
 */
package com.mivaro.mobile.pinbuy.business.recommend.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemView;

import java.util.HashMap;
import java.util.Map;

public class RecommendHolder extends RecyclerView.ViewHolder {

    private RecommendItemView mRecommendItemView;

    public RecommendHolder(RecommendItemView itemView) {
        super(itemView);
        mRecommendItemView = itemView;
    }

    /**
     * A null bean skips every setter, so a recycled view keeps whatever it showed for its previous
     * binding.
     */
    public void bindView(HomeBean.EnrollsBean bean, int position, Map<String, NormalPriceBean> icpsPriceMap, HashMap<String, IndPriceBean> indPriceMap, Map<String, SubCodeBean> subCodeMap, Map<String, Integer> stockMap, HashMap<String, Integer> soldNumMap, HashMap<String, PinHomeListCouponInfo> couponMap, HashMap<String, String> actPicMap, HashMap<String, String> whitePicMap, int ipcsPriceSwitch) {
        if (bean != null) {
            mRecommendItemView.setICPSPriceData(icpsPriceMap);
            mRecommendItemView.setIndPriceMap(indPriceMap);
            mRecommendItemView.setmSubCodeMap(subCodeMap);
            mRecommendItemView.setStockMap(stockMap);
            mRecommendItemView.setSoldNumMap(soldNumMap);
            mRecommendItemView.setCouponMap(couponMap);
            mRecommendItemView.setActPic(actPicMap);
            mRecommendItemView.setIPCSPriceSwitch(ipcsPriceSwitch);
            mRecommendItemView.setWhitePic(whitePicMap);
            // Goods data goes last, so the maps and the switch are already set on the view when it
            // receives the bean and position.
            mRecommendItemView.setGoodsData(bean, position);
        }
    }

}
