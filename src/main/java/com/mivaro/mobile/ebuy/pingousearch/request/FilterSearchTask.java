/*
 * Requests filter options for a search from emall/lpg/lpgSelector on the ebuy host with a GET. The
 * PinSearchParam passed to the constructor supplies the keyword and other search fields, which
 * getRequestBody turns into name-value pairs alongside fixed paging values and the city code.
 * onNetResponse casts the reply to JSONObject, and parseResponse builds a PinFilterResultModel
 * only when errorCode is present and empty; every other case, including a network error, returns
 * -1 with null data.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterResultModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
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
 * 筛选搜索请求任务
 */
public class FilterSearchTask extends SuningJsonTask {
    private PinSearchParam searchParam;


    public FilterSearchTask(PinSearchParam modelRequest) {
		super();
		this.searchParam = modelRequest;
	}

	@Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.EBUY_SUNING_COM).append("emall/lpg/lpgSelector");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        // A null searchParam yields an empty list rather than null, so the request is built with
        // no parameters.
        if(searchParam !=null){
        	
        	formparams.add(new BasicNameValuePair("ch", "app"));//ch=app
        	formparams.add(new BasicNameValuePair("iv", searchParam.mIv));
        	formparams.add(new BasicNameValuePair("keyword", searchParam.mKeyWord));
        	formparams.add(new BasicNameValuePair("city", SearchUtils.getCityPdCode()));
        	formparams.add(new BasicNameValuePair("ci", searchParam.mCi));
        	// cp, ps and st are sent as fixed values whatever searchParam holds.
        	formparams.add(new BasicNameValuePair("cp", "0"));
        	formparams.add(new BasicNameValuePair("ps", "1"));
        	formparams.add(new BasicNameValuePair("st", "0"));//st=0
        	formparams.add(new BasicNameValuePair("origin", searchParam.morigin));
        	formparams.add(new BasicNameValuePair("yj", searchParam.myj));
        	formparams.add(new BasicNameValuePair("cf", searchParam.mCf));
        	formparams.add(new BasicNameValuePair("prune", searchParam.mprune));
        }

        return formparams;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult result = null;
            // The "-1" default makes a missing errorCode fail: {"errorCode":""} succeeds, while {}
            // and {"errorCode":"E1"} both give a -1 result.
            String errorCode = response.optString("errorCode","-1");
            if("".equals(errorCode)){
                PinFilterResultModel filterSearchResultModel = new PinFilterResultModel(response);
                result = new BasicNetResult(true, filterSearchResultModel);
            }else{
                result = new BasicNetResult(-1, null);
            }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, null);
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }
}
