/*
 * Loads the list of ads for the evaluation pages with a GET request that has no parameters, and
 * maps the JSON reply to WaitEvaluateAdInfo items. onNetResponse casts the raw reply to JSONObject
 * and hands it to parseAdResponse. Network errors become a -1 result with empty text.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaluateAdInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateAdListRequest extends EvaluateListTask {
    /**
     * Entries that are not objects are skipped and the scan goes on. At the first ad missing
     * either imageUrl or activityUrl, the loop stops, and everything after that ad is ignored.
     */
    private ArrayList<WaitEvaluateAdInfo> parseAdList(JSONArray adArray) {
        ArrayList<WaitEvaluateAdInfo> adList = new ArrayList<WaitEvaluateAdInfo>();
        int adArrayLength = adArray == null ? 0 : adArray.length();
        for (int i = 0; i < adArrayLength; i++) {
            JSONObject adObj = adArray.optJSONObject(i);
            if (adObj != null) {
                String imgUrl = adObj.optString("imageUrl");
                String toUrl = adObj.optString("activityUrl");
                if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(toUrl)) {
                    break;
                } else {
                    adList.add(new WaitEvaluateAdInfo(imgUrl, toUrl));
                }
            }
        }
        return adList;
    }

    public SuningNetResult parseAdResponse(JSONObject json) {
        // Success needs both returnCode "1" and an adList key. If the key holds something other
        // than an array, optJSONArray returns null and the result is an empty list, not a failure.
        return "1".equals(json.optString("returnCode")) && json.has("adList") ? new BasicNetResult(true, parseAdList(json.optJSONArray("adList"))) : new BasicNetResult(-1, "");
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getActivyty/aa.htm";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseAdResponse((JSONObject) result);
    }
}
