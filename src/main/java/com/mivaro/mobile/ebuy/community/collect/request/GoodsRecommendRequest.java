/*
 * Builds a GET request for recommended goods and turns the JSON reply into a list of
 * GoodsRecommandModel items. The caller sets the query through setRequestParams before the request
 * is sent. itemCount defaults to 20; it is sent as the count parameter and also caps how many skus
 * are parsed. onNetResponse casts the reply and hands it to parseResponse, which reads the first
 * entry of sugGoods and accepts resCode "01" or "03". Empty and error outcomes are reported
 * through the base class before a success or failure result is returned.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsRecommandModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsRecommendRequest extends BaseTimedTask {
    private String sceneIds;
    private String cityId;
    private int itemCount;
    private String clientCode;
    private String userCode;
    private String parameters;

    public GoodsRecommendRequest() {
        // Default cap used when setRequestParams is never called.
        itemCount = 20;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sceneIds", sceneIds));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("count", String.valueOf(itemCount)));
        params.add(new BasicNameValuePair("c", clientCode));
        params.add(new BasicNameValuePair("u", userCode));
        params.add(new BasicNameValuePair("parameters", parameters));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommend/paramsBiz.jsonp";
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Expects the network layer to deliver a JSONObject; any other type throws
        // ClassCastException here.
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        JSONArray recomendArray = jsonObject.optJSONArray("sugGoods");
        if (recomendArray != null) {
            // Only the first element of sugGoods is read; any later entries are ignored.
            JSONObject response = recomendArray.optJSONObject(0);
            if (response != null) {
                // A missing resCode becomes the empty string and so falls into the error branch
                // below.
                String resCode = response.optString("resCode", "");
                if (TextUtils.equals(resCode, "01") || TextUtils.equals(resCode, "03")) {
                    List<GoodsRecommandModel> goods = new ArrayList<>();
                    JSONArray skusJsonArray = response.optJSONArray("skus");
                    if (null != skusJsonArray && skusJsonArray.length() > 0) {
                        int size = skusJsonArray.length();
                        // Truncation example: 35 skus with itemCount 20 parses 20 entries, and 12
                        // skus with itemCount 20 parses 12.
                        size = size > itemCount ? itemCount : size;
                        for (int i = 0; i < size; i++) {
                            JSONObject goodsObj = skusJsonArray.optJSONObject(i);
                            // Entries that are not objects are skipped, but setPosition still gets
                            // the raw index i, so positions can have gaps.
                            if (null != goodsObj) {
                                GoodsRecommandModel item = new GoodsRecommandModel(goodsObj);
                                item.setPosition(i);
                                goods.add(item);
                            }
                        }
                        // Example: 20 parsed items stay 20, and 19 become 18; skipped entries can
                        // leave an odd count even when the sku array was even.
                        removeOddGoods(goods);
                        return new BasicNetResult(true, goods);
                    } else {
                        // A missing or empty skus array still counts as success with an empty
                        // list, logged as empty data rather than as an error.
                        reportEmptyData("mf-productprotuijian-2_empty");
                        return new BasicNetResult(true, goods);
                    }
                } else {
                    // Combines the unexpected resCode with the localized recommend-error text for
                    // the error report.
                    String err = joinErrorCode(resCode, StatisticUtil.getStringById(R.string.cmuty_collect_error_recommend_error));
                    reportError("mf-productprotuijian-2_error", err);
                    return new BasicNetResult(false);
                }
            }
        }
        // Reached when sugGoods is missing or its first element is not an object.
        reportError("mf-productprotuijian-2_error", StatisticUtil.getStringById(R.string.cmuty_collect_error_recommend_error));
        return new BasicNetResult(false);
    }

    // drops the last item so the list holds an even number of goods
    private void removeOddGoods(List<?> goods) {
        int size = goods.size();
        if (size > 0 && size % 2 == 1) {
            int index = size - 1;
            // The index is an int, so this is List.remove(int index), not removal by value.
            goods.remove(index);
        }
    }

    /**
     * No validation is done; a count of 0 or less makes the parse loop size non-positive, so a
     * success with an empty list is returned.
     */
    public void setRequestParams( String sceneIds, String cityId,
                                 String clientCode, String userCode, String parameters, int count) {
        this.sceneIds = sceneIds;
        this.cityId = cityId;
        this.clientCode = clientCode;
        this.userCode = userCode;
        this.parameters = parameters;
        this.itemCount = count;
    }
}
