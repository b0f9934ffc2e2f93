/*
 * Fetches the pending-review detail of a single order item by appending its id to a review
 * endpoint URL, and turns the first entry of the returned item list into a PublishWaitItem. Return
 * codes "1" and "0" end tracking normally; any other code is reported along with its message.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PublishWaitItem;
import com.mivaro.mobile.ebuy.community.evaluate.request.TrackedEvaluateRequest;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailTask extends TrackedEvaluateRequest {

    /**
     * Must be set through setOrderItemId before getApiPath is called; it is appended to the query
     * string as given.
     */
    private String orderItemId;

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("returnCode");
        String msg = jsonObject.optString("returnMsg");
        // optString yields "" for a missing returnCode, which is neither "1" nor "0", so a
        // response without a code is reported as an error.
        if (!TextUtils.equals("1", code) && !TextUtils.equals("0", code)) {
            reportError("review-nspfb-20058", buildErrorCode(code, msg));
        } else {
            trackEnd();
        }
        // Only code "1" with a non-empty array whose first entry is a JSON object succeeds; later
        // entries are ignored. Code "0" is tracked as normal yet still returns a failure carrying
        // returnMsg.
        if (code != null && "1".equals(code)) {
            if (jsonObject.has("mobilePendOrderItemVOS")) {
                JSONArray jsonArray = jsonObject.optJSONArray("mobilePendOrderItemVOS");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject object = jsonArray.optJSONObject(0);
                    if (object != null) {
                        PublishWaitItem item = new PublishWaitItem(object);
                        return new BasicNetResult(true, item);
                    }
                }
            }
        }
        return new BasicNetResult(-1, msg);
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM +
                "mobile/getDetailOrder.do?omsOrderItemId=" + orderItemId;
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> value = new ArrayList<>();
        return value;
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate." +
                "pushnew.activity.PublishMoreProEvaActivity";
    }

    @Override
    protected String getStatisticsPageName() {
        return "appnewspfb_orderitemdetail";
    }
}
