/*
 * Fetches prices for a batch of products in one request whose arguments sit in the URL path
 * instead of a body. setParams must run first: it turns the product beans into two comma-joined
 * lists, product codes normalized by ProductCodeUtil.productCode18 and provider codes padded to
 * ten characters, which getUrl splices together with the city code. Each object of the returned
 * JSON array becomes a PriceBean in array order; a null or empty array and network errors both
 * give a failed result with an empty-string payload.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetICPSPriceTask extends SuningJsonArrayTask {
    private String mCmmdtyCode;// 商品编码
    private String mShopCode;//店铺编码
    /**
     * Nine zeros: prefixing them to a provider code of one to nine characters always reaches at
     * least ten, so the last ten characters can then be taken.
     */
    private String codeBefore = "000000000";
    private String pdCityCode;// 城市L

    public void setParams(List<ProductBean> params, String pdCityCode) {
        StringBuilder sb = new StringBuilder();
        StringBuilder bc = new StringBuilder();
        int size = params.size();
        for (int i = 0; i < size; i++) {
            String providerCode = params.get(i).providerCode;
            String productCode = params.get(i).partNum;
            //供应商编码为非十位数的情况
            if (!TextUtils.isEmpty(providerCode) && providerCode.length() < 10) {
                providerCode = codeBefore + providerCode;
                providerCode = providerCode.substring(providerCode.length() - 10, providerCode.length());
            }
            sb.append(ProductCodeUtil.productCode18(productCode));
            bc.append(providerCode);
            // Separators go only between items, so two products give "a,b"; an empty list leaves
            // both strings empty.
            if (i < size - 1) {
                sb.append(",");
                bc.append(",");
            }
        }
        mCmmdtyCode = sb.toString();
        mShopCode = bc.toString();
        this.pdCityCode = pdCityCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder url = new StringBuilder(SuningUrl.ICPS_SUNING_COM);
        url.append("icps-web/getVarnishAllPrice014/");
        // Path shape: product list, underscore, city, two underscores, shop list, then the fixed
        // suffix, with both lists in the same order.
        url.append(mCmmdtyCode).append("_").append(pdCityCode).append("__").append(mShopCode).append("_2_.vhtm");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONArray json) {
        if (json == null || json.length() <= 0) {
            return new BasicNetResult(false, "");
        }

        List<PriceBean> mPrice = getPriceMap(json);
        return new BasicNetResult(true, mPrice);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    private List<PriceBean> getPriceMap(JSONArray json) {
        List<PriceBean> priceBeens = new ArrayList<>();
        int len = json.length();
        for (int i = 0; i < len; i++) {
            priceBeens.add(new PriceBean(json.optJSONObject(i)));
        }
        return priceBeens;
    }

}
