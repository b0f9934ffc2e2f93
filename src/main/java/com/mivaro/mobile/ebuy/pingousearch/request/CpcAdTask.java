/*
 * Fetches CPC ad data for a search keyword with a GET to cpc/getCpcDataForLp on the TH host,
 * passing keyword, device, city and page details as name-value pairs from getRequestBody.
 * setKeyword should run before the request is built, or "q" carries null. Any JSON reply is
 * wrapped in a PinAdModel and returned as a success, with no status check here; only a network
 * error yields a -1 result.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import com.mivaro.mobile.ebuy.pingousearch.model.PinAdModel;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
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

/**
 * cpc广告获取接口信息类
 */
public class CpcAdTask extends SuningJsonTask {
    private String keyword;

    /**
     * 设置搜索关键字
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.TH_SUNING_COM).append("cpc/getCpcDataForLp");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // getImei is read twice, so imei_id and dev_id always carry the same
        // SearchUtils.getDeviceId value; positionID is a fixed literal.
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("t", "ard"));
        formparams.add(new BasicNameValuePair("imei_id", getImei()));
        formparams.add(new BasicNameValuePair("q", keyword));
        formparams.add(new BasicNameValuePair("positionID", "700000001"));
        formparams.add(new BasicNameValuePair("mac_id", SearchUtils.getMacAddress()));
        formparams.add(new BasicNameValuePair("city", SearchUtils.getCityPdCode()));
        formparams.add(new BasicNameValuePair("dev_id", getImei()));
        formparams.add(new BasicNameValuePair("ard_id", SearchUtils.getPageName()));
        formparams.add(new BasicNameValuePair("member_id", SearchUtils.getStatId()));
        return formparams;
    }

    /**
     * The result is successful for any JSONObject, so callers have to inspect the PinAdModel to
     * learn what came back.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult result = null;
        PinAdModel cpcModel = new PinAdModel(response);
        result = new BasicNetResult(true, cpcModel);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    /**
     * Delegates to SearchUtils.getDeviceId and is called once for each device-id parameter.
     */
    public String getImei() {
        return SearchUtils.getDeviceId();
    }
}
