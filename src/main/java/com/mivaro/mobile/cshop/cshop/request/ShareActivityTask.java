/*
 * Builds a query-string request to the share-activity address from a share id, a dt value and an
 * optional token. Only the share id is URL-encoded, as UTF-8; dt and token are inserted as given.
 * The reply is wrapped as success, and errors become a -1000 result.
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

public class ShareActivityTask extends SuningJsonTask {
    private String shareId;
    private String dt;
    private String token;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public void setParams(String shareId, String dt) {
        this.shareId = shareId;
        this.dt = dt;
    }

    /**
     * setParams leaves an earlier token in place, so once a token is set, later URLs keep
     * including it.
     */
    public void setParamsWithToken(String shareId, String dt, String token) {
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
            // A non-empty token adds a third parameter. For example, shareId "a b", dt 1 and no
            // token give SHARE_ACTIVITY_URL plus shareId=a+b&dt=1, since URLEncoder turns a space
            // into a plus.
            if (!TextUtils.isEmpty(token)) {
                url = ConstantValues.SHARE_ACTIVITY_URL + "shareId={0}&dt={1}&token={2}";
                // shareId must be non-null: URLEncoder.encode throws NullPointerException on null,
                // which this catch does not handle.
                url = MessageFormat.format(url, URLEncoder.encode(shareId, "UTF-8"), dt, token);
            } else {
                url = ConstantValues.SHARE_ACTIVITY_URL + "shareId={0}&dt={1}";
                url = MessageFormat.format(url, URLEncoder.encode(shareId, "UTF-8"), dt);
            }
        } catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, url stays null and null is returned.
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("DoShareActivityTask", "onNetResponse: " + response);
        BasicNetResult result = new BasicNetResult(true, response);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorResponse) {
        BasicNetResult result = new BasicNetResult(-1000, "");
        return result;
    }
}
