/*
 * Fetches coupon counts for one channel from the personal-center endpoint. The reply is mapped
 * onto YouHuiQianDaoBean, and only its data part is returned when the code is "1".
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.YouHuiQianDaoBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetYouHuiQianDaoTask extends SuningJsonTask {




    private String channel;


    /**
     * The channel is stored as given and sent as the only parameter, under the key "channel".
     */
    public GetYouHuiQianDaoTask(String channel) {

        this.channel = channel;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The address is the base host constant followed by a fixed path.
        return new StringBuffer().append(SuningUrl.PIN_BUY_URL).append("pgs/personCenter/private/getActCouponsCounts.do")

                .toString();
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairArrayList = new ArrayList<>();


        pairArrayList.add(new BasicNameValuePair("channel",   channel));



        return pairArrayList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Success requires code "1"; a missing code reads as "" and fails. The check calls
        // optString directly, so json is expected to be non-null.
        if ("1".equals(json.optString("code"))) {

           YouHuiQianDaoBean youHuiQianDaoBean = SystemUtils.parseJsonToObject(json.toString(),YouHuiQianDaoBean.class);
            // Only the bean's data field is returned, not the whole bean; its type is set by
            // YouHuiQianDaoBean.
            return new BasicNetResult(true, youHuiQianDaoBean.data);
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
