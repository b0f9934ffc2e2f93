/*
 * Fetches all pending-review items of an order, named by order id and order item id in the URL
 * query, and returns them as a list of PublishWaitItem. Tracking treats return codes "1" and "0"
 * as normal and reports any other code with its message.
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

public class OrderDetailsTask extends TrackedEvaluateRequest {

    private String orderId;
    /**
     * Both ids come from setOrderIds and are appended to the query string as given, so setOrderIds
     * must be called before getApiPath.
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
        if (!TextUtils.equals("1", code) && !TextUtils.equals("0", code)) {
            reportError("review-nspfb-20061", buildErrorCode(code, msg));
        } else {
            trackEnd();
        }
        // Success needs code "1" and a non-empty array. Non-object entries are skipped, so an
        // array of three where one entry is a number yields a list of two, and an array holding
        // only non-objects still succeeds with an empty list.
        if (code != null && "1".equals(code)) {
            if (jsonObject.has("mobilePendOrderItemVOS")) {
                JSONArray jsonArray = jsonObject.optJSONArray("mobilePendOrderItemVOS");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<PublishWaitItem> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            PublishWaitItem item = new PublishWaitItem(object);
                            list.add(item);
                        }
                    }
                    return new BasicNetResult(true, list);
                }
            }
        }
        // Unlike the single-item task, this failure result carries no message, so returnMsg is not
        // passed on.
        return new BasicNetResult(false);
    }

    public void setOrderIds(String orderId, String orderItemId) {
        this.orderId = orderId;
        this.orderItemId = orderItemId;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM +
                "mobile/getDetailOrders.do?omsOrderItemId=" + orderItemId + "&omsOrderId=" + orderId;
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
