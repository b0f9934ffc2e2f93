/*
 * Loads the pending-review details of one order item and wraps the reply's orderItemVO object in a
 * WaitEvaOrderItemListItem. The item id from setOrderItemId travels in the URL query string, so
 * buildParams sends nothing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaOrderItemListItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderItemDetailRequest extends TrackedEvaluateRequest {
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
    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult netResult;
        String code = response.optString("returnCode");
        String msg = response.optString("returnMsg");
        // Codes "1" and "0" both count as a successful call for timing statistics, but only "1"
        // can yield data. Every other code is reported with the "code_message" text from
        // buildErrorCode.
        if (!TextUtils.equals("1", code) && !TextUtils.equals("0", code)) {
            reportError("review-spfb-20030", buildErrorCode(code, msg));
        } else {
            trackEnd();
        }
        // A "0" reply, or a "1" reply without orderItemVO, gives a plain failed result with no
        // payload.
        if (null != code && "1".equals(code) && response.has("orderItemVO")) {
            JSONObject object = response.optJSONObject("orderItemVO");
            WaitEvaOrderItemListItem orderItemDetail = new WaitEvaOrderItemListItem(object);
            netResult = new BasicNetResult(true, orderItemDetail);
        } else {
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }


    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    @Override
    public String getApiPath() {
        // An id "42" gives a URL ending in getDetailPending.do?omsOrderItemId=42.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getDetailPending.do?omsOrderItemId=" + orderItemId;
    }

    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    @Override
    protected String getStatisticsPageName() {
        return "appspfb_orderitemdetail";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
    }
}
