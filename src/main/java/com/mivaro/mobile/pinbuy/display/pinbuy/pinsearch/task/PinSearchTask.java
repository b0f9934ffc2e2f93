/*
 * Runs a paged keyword search for a city and turns the reply into a PinSearchResultModel.
 * setParams supplies the city, the keyword, the page and, optionally, an origin list that replaces
 * the default. The other parameters keep their field values. A reply counts as success only when
 * its errorCode is empty or absent, because optString returns an empty string for a missing key.
 * Any other code, a null reply or a network error gives a failure result.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchResultModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PinSearchTask extends SuningJsonTask {
    private String ch = "app";
    private String city;
    private String keyword;
    private String ci = "";
    private String ps = "10";
    private String cp;
    private String st = "0";
    private String yj = "0";
    /**
     * Comma-separated default. It is kept when setParams receives a null or empty originCode.
     */
    private String origin = "1,2,3,4,5,6,8";

    /**
     * Must be called before the request body is built. Until then, city, keyword and cp stay null.
     */
    public void setParams(String cityId, String searchKeyword, String page, String originCode){
        city = cityId;
        keyword = searchKeyword;
        cp = page;
        if(!TextUtils.isEmpty(originCode)) {
            origin = originCode;
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.EBUY_SUNING_COM + "emall/lpg/lpgSearch.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ch", ch));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("ci", ci));
        params.add(new BasicNameValuePair("ps", ps));
        params.add(new BasicNameValuePair("cp", cp));
        params.add(new BasicNameValuePair("st", st));
        params.add(new BasicNameValuePair("yj", yj));
        params.add(new BasicNameValuePair("origin", origin));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result = null;
        // For example, a missing errorCode or "" passes, while any non-empty code, even "0", fails
        // without parsing.
        if (jsonObject != null && "".equals(jsonObject.optString("errorCode"))) {
            PinSearchResultModel model = SystemUtils.parseJsonToObject(jsonObject.toString(), PinSearchResultModel.class);
            result = new BasicNetResult(true, model);
        }else{
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }
}
