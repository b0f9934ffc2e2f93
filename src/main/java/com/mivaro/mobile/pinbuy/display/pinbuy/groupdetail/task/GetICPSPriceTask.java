/*
 * Network task that fetches prices for a batch of products. setParams turns the products into
 * parallel comma-separated product and shop code lists plus a city code, getUrl encodes them into
 * the path, and a non-empty JSON array reply becomes a list of PriceBean. setParams must run
 * before getUrl, or the path holds "null" segments.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetICPSPriceTask extends SuningJsonArrayTask {
    private String mCmmdtyCode;
    private String mShopCode;
    private String pdCityCode;
    /**
     * Nine zeros, enough to pad any non-empty shop code to ten characters before trimming.
     */
    private String codeBefore = "000000000";

    public void setParams(List<ProductBean> products, String pdCityCode) {
        int size = products.size();
        StringBuilder cmmdtyStringBuilder = new StringBuilder();
        StringBuilder shopStringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String shop = products.get(i).providerCode;
            String cmmdty = products.get(i).partNum;
            // Example: shop "12345" gives "00000000012345" (14 chars), and substring(4, 14) keeps
            // "0000012345". Codes of ten or more characters and empty codes pass through
            // unchanged, and a null code is appended as the text "null".
            if (!TextUtils.isEmpty(shop) && shop.length() < 10) {
                // 店铺编码左补零到10位
                String padded = codeBefore + shop;
                shop = padded.substring(padded.length() - 10, padded.length());
            }
            cmmdtyStringBuilder.append(ProductCodeUtil.productCode18(cmmdty));
            shopStringBuilder.append(shop);
            // Separators go only between entries, so the i-th product code and the i-th shop code
            // stay aligned; an empty product list yields empty strings.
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
        StringBuilder sb = new StringBuilder(SuningUrl.ICPS_SUNING_COM);
        sb.append("icps-web/getVarnishAllPrice014/");
        // Path layout: product codes, underscore, city, two underscores, shop codes, then the
        // fixed "_2_.vhtm" suffix.
        sb.append(mCmmdtyCode).append("_").append(pdCityCode).append("__").append(mShopCode).append("_2_.vhtm");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONArray pricesJson) {
        // A null or empty array is a failure with an empty-string payload, the same as a network
        // error.
        if (pricesJson != null && pricesJson.length() > 0) {
            return new BasicNetResult(true, getPriceMap(pricesJson));
        } else {
            return new BasicNetResult(false, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    /**
     * Builds a list, not a map: one PriceBean per array element, in reply order.
     */
    private List<PriceBean> getPriceMap(JSONArray pricesJson) {
        List<PriceBean> priceBeanList = new ArrayList<>();
        int size = pricesJson.length();
        for (int i = 0; i < size; i++) {
            PriceBean priceBean = new PriceBean(pricesJson.optJSONObject(i));
            priceBeanList.add(priceBean);
        }
        return priceBeanList;
    }

}
