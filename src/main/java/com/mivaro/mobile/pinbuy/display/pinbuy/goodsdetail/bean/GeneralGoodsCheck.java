/*
 * Bundles the results of several checks for one goods item: price-seeking sources, activity
 * validation, logistics, activity record, promotion, insurance and cluster data. Each part is a
 * separate reference field that is null until assigned, so readers must handle each one being
 * absent on its own.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.CmmdtyInsureBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterPriceBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean.ClusterStockBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinActPromotion;

import java.util.List;

public class GeneralGoodsCheck {
    public PriceSeekingSourceBean priceSeekingSource;
    public IndPriceSeekingSource indPriceSeekingSource;
    public ActivityValidateBean activityValidate;
    public LogisticsBean logistics;

    public ActRecordBean actRecord;

    public PinActPromotion actPromotion;
    public CmmdtyInsureBean cmmdtyInsure;

    /**
     * clusterList and clusterPrice are separate lists, and nothing here ties their entries
     * together by index.
     */
    public List<ClusterListBean> clusterList;
    public List<ClusterPriceBean> clusterPrice;
    public ClusterStockBean clusterHasStockAmount;

}
