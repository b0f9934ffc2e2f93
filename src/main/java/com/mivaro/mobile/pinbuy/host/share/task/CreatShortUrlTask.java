/*
 * Asks a remote service for a shortened form of a long URL and reports the short link as a result.
 * The long URL travels percent-encoded in the query string, so the request body stays empty. A
 * JSON reply counts as success only when its "code" field is "1", with "data" as the payload.
 */
package com.mivaro.mobile.pinbuy.host.share.task;

import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function:获取二维码短链
 */
public class CreatShortUrlTask extends SuningJsonTask {

    private String longUrl;

    public CreatShortUrlTask(String url) {
        longUrl = url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Uri.encode escapes characters such as & and ? in the long URL, so they cannot split off
        // extra query parameters.
        return SuningUrl.T_SUNING_CN + "qrcode/buildShortUrl?longUrl=" + Uri.encode(longUrl);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        String returnCode = jsonObject.optString("code");
        if (!TextUtils.isEmpty(returnCode) && "1".equals(returnCode)) {
            // optString yields an empty string when "data" is absent, so a success can carry an
            // empty link.
            String data = jsonObject.optString("data");
            result = new BasicNetResult(true, data);
        } else {
            // A missing or any other code becomes a failure without data.
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors pass on only the error's message.
        return new BasicNetResult(error.getMessage());
    }
}
