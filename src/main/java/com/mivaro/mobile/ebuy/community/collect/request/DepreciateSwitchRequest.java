/*
 * Reads four tab switches from the favorite service and packs them into a DAndPSwitch. The request
 * sends no parameters and sets its own 3000 ms timeout. Failures are reported and give a false
 * result without switch data.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.collect.model.DAndPSwitch;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class DepreciateSwitchRequest extends BaseTimedTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent, and null is returned rather than an empty list, as in
        // PromotionTagsRequest.
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "api/product/deprAndPromTabSwitch.do";
    }

    public SuningNetResult parseResult(JSONObject object) {
        String returnCode = object.optString("returnCode");
        String returnMsg = object.optString("returnMsg");
        BasicNetResult netResult;
        if ("0".equals(returnCode)) {
            // Each switch is true only when its field equals "on" exactly, so "ON", "off" or a
            // missing field all give false. The constructor order is depreciate, promotion,
            // subscribe, recommend.
            DAndPSwitch dAndPSwitch = new DAndPSwitch(
                    "on".equals(object.optString("depreciateTabSwitch")),
                    "on".equals(object.optString("promotionTabSwitch")),
                    "on".equals(object.optString("subscribeTabSwitch")),
                    "on".equals(object.optString("recommendTabSwitch")));
            netResult = new BasicNetResult(true, dAndPSwitch);
        } else {
            reportError("mf-productswitch-2_error", joinErrorCode(returnCode, returnMsg));
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public int getTimeoutMs() {
        return 3000;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResult((JSONObject) object);
    }
}
