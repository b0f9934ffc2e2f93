/*
 * Fetches a member's base information for one customer number and maps the whole reply onto
 * MyPinUserBaseInfoBean. Success depends on the reply's "code" field.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.MyPinUserBaseInfoBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetUserBasicDataTask extends SuningJsonTask {

    private String cusNo;


    /**
     * The customer number is stored as given and sent as the only parameter, under the key
     * "cusNo".
     */
    public GetUserBasicDataTask(String cusNo) {

        this.cusNo = cusNo;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The address is the base host constant followed by a fixed personal-center path.
        return new StringBuffer().append(SuningUrl.PIN_BUY_URL).append("pgs/personCenter/private/queryMemberInfo.do")

                .toString();
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairArrayList = new ArrayList<>();


        pairArrayList.add(new BasicNameValuePair("cusNo",   cusNo));



        return pairArrayList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Success requires code "1"; a missing code reads as "" and fails. The check calls
        // optString directly, so json is expected to be non-null.
        if ("1".equals(json.optString("code"))) {

            // The whole reply is mapped, not a nested data object.
            MyPinUserBaseInfoBean myPinUserBaseInfoBean = SystemUtils.parseJsonToObject(json.toString(),MyPinUserBaseInfoBean.class);

            return new BasicNetResult(true, myPinUserBaseInfoBean);
        } else {
            // A failed result here carries no payload.
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors produce null instead of a BasicNetResult, so callers must handle null.
        return null;
    }
}
