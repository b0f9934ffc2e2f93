/*
 * Asks the server whether the current user has passed real-name checks and turns the JSON reply
 * into a result. The URL is fixed and no parameter list is supplied. Success carries the
 * isRealName integer as its payload, and any other outcome yields a failed result with no payload.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询实名状态TASK
 */
public class CheckEppRealNameTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/private/realNameCheck.do";
    }

    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult bResult = new BasicNetResult(false);
        // Success requires code to equal the string "1". A missing code becomes an empty string,
        // so the failed result created above is returned.
        String code = response.has("code") ? response.optString("code") : "";
        if ("1".equals(code)) {
            JSONObject data = response.has("data") ? response.optJSONObject("data") : null;
            if (data != null) {
                int isRealName;
                if (data.has("isRealName")) {
                    isRealName = data.optInt("isRealName");
                } else {
                    // An absent isRealName still counts as success and is reported as 0.
                    isRealName = 0;
                }
                bResult = new BasicNetResult(true, isRealName);
            }
        }
        return bResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error is not inspected, so a transport failure gives the same failed result as a bad
        // reply.
        return new BasicNetResult(false);
    }

}
