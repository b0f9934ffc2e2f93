/*
 * Fetches a fixed recommendation list from a static JSON path with no request parameters. It hands
 * the whole reply to the shared parser to build a PinSearchRecModel. A non-null reply is wrapped
 * as success with whatever model the parser returns; a null reply or a network error gives a
 * failure result with no model.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 猜你想找
 */

public class PinSearchRecommendTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/channel/enrolls_8_1_1001_1_10.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Nothing is sent beyond the fixed URL, so there is no parameter list.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result = null;
        if(jsonObject != null) {
            PinSearchRecModel model = SystemUtils.parseJsonToObject(jsonObject.toString(), PinSearchRecModel.class);
            result = new BasicNetResult(true, model);
        }else{
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }
}
