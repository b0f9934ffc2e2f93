/*
 * Queries grade data for one customer number and returns the reply mapped onto TuiKeBean. The
 * request carries only the customer number; any non-null reply is treated as success.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.TuiKeBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetTuikeTask extends SuningJsonTask {

    private String custNum;



    /**
     * The customer number is stored as given and sent as the only parameter, under the key
     * "custNum".
     */
    public GetTuikeTask(String custNum) {

        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The address is a host constant followed by a fixed path.
        return new StringBuffer().append(SuningUrl.SUMFS_SUNING_COM).append("sumis-web/grade/queryGrade.json")

                .toString();
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairArrayList = new ArrayList<>();


        pairArrayList.add(new BasicNameValuePair("custNum",   custNum));



        return pairArrayList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // No status code in the body is checked, unlike the member-info and coupon tasks, which
        // require code "1".
        if (json != null) {
            // The reply is turned back into a string and mapped onto TuiKeBean by
            // SystemUtils.parseJsonToObject.
            TuiKeBean tuiKeBean = SystemUtils.parseJsonToObject(json.toString(),TuiKeBean.class);
            return new BasicNetResult(true, tuiKeBean);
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
