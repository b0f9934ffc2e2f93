/*
 * Fetches the list of review activities (coupons) from the review service and turns each entry
 * into an AdListInfo. The request has no body parameters and only the fixed path identifies it.
 * The result is successful only when the server reports returnCode "1" and sends at least one
 * entry. Every other response, and any network error, becomes a plain failed result with no data.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.model.AdListInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *查询评价优惠券
 */
public class GetActivitysTask extends SuningJsonTask{


    @Override
    public int getMethod() {
        return 0;
    }
    @Override
    public String getUrl() {
        // Fixed endpoint on the review base URL. No per-request state exists, so one instance
        // needs no setup before it runs.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getActivitys.do";
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        // Sends an empty parameter list. The request is identified by the path alone.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }
    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String returnCode = json.optString("returnCode");
        // Here success is returnCode "1", unlike the order tasks in this package, which test for
        // "0".
        if(null!=returnCode && "1".equals(returnCode)){
            if(json.has("list")) {
                JSONArray jsonArray = json.optJSONArray("list");
                // When "list" exists but is not an array, optJSONArray gives null and the length
                // is treated as 0.
                int len = null == jsonArray ? 0 : jsonArray.length();
                ArrayList<AdListInfo> AdListInfos= new ArrayList<AdListInfo>();
                for(int i=0;i<len; i++){
                    // Each element goes to AdListInfo as-is. optJSONObject returns null for an
                    // element that is not an object.
                    AdListInfos.add(new AdListInfo(jsonArray.optJSONObject(i)));
                }
                // An empty list is reported as failure, so callers can treat success as meaning
                // there is at least one activity to show.
                if (AdListInfos.size() > 0) {
                    return new BasicNetResult(true, AdListInfos);
                }
            }
        }

        return   new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors are folded into the same failed result as a bad response, so callers
        // cannot tell the two apart.
        return new BasicNetResult(false);
    }
}
