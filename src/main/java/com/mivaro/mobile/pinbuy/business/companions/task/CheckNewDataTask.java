/*
 * Fetches whether new friend-circle data exists, for the corner badge, and turns the JSON reply
 * into a CheckNewDataBean wrapped in a result object. The overrides supply the method code, a
 * fixed URL and no body parameters. The two response hooks map a reply or a network error to a
 * success or failure result.
 */
package com.mivaro.mobile.pinbuy.business.companions.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.companions.bean.CheckNewDataBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 更新角标(拼友圈相关)
 */
public class CheckNewDataTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // No customer number, page or other value goes into this URL, unlike the path-encoded
        // tasks in this package, so every call sends the same request.
        return SuningUrl.PIN_M_SUNING_COM + "pgs/pinFriend/gateway/ifContainNewDada.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returning null rather than an empty list means no body parameters are supplied.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        // A null JSON object gives a failure result with no payload. Any non-null object counts as
        // success, because the parsed bean is not inspected before success is set.
        if (jsonObject != null) {
            CheckNewDataBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), CheckNewDataBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error details are dropped, so callers only see a failed result.
        return new BasicNetResult(false);
    }
}
