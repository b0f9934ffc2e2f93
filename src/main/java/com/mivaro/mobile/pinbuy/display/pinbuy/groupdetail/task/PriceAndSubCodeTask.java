/*
 * Network task that fetches prices and enabled sub-codes for a batch of products in one call.
 * setParams builds the same comma-joined, zero-padded product and shop code lists as the
 * price-only task, and getUrl puts them with the city into a query string. A code "1" reply
 * becomes a PriceAndSubCodeBean holding both lists. Any other code yields a failure carrying the
 * server's msg text.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceAndSubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description ：获取子码和商品价格的接口
 */
public class PriceAndSubCodeTask extends SuningJsonTask {
    private String mCmmdtyCode;
    private String mShopCode;
    private String pdCityCode;
    private String codeBefore = "000000000";

    public void setParams(List<ProductBean> products, String pdCityCode) {
        int size = products.size();
        StringBuilder cmmdtyStringBuilder = new StringBuilder();
        StringBuilder shopStringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String shop = products.get(i).providerCode;
            String cmmdty = products.get(i).partNum;
            // Left-pads short shop codes to ten digits: "987" becomes "000000000987", whose last
            // ten characters are "0000000987".
            if (!TextUtils.isEmpty(shop) && shop.length() < 10) {
                // 店铺编码左补零到10位
                String padded = codeBefore + shop;
                shop = padded.substring(padded.length() - 10, padded.length());
            }
            // Product codes go through ProductCodeUtil.productCode18 while shop codes are only
            // padded; both lists share one separator step, so positions match.
            cmmdtyStringBuilder.append(ProductCodeUtil.productCode18(cmmdty));
            shopStringBuilder.append(shop);
            if (i < size - 1) {
                cmmdtyStringBuilder.append(",");
                shopStringBuilder.append(",");
            }
        }
        mCmmdtyCode = cmmdtyStringBuilder.toString();
        mShopCode = shopStringBuilder.toString();
        this.pdCityCode = pdCityCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // MessageFormat fills the slots with base URL, city, product list and shop list; the
        // pattern must stay free of apostrophes, which MessageFormat treats as quoting.
        return MessageFormat.format("{0}api/pgs/enabledSubcode.do?cityId={1}&productCode={2}&vendorCode={3}",
                SuningUrl.PGUA_SUNING_COM, pdCityCode, mCmmdtyCode, mShopCode);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult basicNetResult;
        // Only code "1" counts as success; missing "prices" or "subcodes" arrays still succeed,
        // with empty lists.
        if ("1".equals(json.optString("code"))) {
            List<PriceBean> priceBeenList = getPriceMap(json.optJSONArray("prices"));
            List<SubCodeBean> subCodeBeens = getSubCodeMap(json.optJSONArray("subcodes"));
            PriceAndSubCodeBean priceAndSubCodeBean = new PriceAndSubCodeBean();
            priceAndSubCodeBean.priceBeens = priceBeenList;
            priceAndSubCodeBean.subCodeBeens = subCodeBeens;
            basicNetResult = new BasicNetResult(true, priceAndSubCodeBean);
        } else {
            // optString gives an empty string when "msg" is missing, so the failure payload is
            // never null.
            String msg = json.optString("msg");
            basicNetResult = new BasicNetResult(false, msg);
        }
        return basicNetResult;
    }

    /**
     * Element order is kept; optJSONObject gives null for entries that are not objects, and that
     * null is passed to the PriceBean constructor.
     */
    private List<PriceBean> getPriceMap(JSONArray pricesJson) {
        List<PriceBean> priceBeanList = new ArrayList<>();
        if (pricesJson != null) {
            int size = pricesJson.length();
            for (int i = 0; i < size; i++) {
                PriceBean priceBean = new PriceBean(pricesJson.optJSONObject(i));
                priceBeanList.add(priceBean);
            }
        }
        return priceBeanList;
    }

    /**
     * Same shape as getPriceMap: a null array gives an empty list, otherwise one SubCodeBean per
     * element in order.
     */
    private List<SubCodeBean> getSubCodeMap(JSONArray subCodesJson) {
        List<SubCodeBean> subCodeBeanList = new ArrayList<>();
        if (subCodesJson != null) {
            int size = subCodesJson.length();
            for (int i = 0; i < size; i++) {
                SubCodeBean subCodeBean = new SubCodeBean(subCodesJson.optJSONObject(i));
                subCodeBeanList.add(subCodeBean);
            }
        }
        return subCodeBeanList;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

}
