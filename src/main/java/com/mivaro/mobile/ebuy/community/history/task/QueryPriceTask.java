/*
 * Fetches prices for a batch of products with a GET that carries every parameter in the URL path,
 * then turns the JSON array reply into a list of DSPriceModel objects. setProducts must run first:
 * it joins the padded product codes and the provider codes into two comma-separated strings.
 * getUrl then places these around the current city code. A non-empty array yields (true, models);
 * an empty or null array, or a network error, yields (false, "").
 */
package com.mivaro.mobile.ebuy.community.history.task;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.history.c.SpanUtils;
import com.mivaro.mobile.ebuy.community.history.model.DSPriceModel;
import com.mivaro.mobile.ebuy.community.history.model.ProductDomain;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 获取不同商品的价格
 */
public class QueryPriceTask extends SuningJsonArrayTask {
    private String proCodes;
    private String providerCodes;

    /**
     * Builds one DSPriceModel per element, in array order. An element that is not a JSON object
     * reaches the constructor as null, because optJSONObject returns null for it.
     */
    private List<DSPriceModel> parsePriceModels(JSONArray jArray) {
        List<DSPriceModel> models = new ArrayList<DSPriceModel>();
        for (int i = 0, length = jArray.length(); i < length; i++) {
            models.add(new DSPriceModel(jArray.optJSONObject(i)));
        }
        return models;
    }

    /**
     * 拼接以逗号分隔的商品编码和供应商编码
     *
     * @param products
     */
    public void setProducts(List<ProductDomain> products) {
        int productCodeSize = products.size();
        StringBuilder produCodeBuilder = new StringBuilder();
        StringBuilder provideCodeBuilder = new StringBuilder();
        for (int i = 0; i < productCodeSize; i++) {
            produCodeBuilder.append(SpanUtils.padCode18(products.get(i).getProCode()));
            provideCodeBuilder.append(products.get(i).getProviderCode());
            // A comma goes only between entries. For example, two products give "p1,p2" for padded
            // codes p1 and p2, and "v1,v2" for their provider codes. An empty list leaves both
            // strings empty.
            if (i < productCodeSize - 1) {
                produCodeBuilder.append(",");
                provideCodeBuilder.append(",");
            }
        }
        proCodes = produCodeBuilder.toString();
        providerCodes = provideCodeBuilder.toString();
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONArray) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    public SuningNetResult parseResponse(JSONArray jsonArray) {
        BasicNetResult result;
        if (jsonArray != null && jsonArray.length() > 0) {
            result = new BasicNetResult(true, parsePriceModels(jsonArray));
        } else {
            result = new BasicNetResult(false, "");
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // There is no body; the GET is described entirely by getUrl.
        return null;
    }

    /**
     * 商品编码_城市编码__供应商编码_2_.vhtm
     */
    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(SuningUrl.ICPS_SUNING_COM);
        builder.append("icps-web/getVarnishAllPrice014/");
        ModuleCommunity.getInstance();
        LocationService locationService = Module.getLocationService();
        // The city code is read on each call, so the URL follows the current location. For
        // example, codes p1,p2, city c and providers v1,v2 give
        // ...getVarnishAllPrice014/p1,p2_c__v1,v2_2_.vhtm.
        builder.append(proCodes).append("_").append(locationService.getCityPDCode()).append("__").append(providerCodes).append("_2_.vhtm");
        return builder.toString();
    }

}
