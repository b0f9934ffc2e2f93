/*
 * Bundles check results for an item with sub-codes: price-seeking sources, two SubCodeInfosBean
 * sets, validation, activity record, promotion and insurance.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.CmmdtyInsureBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinActPromotion;

import java.util.List;

public class SubcodeGoodsCheck {
    public IndPriceSeekingSource indPriceSeekingSource;
    public List<SubcodePriceSeekingSourcesBean> priceSeekingSources;
    /**
     * indSubCodeInfos and subCodeInfos share one type but are separate fields, and either may be
     * null independently.
     */
    public SubCodeInfosBean indSubCodeInfos;
    public SubcodeActivityValidateBean activityValidate;
    public SubCodeInfosBean subCodeInfos;
    public ActRecordBean actRecord;
    public PinActPromotion actPromotion;
    public CmmdtyInsureBean cmmdtyInsure;

}
