/*
 * Fetches one page of goods waiting for an arrival notice through a GET request and parses the
 * reply into GoodsCollect items. The page index is fixed at construction, and the page size is
 * always 20. The city code is read from the activity's location service when the request body is
 * built. parseResponse treats returnCode "0" as success: it logs elapsed time and parses items.
 * Any other code reports an error built from returnCode and returnMsg and returns a failure
 * result.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 到货通知商品列表
 */
public class UnarrivedGoodsRequest extends BaseTimedTask {
    private int pageIndex;

    private final SuningBaseActivity activity;

    public UnarrivedGoodsRequest(SuningBaseActivity activity, int pageIndex) {
        this.pageIndex = pageIndex;
        this.activity = activity;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageSize", String.valueOf(20)));
        // pageIndex is sent as currentPage as is, with no offset applied.
        params.add(new BasicNameValuePair("currentPage", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("channel", "2"));
        // The city code is looked up each time the body is built, not when the request is
        // constructed.
        params.add(new BasicNameValuePair("lesCityId", activity.getLocationService().getCityPDCode()));
        params.add(new BasicNameValuePair("appVersion", "20180510"));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "ajax/getunarrival.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Expects the reply to be a JSONObject; any other type throws ClassCastException.
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        // optString yields the empty string for a missing key, so a reply without returnCode fails
        // the "0" check.
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");

        if ("0".equals(returnCode)) {

            //记录日志
            reportElapsed();
            List<GoodsCollect> goodsList = GoodsCollect.parse(response.optJSONArray("items"));
            return new BasicNetResult(true, goodsList);
        } else {
            String err = joinErrorCode(returnCode, returnMsg);
            // The server's code and message are joined into a single error string under this
            // list's own error tag.
            reportError("mf-productarrivelist-2_error", err);
            return new BasicNetResult(false);
        }
    }

}
