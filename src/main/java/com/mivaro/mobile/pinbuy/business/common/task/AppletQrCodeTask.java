/*
 * Requests a QR code string for a given type and id from a fixed endpoint whose host depends on
 * the build environment. setParams must be called before the request, since getRequestBody reads
 * both fields as query pairs. The JSON reply becomes a success result carrying the data string
 * only when code is "1". Every other reply and any network error give a failed result.
 */
package com.mivaro.mobile.pinbuy.business.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppletQrCodeTask extends SuningJsonTask {
    private String mType, mParamID;

    public void setParams(String type, String paramID) {
        mType = type;
        mParamID = paramID;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        String url;
        // The match ignores case, and any other environment value goes to the pre host.
        if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            url = "http://mfs-prd.example/";
        } else {
            url = "http://mfs-pre.example/";
        }
        url += "mfs-web/applet/appletGetQrCode.do";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("type", mType));
        lists.add(new BasicNameValuePair("paramId", mParamID));
        return lists;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        if (jsonObject != null) {
            String code = "";
            if (jsonObject.has("code")) {
                code = jsonObject.optString("code");
            }
            // optString turns a numeric code into text, so both "1" and 1 count as success, while
            // a missing code fails. For example, {"code":"1"} with no data key gives success with
            // an empty string.
            if ("1".equals(code)) {
                String data = "";
                if (jsonObject.has("data")) {
                    data = jsonObject.optString("data");
                }
                result = new BasicNetResult(true, data);
            } else {
                result = new BasicNetResult(false);
            }
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
