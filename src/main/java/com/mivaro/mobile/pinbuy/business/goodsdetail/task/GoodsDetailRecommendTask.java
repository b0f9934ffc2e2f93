/*
 * Requests recommended goods for one product and parses the reply into a DetailsRecommendBean. The
 * constructor captures the user, client, product, vendor and city values. The overrides supply the
 * method code, the address and the query pairs for the request. The two callbacks turn the reply,
 * or the network error, into a BasicNetResult, and success requires a non-empty suggestion array.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DetailsRecommendBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailRecommendTask extends SuningJsonTask {
    private String userId;
    private String client;
    private String partnumber;
    private String vandor;
    private String cityId;

    public GoodsDetailRecommendTask(String userId, String client, String partnumber, String vandor, String cityId) {
        this.userId = userId;
        this.client = client;
        this.partnumber = partnumber;
        this.vandor = vandor;
        this.cityId = cityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/dyBase.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Seven pairs in a fixed order. The five constructor values go under the server's keys:
        // userId as "u", client as "c", partnumber as "parameter", vandor as "vendorId" and cityId
        // as "cityId". A fixed scene list and a count of 9 follow.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("u", userId));
        params.add(new BasicNameValuePair("c", client));
        params.add(new BasicNameValuePair("parameter", partnumber));
        params.add(new BasicNameValuePair("vendorId", vandor));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("sceneIds", "1-39"));
        params.add(new BasicNameValuePair("count", "9"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // This stays null when the key is absent or its value is not an array, because
        // optJSONArray returns null for a non-array value.
        JSONArray sugGoods = null;
        if (json.has("sugGoods")) {
            sugGoods = json.optJSONArray("sugGoods");
        }
        BasicNetResult result;
        // Success needs at least one suggested item, so a reply such as {"sugGoods":[]} yields a
        // failure with null data. When the array is non-empty, Gson maps the whole object, not
        // just the array.
        if (sugGoods != null && sugGoods.length() > 0) {
            DetailsRecommendBean detailsBean = new Gson().fromJson(json.toString(), DetailsRecommendBean.class);
            result = new BasicNetResult(true, detailsBean);
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Failures carry only the error's message text as data.
        return new BasicNetResult(false, error.getMessage());
    }
}
