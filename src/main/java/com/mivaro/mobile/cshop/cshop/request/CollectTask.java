/*
 * Builds a request whose parameters all travel in the address path rather than in a body.
 * setParams stores four values. getUrl joins them with underscores under the collect address and
 * adds the .action suffix. The JSON reply is wrapped as success without inspection.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectTask extends SuningJsonTask {
    private String shopId;
    private String channelId;
    private String dateTime;
    private String entrance;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException.
        return parseResponse((JSONObject) response);
    }

    public void setParams(String shopId, String channelId, String dateTime, String entrance) {
        this.shopId = shopId;
        this.channelId = channelId;
        this.dateTime = dateTime;
        this.entrance = entrance;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // For example, shopId s1, channelId c2, dateTime d1 and entrance e give COLLECT_URL plus
        // s1_c2_d1_e.action. Values go in without URL-encoding, and a null value appears as the
        // text null.
        String url = ConstantValues.COLLECT_URL + "{0}_{1}_{2}_{3}.action";
        url = MessageFormat.format(url, shopId, channelId, dateTime, entrance);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The body is empty because every parameter is in the URL.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("CollectTask", "onNetResponse: " + response);
        BasicNetResult result = new BasicNetResult(true, response);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorResponse) {
        // A network error becomes a result holding -1000 and an empty message; the error itself is
        // neither logged nor kept.
        BasicNetResult result = new BasicNetResult(-1000, "");
        return result;
    }
}
