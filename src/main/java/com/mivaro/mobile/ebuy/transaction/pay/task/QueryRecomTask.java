/*
 * Requests recommended goods from paramsBiz.jsonp on the recommendation host, extending
 * SuningJsonTask directly rather than CartBaseTask, so no success or fail hooks run. The body
 * sends the customer number as u, the device id as c, at most two parameters entries, a fixed
 * scene id, the city id and a count of 20. The reply's first sugGoods entry is read; unless its
 * resCode is "02", each object in its skus array becomes a CartRecommendModel. Every other
 * outcome, network errors included, returns a result with an empty message.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推荐商品接口
 *
 */
public class QueryRecomTask extends SuningJsonTask {
    private String deviceId;
    private String custNum;
    private String cityId;
    /**
     * Only the first two entries are ever sent; the rest are ignored.
     */
    private List<String> parameterList;

    public QueryRecomTask(List<String> parameterList, String deviceId, String custNum, String cityId) {
        this.parameterList = parameterList;
        this.deviceId = deviceId;
        this.custNum = custNum;
        this.cityId = cityId;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommend/paramsBiz.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        body.add(new BasicNameValuePair("u", custNum));
        body.add(new BasicNameValuePair("c", deviceId));
        // For ["a","b","c"], count becomes 1 and adds a, then 2 and adds b, then 3 > 2 and breaks,
        // so two pairs share the key "parameters".
        if (parameterList != null && !parameterList.isEmpty()) {
            int count = 0;
            for (String parameter : parameterList) {
                if (++count > 2) {
                    break;
                }
                body.add(new BasicNameValuePair("parameters", parameter));
            }
        } else {
            // A null or empty list still sends the key, with an empty value.
            body.add(new BasicNameValuePair("parameters", ""));
        }
        body.add(new BasicNameValuePair("sceneIds", "18-2"));
        body.add(new BasicNameValuePair("cityId", cityId));
        // The count is sent as the fixed string "20".
        body.add(new BasicNameValuePair("count", "20"));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONArray jsonarry = response.optJSONArray("sugGoods");
        if (jsonarry != null && jsonarry.length() > 0) {
            // Only index 0 is read; any later sugGoods entries are ignored.
            JSONObject json = jsonarry.optJSONObject(0);
            // Defaulting to "" means a missing resCode is not "02" and the skus are still parsed.
            String code = json.optString("resCode", "");
            if (!"02".equals(code)) {
                ArrayList<CartRecommendModel> datas = new ArrayList<CartRecommendModel>();
                JSONArray array = json.optJSONArray("skus");
                // A non-empty array yields success even if no element is an object; for example,
                // skus [1,2] gives success with an empty list.
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        // Non-object elements are skipped rather than failing the whole parse.
                        if (obj != null) {
                            CartRecommendModel model = new CartRecommendModel(obj);
                            datas.add(model);
                        }
                    }
                    return new BasicNetResult(true, datas);
                }
            }
        }
        // Reached when sugGoods is missing or empty, resCode is "02", or skus is missing or empty.
        return new BasicNetResult("");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Builds the same empty-message result as the no-data case, so the two look the same to
        // callers.
        return new BasicNetResult("");
    }
}
