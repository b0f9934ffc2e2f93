/*
 * Fetches one page of favorited products for the price-notice list and parses it into GoodsCollect
 * items. Each request asks for a fixed page of 20 starting at startIndex, scoped to the city code
 * from the activity's location service. onNetResponse sends the JSON reply to parseResponse, which
 * reports either the elapsed time or an error.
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

public class PriceNoticeTask extends BaseTimedTask {
    private final SuningBaseActivity activity;
    /**
     * Sent unchanged as the startIndex parameter, always paired with a page size of 20.
     */
    private int startIndex;

    public PriceNoticeTask(SuningBaseActivity activity, int startIndex) {
        super();
        this.startIndex = startIndex;
        this.activity = activity;
    }

    public SuningNetResult parseResponse(JSONObject vo) {
        SuningNetResult result;
        String code = vo.optString("returnCode");
        String msg = vo.optString("returnMsg");

        // Elapsed time is reported only for a "0" reply, so failed calls never count toward
        // timing. On success the parsed list becomes the result's payload.
        if ("0".equals(code)) {
            List<GoodsCollect> productfavoritevo = GoodsCollect.parse(vo.optJSONArray("productfavoritevo"));
            reportElapsed();
            result = new BasicNetResult(true, productfavoritevo);
        } else {
            reportError("mf-productdownpricelist-2_error", joinErrorCode(code, msg));
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("pageSize", String.valueOf(20)));
        parameters.add(new BasicNameValuePair("startIndex", String.valueOf(startIndex)));
        // The location service is read each time the request is built, so the city code is current
        // at send time rather than at construction.
        parameters.add(new BasicNameValuePair("lesCityId", activity.getLocationService().getCityPDCode()));
        parameters.add(new BasicNameValuePair("appVersion", ProductListTask.APP_VERSION));
        return parameters;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "api/price/priceNoticeList.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

}
