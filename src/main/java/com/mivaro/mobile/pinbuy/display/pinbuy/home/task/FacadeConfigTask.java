/*
 * Loads the facade configuration for a customer and source by sending both values as name-value
 * parameters to facadeConfig.do. The whole JSON response is mapped onto a FacadeConfig through
 * SystemUtils.parseJsonToObject.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacadeConfigTask extends SuningJsonTask {

    private String custNum;
    private String source;

    /**
     * Both values are stored as given and sent unchanged by getRequestBody.
     */
    public  FacadeConfigTask (String custNum, String source){
        this.custNum = custNum;
        this.source = source;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer stringBuffer = new StringBuffer();
        // The URL is the base constant plus a fixed path with no query string, so custNum and
        // source travel only as request parameters.
        stringBuffer.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/facadeConfig.do");
        return stringBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("source", source));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result;
        // Success depends only on having a response object; whatever parseJsonToObject returns,
        // null included, is carried as the data.
        if (response != null) {
            FacadeConfig config = SystemUtils.parseJsonToObject(response.toString(), FacadeConfig.class);
            result = new BasicNetResult(true, config);
        } else {
            result = new BasicNetResult(false, null);
        }

        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike the other tasks here, the error message is dropped and the failure carries null
        // data.
        return new BasicNetResult(false, null);
    }
}
