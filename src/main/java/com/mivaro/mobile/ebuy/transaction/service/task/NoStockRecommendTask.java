/*
 * Fetches recommended goods for out-of-stock items and turns the reply into a list of
 * CartRecommendModel. setParams must be called before the request body is built, because parameter
 * and cityId are only set there. onNetResponse reads only the first entry of sugGoods and builds
 * one model for each non-null entry in its skus array.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.model.CartRecommendModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoStockRecommendTask extends CartBaseTask {
    private String parameter;
    private String cityId;
    public static final int NO_STORE_RECOM = 5;

    public NoStockRecommendTask() {
        super(-1);
    }

    public void setParams(String parameter, String cityId) {
        // Without this call both values are still null when getRequestBody runs.
        this.parameter = parameter;
        this.cityId = cityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        //无货推荐
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommendv2/biz.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return getNoStorkRequestBody();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        JSONArray sugGoodsArray = jsonObject.optJSONArray("sugGoods");
        if (sugGoodsArray != null) {
            JSONObject jsonBiz = sugGoodsArray.optJSONObject(0);
            if (jsonBiz != null) {
                String resCode = jsonBiz.optString("resCode", "");
                // A resCode of "02" is returned as a failure with no payload, before any skus are
                // read.
                if ("02".equals(resCode)) {
                    return new BasicNetResult(false, null);
                }
                List<CartRecommendModel> list = new ArrayList<>();
                JSONArray skusArray = jsonBiz.optJSONArray("skus");
                if (skusArray != null) {
                    for (int i = 0; i < skusArray.length(); i++) {
                        // optJSONObject yields null for an element that is not an object, and such
                        // elements are skipped.
                        JSONObject jsonObject1 = skusArray.optJSONObject(i);
                        if (jsonObject1 != null) {
                            CartRecommendModel cartRecommend = new CartRecommendModel(jsonObject1);
                            list.add(cartRecommend);
                        }
                    }
                    // An empty skus array still gives a successful result, with an empty list.
                    return new BasicNetResult(true, list);
                }
            }
        }
        // Reached when sugGoods, its first entry or that entry's skus is missing.
        return new BasicNetResult(false, null);
    }

    private List<NameValuePair> getNoStorkRequestBody() {
        List<NameValuePair> httpParams = new ArrayList<>();
        httpParams.add(new BasicNameValuePair("parameter", parameter));
        httpParams.add(new BasicNameValuePair("sceneIds", "10-53"));
        // sceneIds and count are fixed values sent with every request.
        httpParams.add(new BasicNameValuePair("count", "16"));
        httpParams.add(new BasicNameValuePair("cityId", cityId));
        return httpParams;
    }
}
