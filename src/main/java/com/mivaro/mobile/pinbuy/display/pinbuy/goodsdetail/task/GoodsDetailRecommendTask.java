/*
 * Asks the recommendation service for suggestions tied to one product, sending u, c, the part
 * number, vendor and city plus a fixed scene list and count. Unlike the goods tasks, success is
 * not read from a code field. A response counts as success only when it holds a non-empty
 * "sugGoods" array, and then Gson maps the whole response into DetailsRecommendBean. Anything else
 * yields failure with a null bean, and transport errors yield failure carrying the message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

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
    private String u;
    private String c;
    private String partnumber;
    private String vandor;
    private String cityId;

    public GoodsDetailRecommendTask(String u, String c, String partnumber,
                                    String vandor, String cityId) {
        this.u = u;
        this.c = c;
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
        // The path ends in ".jsonp", yet onNetResponse receives an already parsed JSONObject.
        return SuningUrl.TUIJIAN_SUNING_COM
                + "recommend-portal/dyBase.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("u", u));
        params.add(new BasicNameValuePair("c", c));
        // The part number goes out as "parameter" and the vendor as "vendorId", not under the
        // partnumber and vandor names the goods tasks use.
        params.add(new BasicNameValuePair("parameter", partnumber));
        params.add(new BasicNameValuePair("vendorId", vandor));
        params.add(new BasicNameValuePair("cityId", cityId));
        // sceneIds and count are the same on every request; only the five constructor values vary.
        params.add(new BasicNameValuePair("sceneIds", "1-39"));
        params.add(new BasicNameValuePair("count", "9"));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray array = null;
        // The has check leaves array null when the key is absent, and optJSONArray also returns
        // null when the value is not an array. Null and an empty array both fall to failure.
        if (json.has("sugGoods")) {
            array = json.optJSONArray("sugGoods");
        }
        BasicNetResult result = null;
        if (array != null && array.length() > 0) {
            Gson gson = new Gson();
            // Parses the whole response rather than just the array, so other top-level fields also
            // map into the bean.
            DetailsRecommendBean detailsRecommendBean = gson.fromJson(json.toString(), DetailsRecommendBean.class);

            result = new BasicNetResult(true, detailsRecommendBean);
        } else {// 失败
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
