/*
 * Network task that sends a string the caller has prepared to the queryProdNum gateway as the
 * "data" parameter. Only success or failure comes back: code "1" gives a success result with no
 * data, and any other code gives a failure carrying the server msg.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单时查询产品
 */
public class Cart1ProdNumTask extends CartBaseTask {

    /**
     * Sent as given; nothing here builds or checks its content.
     */
    private final String param;

    public Cart1ProdNumTask(String param) {
        super(-1);
        this.param = param;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/queryProdNum.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("data", param));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Only the exact string "1" counts as success; a missing code is treated as failure.
        if ("1".equals(response.optString("code"))) {
            onResponsSuccess();
            return new BasicNetResult(true);
        }
        onResponsFail(response.optString("code"), response.optString("msg"));
        // The failure result holds only msg, which is an empty string when the server sends none.
        return new BasicNetResult(response.optString("msg"));
    }
}
