/*
 * Fetches the category page's advertisement list from a fixed GET URL with no parameters, and
 * returns the first entry as a HomeBean.AdsBean inside a success result.
 */
package com.mivaro.mobile.pinbuy.business.category.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;

public class CateFragAdviseTask extends SuningJsonArrayTask {
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/channel/ads/LPGSearchPageAds.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONArray jsonArray) {
        SuningNetResult result;
        // Only element 0 is used; a null or empty array gives a failed result, so callers get no
        // ad to show.
        if (jsonArray != null && jsonArray.length() > 0) {
            // optString yields element 0 as text, which is then parsed into the bean.
            HomeBean.AdsBean advBean = SystemUtils.parseJsonToObject(jsonArray.optString(0), HomeBean.AdsBean.class);
            result = new BasicNetResult(true, advBean);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors are reported as failure without data, like an empty reply.
        return new BasicNetResult(false);
    }
}
