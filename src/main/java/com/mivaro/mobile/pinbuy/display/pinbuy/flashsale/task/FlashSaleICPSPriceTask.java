/*
 * Builds a price-lookup URL from parallel lists of product codes and vendor codes plus a city
 * code, then maps each returned price back to the code the caller supplied. Both setParams methods
 * append to mCodes and mVendors in the same order. Calling them more than once adds to the lists
 * rather than replacing them. All inputs travel in the URL path, so getRequestBody is null, and
 * onNetResponse reads a JSON array of objects parsed into PriceBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleNoticeProdModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.IFlashSaleBase;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 秒杀商品的集采价（接口同 GetICPSPriceTask）。结果按请求时的商品编码存放：
 * HashMap&lt;商品编码, PriceBean&gt;。
 */
public class FlashSaleICPSPriceTask extends SuningJsonArrayTask {

    /**
     * mCodes and mVendors are index-aligned: entry i of each belongs to the same product, and
     * getUrl relies on that pairing.
     */
    private final List<String> mCodes = new ArrayList<>();
    private final List<String> mVendors = new ArrayList<>();
    private String mCityCode;

    /**
     * A null list adds nothing but still records the city code.
     */
    public void setParams(List<FlashSaleProductModel> prodList, String cityCode) {
        if (prodList != null) {
            for (FlashSaleProductModel prod : prodList) {
                mCodes.add(prod.productCode);
                mVendors.add(prod.venderCode);
            }
        }
        mCityCode = cityCode;
    }

    /**
     * Product rows (type 3) and noticed rows (type 4); other rows are skipped.
     */
    public void setParamsWithBase(List<IFlashSaleBase> list, String cityCode) {
        // FlashSaleNoticeProdModel rows contribute partnumber and shopId in place of productCode
        // and venderCode. Every branch adds to both lists or to neither, so the lists stay the
        // same length.
        if (list != null) {
            for (IFlashSaleBase base : list) {
                if (base instanceof FlashSaleProductModel) {
                    mCodes.add(((FlashSaleProductModel) base).productCode);
                    mVendors.add(((FlashSaleProductModel) base).venderCode);
                } else if (base instanceof FlashSaleNoticeProdModel) {
                    mCodes.add(((FlashSaleNoticeProdModel) base).partnumber);
                    mVendors.add(((FlashSaleNoticeProdModel) base).shopId);
                }
            }
        }
        mCityCode = cityCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder codes = new StringBuilder();
        StringBuilder vendors = new StringBuilder();
        // Each code passes through productCode18 and each vendor through vendorCode10 before
        // joining, so two products give "c1,c2" for codes and "v1,v2" for vendors.
        for (int i = 0; i < mCodes.size(); i++) {
            if (i > 0) {
                codes.append(",");
                vendors.append(",");
            }
            codes.append(ProductCodeUtil.productCode18(mCodes.get(i)));
            vendors.append(FlashSaleUtil.vendorCode10(mVendors.get(i)));
        }
        // Path layout: joined codes, "_", city code, "__", joined vendors, then a fixed suffix. An
        // empty list leaves the code and vendor segments empty.
        return SuningUrl.ICPS_SUNING_COM + "icps-web/getVarnishAllPrice014/" + codes + "_" + mCityCode + "__"
                + vendors + "_2_.vhtm";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONArray json) {
        // A null or empty array fails here, even though the loop below could produce an empty map.
        if (json == null || json.length() <= 0) {
            return new BasicNetResult(false);
        }
        HashMap<String, PriceBean> priceMap = new HashMap<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            if (item == null) {
                continue;
            }
            PriceBean bean = new PriceBean(item);
            // A price without a commodity code cannot be matched to a request, so it is skipped.
            if (bean.getmCmmdtyCode() == null) {
                continue;
            }
            // Both the returned code and every requested code go through productCode18, so they
            // match whatever form the caller used. The map key stays the caller's original string.
            String returned = ProductCodeUtil.productCode18(bean.getmCmmdtyCode());
            // One returned price is stored under every requested code that matches it. Requested
            // codes with no match are absent from the map.
            for (String code : mCodes) {
                if (code != null && ProductCodeUtil.productCode18(code).equals(returned)) {
                    priceMap.put(code, bean);
                }
            }
        }
        return new BasicNetResult(true, priceMap);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
