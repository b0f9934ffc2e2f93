/*
 * Loads one page of the friend-circle home list for a customer and parses the reply into a
 * CompanionCircleHomeBean inside a success result. Unlike the other tasks here, it sends page,
 * size and customer number as name-value body parameters rather than in the URL path. setParams
 * must be called before the body is built so that custNum is set. Page and size stay at 1 and 10,
 * because no setter changes them.
 */
package com.mivaro.mobile.pinbuy.business.companions.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.companions.bean.CompanionCircleHomeBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼友圈首页List
 *
 */
public class CompanionCircleHomeTask extends SuningJsonTask {
    /**
     * This stays at 1 because no method in this class writes to it.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private String mCustnum;

    public void setParams(String custnum) {
        this.mCustnum = custnum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM
                + "api/pgs/pinFriendInit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Values are sent as strings. With the defaults this gives page=1 and size=10, with
        // custNum as passed to setParams, or null if setParams was never called.
        params.add(new BasicNameValuePair("page", Integer.toString(mPage)));
        params.add(new BasicNameValuePair("size", Integer.toString(mPageSize)));
        params.add(new BasicNameValuePair("custNum", mCustnum));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        // A null reply gives a failure result. Any non-null object is treated as success once it
        // has been parsed.
        if (jsonObject != null) {
            CompanionCircleHomeBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), CompanionCircleHomeBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The network error is not inspected, and the caller receives a failure result with no
        // payload.
        return new BasicNetResult(false);
    }
}
