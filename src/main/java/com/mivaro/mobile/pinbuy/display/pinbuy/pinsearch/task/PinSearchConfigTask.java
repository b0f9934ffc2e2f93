/*
 * Fetches the search settings and copies four of them into a PinSearchConfigModel. Each setting is
 * expected as an object whose data field holds the value. A setting that is absent, not an object,
 * or lacks data leaves its model field null. A non-null reply always counts as success, even when
 * every setting is missing; a null reply or a network error counts as failure.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchConfigModel;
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
        // A fixed value, and the only parameter sent.
        params.add(new BasicNameValuePair("version", "3"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result = null;
        if (jsonObject != null) {
            PinSearchConfigModel model = new PinSearchConfigModel();
            // Reused for all four sections. Each is read independently, so one malformed section
            // does not stop the others from being copied.
            JSONObject obj;
            if (jsonObject.has("searchSwitch")) {
                obj = jsonObject.optJSONObject("searchSwitch");
                if (obj != null) {
                    if (obj.has("data")) {
                        // optString turns non-string data, such as a number, into its text form.
                        model.searchSwitch = obj.optString("data");
                    }
                }
            }

            if (jsonObject.has("searchDefaultKeyword")) {
                obj = jsonObject.optJSONObject("searchDefaultKeyword");
                if (obj != null) {
                    if (obj.has("data")) {
                        model.searchDefaultKeyword = obj.optString("data");
                    }
                }
            }

            if (jsonObject.has("searchHotKeywords")) {
                obj = jsonObject.optJSONObject("searchHotKeywords");
                if (obj != null) {
                    if (obj.has("data")) {
                        model.searchHotKeywords = obj.optString("data");
                    }
                }
            }

            if (jsonObject.has("searchOrigin")) {
                obj = jsonObject.optJSONObject("searchOrigin");
                if (obj != null) {
                    if (obj.has("data")) {
                        model.searchOrigin = obj.optString("data");
                    }
                }
            }
            // The model is returned even when all four fields are still null, so callers must
            // handle missing settings.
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
