/*
 * Queries queryOtherPayShareInfo.do over GET for a single order, sending the order id, a fixed
 * client type and the OFS cart version. Like the red-packet task, retCode only picks which
 * base-class hook runs. The returned result is always successful and wraps an OtherPayInfo built
 * from the whole response, even when the server reports an error.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.OtherPayInfo;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryOtherPayShareInfoTask extends CartBaseTask {

    private String orderId;

    public QueryOtherPayShareInfoTask(String orderId) {
        super(R.string.other_pay_share_page);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/queryOtherPayShareInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> body = new ArrayList<>();
        // The order id is not trimmed, unlike in the pay-submit tasks.
        body.add(new BasicNameValuePair("orderId", orderId));
        body.add(new BasicNameValuePair("clientType", "android"));
        body.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));

        return body;

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

        SuningNetResult result;
        String code = response.optString("retCode");
        String msg = response.optString("errMsg");
        // A missing retCode becomes "" through optString, so it counts as a failure for the hook.
        if ("0".equals(code)) {
            onResponsSuccess();
        } else {
            onResponsFail(code, msg);
        }
        // This is built on both branches, so callers have to read OtherPayInfo to find out whether
        // the query failed.
        result = new BasicNetResult(true, new OtherPayInfo(response));

        return result;
    }

}
