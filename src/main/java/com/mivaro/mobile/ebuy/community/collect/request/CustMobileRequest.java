/*
 * Fetches the customer's mobile number with a GET request that sends no parameters. On returnCode
 * "0" the "note" field is decrypted with DesUtil and the plain number becomes the result's data.
 * Otherwise the server message, or a bare failure, is returned.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.collect.filter.DesUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustMobileRequest extends BaseTimedTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/getCustMobile.do";
    }

    public SuningNetResult parseResult(JSONObject object) {
        BasicNetResult netResult;
        String returnCode = object.optString("returnCode");
        String returnMsg = object.optString("returnMsg");
        if ("0".equals(returnCode)) {
            // The phone number comes encrypted in the "note" field
            String note = object.optString("note");
            // optString gives "" when note is missing, so DesUtil.decrypt then receives an empty
            // string rather than null.
            String decryptPhone = DesUtil.decrypt(note, "DES_KEY_PLACEHOLDER");
            netResult = new BasicNetResult(true, decryptPhone);
        } else if (!TextUtils.isEmpty(returnMsg)) {
            netResult = new BasicNetResult(-1, returnMsg);
        } else {
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResult((JSONObject) object);
    }
}
