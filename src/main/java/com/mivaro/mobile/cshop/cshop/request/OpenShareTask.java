/*
 * Opens a share by building a query string on OPEN_SHARE_URL from a share id, a dt value and an
 * optional token; no body is sent. One of the setParams overloads must be called before getUrl.
 * The reply is logged and passed back unchanged as a successful result, and network errors become
 * code -1000 with an empty message.
 */
package com.mivaro.mobile.cshop.cshop.request;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OpenShareTask extends SuningJsonTask {
    private String dt;
    private String shareId;
    private String token;

    /**
     * This overload leaves token untouched, so on a reused instance a token set earlier by the
     * three-argument overload is still sent.
     */
    public void setParams(String shareId, String dt) {
        this.shareId = shareId;
        this.dt = dt;
    }

    public void setParams(String shareId, String dt, String token) {
        this.shareId = shareId;
        this.dt = dt;
        this.token = token;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = null;
        try {
            // The token parameter is appended only when token is non-null and non-empty; otherwise
            // the URL carries just fromShareId and dt.
            if (!TextUtils.isEmpty(token)) {
                // Only shareId is URL-encoded as UTF-8, and it must be non-null because
                // URLEncoder.encode throws NullPointerException on null. dt and token go in as
                // given.
                url = MessageFormat.format(ConstantValues.OPEN_SHARE_URL + "fromShareId={0}&dt={1}&token={2}", URLEncoder.encode(shareId, "UTF-8"), dt, token);
            } else {
                url = MessageFormat.format(ConstantValues.OPEN_SHARE_URL + "fromShareId={0}&dt={1}", URLEncoder.encode(shareId, "UTF-8"), dt);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    public SuningNetResult parseResponse(JSONObject result) {
        SuningLog.i("OpenShareActivityTask", "onNetResponse: " + result);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1000, "");
    }
}
