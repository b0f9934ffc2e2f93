/*
 * Network task that sends an order id, a group id and an action flag to the orderCancelOrDel.do
 * endpoint and reports success only when the response's "code" field is "1". setParams must be
 * called before the task runs, because getRequestBody reads the three fields it sets.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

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

public class CancelOrDelOrderTask extends SuningJsonTask {

    private String b2cOrderId;
    private String groupId;
    private String actionFalg;

    /**
     * Stores the values as given; the body sends them unchanged, including nulls.
     */
    public void setParams(String b2cOrderId,String groupId,String actionFalg ){
        this.b2cOrderId = b2cOrderId;
        this.groupId = groupId;
        this.actionFalg = actionFalg;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {

        // The full URL is the shared pin-buy base constant followed by this fixed path.
        return SuningUrl.PIN_BUY_URL+"pgs/myorder/private/orderCancelOrDel.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("b2cOrderId", b2cOrderId));
        params.add(new BasicNameValuePair("groupId", groupId));
        // The parameter key is spelled the same way as the field and is sent exactly as written.
        params.add(new BasicNameValuePair("actionFalg", actionFalg));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // optString returns an empty string when "code" is absent, so a missing code counts as
        // failure; the whole response is attached either way.
        if( "1".equals(response.optString("code"))){
            return new BasicNetResult(true, response);
        }else {
            return new BasicNetResult(false, response);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Failures carry only the error message as their data.
        return new BasicNetResult(false, error.getMessage());
    }
}
