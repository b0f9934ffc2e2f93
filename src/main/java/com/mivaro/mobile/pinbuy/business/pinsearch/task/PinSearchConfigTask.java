/*
 * Fetches the search configuration, caches the parsed model and the allowed search-origin list in
 * SuningSP, and returns the model as the task result. A null response or a network error gives a
 * failed result and leaves both cached values as they were.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PinSearchConfigTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/searchConfig.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The request carries one fixed parameter, version=4, which no call changes.
        params.add(new BasicNameValuePair("version", "4"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            PinSearchConfigModel config = SystemUtils.parseJsonToObject(jsonObject.toString(), PinSearchConfigModel.class);
            SuningSP.getInstance().putObject("pin_search_CONFIG", config);

            String origin = "1,2,3,4,5,6"; //我们所需要的所有来源：搜索来源的范围是1~6
            // Falls back to the default when the model, its searchOrigin block or its data string
            // is missing or empty: data "2,5" is stored as-is, while data "" stores "1,2,3,4,5,6".
            if (config != null && config.searchOrigin != null && !TextUtils.isEmpty(config.searchOrigin.data)) {
                origin = config.searchOrigin.data;
            }
            SuningSP.getInstance().putPreferencesVal("pin_search_origin", origin);
            // Success is reported whenever a JSON object arrived, carrying the model exactly as
            // parsing returned it.
            return new BasicNetResult(true, config);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
