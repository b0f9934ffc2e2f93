/*
 * Fetches the address from the user's history cart with a parameterless GET and copies the fields
 * of its data object into a new DeliveryInfo. Success needs a non-null reply, code "1" and a JSON
 * object under data. Every other outcome, including a network error, returns a failure with no
 * payload.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.List;

import org.json.JSONObject;

public class PinTwiceBuyTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The task sends no parameters of its own.
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/private/app/historyCart.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject resultObj) {
        if (resultObj != null) {
            // A missing code becomes "" and the method falls through to failure.
            String errorCode = resultObj.has("code") ? resultObj.optString("code") : "";
            if ("1".equals(errorCode)) {

                JSONObject resultData = null;
                if (resultObj.has("data")) {
                    resultData = resultObj.optJSONObject("data");
                }
                if (resultData != null) {
                    DeliveryInfo info = new DeliveryInfo();
                    // Each field takes the JSON value when its key exists and "" otherwise, so
                    // none of these twelve fields is left null. The JSON key deliveryArea feeds
                    // deliverRegionCode; every other key matches its field name. Example: data
                    // {"cityCode":"025"} gives cityCode "025" and "" in the other eleven fields.
                    info.cityCode = resultData.has("cityCode") ? resultData.optString("cityCode") : "";
                    info.cityName = resultData.has("cityName") ? resultData.optString("cityName") : "";
                    info.deliverRegionCode = resultData.has("deliveryArea") ? resultData.optString("deliveryArea") : "";
                    info.detailAddress = resultData.has("detailAddress") ? resultData.optString("detailAddress") : "";
                    info.districtCode = resultData.has("districtCode") ? resultData.optString("districtCode") : "";
                    info.districtName = resultData.has("districtName") ? resultData.optString("districtName") : "";
                    info.provinceCode = resultData.has("provinceCode") ? resultData.optString("provinceCode") : "";
                    info.provinceName = resultData.has("provinceName") ? resultData.optString("provinceName") : "";
                    info.receiverMobile = resultData.has("receiverMobile") ? resultData.optString("receiverMobile") : "";
                    info.receiverName = resultData.has("receiverName") ? resultData.optString("receiverName") : "";
                    info.townCode = resultData.has("townCode") ? resultData.optString("townCode") : "";
                    info.townName = resultData.has("townName") ? resultData.optString("townName") : "";
                    return new BasicNetResult(true, info);
                }
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Carries no error detail, so callers see the same result as for a bad reply.
        return new BasicNetResult(false);
    }

}
