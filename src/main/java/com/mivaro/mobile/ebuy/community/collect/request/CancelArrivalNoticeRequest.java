/*
 * Sends a request that removes the arrival notice for one product in one shop. The part number and
 * shop id go into getRequestBody, and getUrl joins the favorite base URL with getApiPath.
 * getApiPath and isArrivalNotice are protected hooks, so a subclass can point at another endpoint
 * and switch the error key that parseResult reports to the price-drop one.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CancelArrivalNoticeRequest extends BaseTimedTask {

    private String partnumber;

    private String shopId;

    /**
     * The shop id is stored as given; unlike the add requests, an empty value gets no default.
     */
    public CancelArrivalNoticeRequest(String shopId, String partnumber) {
        this.shopId = shopId;
        this.partnumber = partnumber;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("partnumber", this.partnumber));
        params.add(new BasicNameValuePair("shopId", this.shopId));
        return params;
    }

    protected String getApiPath() {
        return "api/arrival/removeProdArrivalNotice.do";
    }

    protected boolean isArrivalNotice(){
        return true;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + getApiPath();
    }

    /**
     * Any returnCode other than "0", including a missing one read as "", is reported. The result
     * always carries returnMsg, which is an empty string when the reply has none.
     */
    public SuningNetResult parseResult(JSONObject object) {
        String returnCode = object.optString("returnCode");
        String returnMsg = object.optString("returnMsg");
        boolean success = "0".equals(returnCode);
        if (!success) {
            // isArrivalNotice returns true in this class, so the price-drop key is reached only
            // through an override.
            reportError(isArrivalNotice() ? "mf-productcancelarrive-2_error" : "mf-productcanceldownprice-2_error",
                    joinErrorCode(returnCode, returnMsg));
        }
        return new BasicNetResult(success, returnMsg);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResult((JSONObject) object);
    }
}
