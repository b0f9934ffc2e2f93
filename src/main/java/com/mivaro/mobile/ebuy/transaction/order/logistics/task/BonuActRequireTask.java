/*
 * Fetches the monthly activity code. No body parameters are sent to a fixed monthly JSON path.
 * onNetResponse walks data[0].mon_actCode.tag[0].elementName. A non-empty elementName comes back
 * as a successful result carrying that string; every other response shape returns null instead of
 * a failed result, so callers must handle a null return.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单iZone 查询月度活动的活动编码
 */
public class BonuActRequireTask extends CartBaseTask {
    private static final String TAG = "BonuActRequireTask";
    public BonuActRequireTask() {
        super(-1);
    }
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.LIB_SUNING_COM + "api/app/monthly.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; the URL alone defines the request.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Each level is read with opt methods and checked for null or length, so a missing key or
        // empty array at any depth falls through to the null return instead of throwing. For
        // example, {"data":[]} fails the length check and returns null.
        JSONArray returnData = json.optJSONArray("data");
        if(returnData != null && returnData.length() > 0){
            JSONObject orderItem = returnData.optJSONObject(0);
            if(orderItem != null){
                JSONObject mon_actCode = orderItem.optJSONObject("mon_actCode");
                if(mon_actCode != null){
                    JSONArray tagData = mon_actCode.optJSONArray("tag");
                    if(tagData != null && tagData.length() > 0){
                        JSONObject tagItem = tagData.optJSONObject(0);
                        if(tagItem != null){
                            String elementName = tagItem.optString("elementName");
                            // The value is logged before the emptiness check, so an empty name is
                            // logged too.
                            SuningLog.e(TAG,"elementName ="+elementName);
                            // optString returns an empty string for a missing key, so this check
                            // also covers an absent elementName.
                            if(!TextUtils.isEmpty(elementName)){
                                return new BasicNetResult(true, elementName);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
