/*
 * Issues a GET to a URL handed over whole at construction, with no request body and no host
 * prepended. onNetResponse casts the reply to JSONObject and passes it to parseResponse.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

public class UrlJsonTask extends SuningJsonTask {
    /**
     * The "" default is replaced by the constructor's argument, so a null passed in reaches getUrl
     * as null.
     */
    private String url = "";

    public UrlJsonTask(String url) {
        this.url = url;
    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask#getMethod()
     */
    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask#getUrl()
     */
    @Override
    public String getUrl() {
        return url;
    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask#getRequestBody()
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        return null;

    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.ebuy.snsdk.net.task.SuningResponseTask#onNetErrorResponse(com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError)
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }
}
