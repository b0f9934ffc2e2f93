/*
 * Loads an ad configuration JSON file named by a page code and turns the tag entries of its first
 * data element into a list of SLevelModel. setPagecode must run before getUrl, or the path
 * contains the text "null". Unlike the CartBaseTask subclasses it registers no statistics, and a
 * network error simply yields a failed result.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SLevelModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description :按页面编码查询广告配置
 */
public class SLevelAdsTask extends SuningJsonTask {

    private String pagecode;

    public void setPagecode(String pagecode) {
        this.pagecode = pagecode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The page code goes into the path as given, with no encoding; for example "abc" gives
        // LIB_SUNING_COM + "api/cp/json/abc.json".
        return SuningUrl.LIB_SUNING_COM + "api/cp/json/" + pagecode + ".json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body parameters; everything the server needs is in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String code = response.optString("code");
        BasicNetResult result = null;
        JSONArray data = null;
        // A successful result needs four things: code "1", a non-empty data array, a first element
        // that is an object, and a non-empty tag array inside it. Every other path ends in a false
        // result.
        if ("1".equals(code)) {
            if (response.has("data")) {
                data = response.optJSONArray("data");
            }
            if (data != null && data.length() > 0) {
                // Only the first data element is read; any later elements are ignored.
                JSONObject obj = data.optJSONObject(0);
                if (obj != null) {
                    JSONArray tag = null;
                    if (obj.has("tag")) {
                        tag = obj.optJSONArray("tag");
                    }
                    if (tag != null && tag.length() > 0) {
                        List<SLevelModel> list = new ArrayList<>();
                        for (int i = 0; i < tag.length(); i++) {
                            JSONObject json = tag.optJSONObject(i);
                            // Entries in tag that are not objects are skipped, so the list can be
                            // shorter than tag, or even empty while still marked successful.
                            if (json != null) {
                                SLevelModel model = new SLevelModel(json);
                                list.add(model);
                            }
                        }
                        return new BasicNetResult(true, list);
                    }
                }
            }
            result = new BasicNetResult(false);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    /**
     * 错误返回
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
