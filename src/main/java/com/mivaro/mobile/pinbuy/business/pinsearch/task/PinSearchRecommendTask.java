/*
 * Loads a recommendation listing from a fixed JSON path and returns it parsed as
 * PinSearchRecModel. The request has no parameters and the path is built from no task state, so
 * every call asks for the same resource. A null body or a network error gives a failed result with
 * no payload.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class PinSearchRecommendTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/channel/enrolls_12_1_1001_1_10.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            PinSearchRecModel bean = SystemUtils.parseJsonToObject(jsonObject.toString(), PinSearchRecModel.class);
            // Success depends only on a non-null body, and the parsed bean is passed on without
            // any check of its contents.
            return new BasicNetResult(true, bean);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
