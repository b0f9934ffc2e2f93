/*
 * Asks promotionFloor.do for the home-page facade configuration of one customer and maps the whole
 * JSON reply into a FacadeConfig through SystemUtils. A null reply, an exception while parsing and
 * a network error all give an unsuccessful result with null data. ZCServe reads this config's data
 * status and sysConfig to choose its title colour.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页门脸开关
 */
public class FacadeConfigTask extends SuningJsonTask {

    /**
     * source is sent as a request parameter; custNum comes from the constructor.
     */
    private String source = "2";
    private String version = "4";
    private String custNum;

    public FacadeConfigTask(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return new StringBuffer()
                .append(SuningUrl.PGUA_SUNING_COM)
                .append("api/pgs/promotionFloor.do")
                .toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("source", source));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        try {
            BasicNetResult result;

            if (jsonObject != null) {
                // The JSON object is turned back into a string because
                // SystemUtils.parseJsonToObject takes text.
                String data = jsonObject.toString();
                FacadeConfig config = SystemUtils.parseJsonToObject(data, FacadeConfig.class);
                result = new BasicNetResult(true, config);
            } else {
                result = new BasicNetResult(false, null);
            }
            return result;
        } catch (Exception e) {

            return new BasicNetResult(false, null);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The network error is discarded; callers only see an unsuccessful result with null data.
        return new BasicNetResult(false, null);
    }
}
