/*
 * Runs a keyword product search. The caller stores query values with setParams, and getRequestBody
 * then sends them with fixed defaults as ten named parameters. A response counts as success only
 * when it has no non-empty errorCode, and it is then parsed into PinSearchResultModel.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchResultModel;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PinSearchTask extends SuningJsonTask {

    /**
     * setParams never changes ch, ps or yj, so each request sends app, 10 and 0 for them; origin
     * keeps its eleven-value list unless a non-empty origin is passed in.
     */
    private String cp, city, ch = "app", keyword, ci = "", ps = "10", st = "0", yj = "0", origin = "1,2,3,4,5,6,7,8,9,10,11";
    private String cf;


    public void setParams(String city, String keyword, String cp, String origin, String st, String ci, String cf) {
        this.city = city;
        this.keyword = keyword;
        this.cp = cp;
        //如果入口传来的origin不为空，就采用入口的
        if (!TextUtils.isEmpty(origin)) {
            this.origin = origin;
        }
        // Unlike origin, st, ci and cf are taken as given, so a null or empty argument replaces
        // their defaults.
        this.st = st;
        this.ci = ci;
        this.cf = cf;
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

        // setParams should run first, because cp, city, keyword and cf have no initial value and
        // would otherwise be sent as null.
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
        params.add(new BasicNameValuePair("cf", cf));

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        // optString returns an empty string when errorCode is absent, so a missing or an empty
        // errorCode both count as success, and any other value such as "E1" fails.
        if (jsonObject != null && "".equals(jsonObject.optString("errorCode"))) {
            PinSearchResultModel bean = SystemUtils.parseJsonToObject(jsonObject.toString(), PinSearchResultModel.class);
            return new BasicNetResult(true, bean);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
