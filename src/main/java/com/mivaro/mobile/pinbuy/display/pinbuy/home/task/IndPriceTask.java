/*
 * Builds a store-price request with every parameter in the URL path, then turns the JSON array
 * reply into a HashMap from commodity code to IndPriceBean. setParams must run before getUrl,
 * which is the only place the fields are read; there is no request body. A parse error or an empty
 * reply gives a failed result, not a partial map.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 门店（日清）商品价格：商品编码、供应商编码各用逗号连接，按城市、区县与配送方式取价；
 * 结果按商品编码（cmmdtyCode）放入 map。
 */
public class IndPriceTask extends SuningJsonArrayTask {
    private String mPartNums;
    private String mVendorCodes;
    private String mCityPDCode;
    private String mDistrictPDCode;
    private String mDeliveryType;

    /**
     * Takes the codes already comma-joined; nothing here joins or escapes them.
     */
    public void setParams(String partNums, String vendorCodes, String cityPDCode, String districtPDCode, String deliveryType) {
        mPartNums = partNums;
        mVendorCodes = vendorCodes;
        mCityPDCode = cityPDCode;
        mDistrictPDCode = districtPDCode;
        mDeliveryType = deliveryType;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Joins the segments with underscores and adds a trailing underscore after the delivery
        // type. For example, partNums p1,p2, city c, district d, vendors v1,v2 and delivery t give
        // getStorePrice/p1,p2_c_d_v1,v2_t_.vhtm. A field that was never set appends the text null.
        StringBuilder sb = new StringBuilder(SuningUrl.ICPS_SUNING_COM);
        sb.append("icps-web/getStorePrice/").append(mPartNums).append("_").append(mCityPDCode).append("_")
                .append(mDistrictPDCode).append("_").append(mVendorCodes).append("_").append(mDeliveryType).append("_.vhtm");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONArray prices) {
        // An empty array counts as failure, so callers never receive an empty map.
        if (prices == null || prices.length() == 0) {
            return new BasicNetResult(false, "");
        }
        Gson gson = new Gson();
        HashMap<String, IndPriceBean> priceMap = new HashMap<>();
        for (int i = 0; i < prices.length(); i++) {
            JSONObject item = prices.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (item == null) {
                continue;
            }
            try {
                IndPriceBean bean = gson.fromJson(item.toString(), IndPriceBean.class);
                // Entries without cmmdtyCode are dropped; if a code repeats, the last entry wins.
                if (bean != null && bean.cmmdtyCode != null) {
                    priceMap.put(bean.cmmdtyCode, bean);
                }
            } catch (JsonSyntaxException e) {
                // One malformed entry fails the whole reply and discards the entries already
                // mapped.
                return new BasicNetResult(false, e.getMessage());
            }
        }
        return new BasicNetResult(true, priceMap);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
