/*
 * Asks the checkUser gateway for a customer's audit state and turns the reply into a
 * TuikeStatusDataBean. The customer number goes into the query string and the request has no body.
 * A parsed reply is always reported as a success even when it lacks data, so callers must read
 * auditState to tell states apart. Only a network error gives a failed result, which carries the
 * error message.
 */
package com.mivaro.mobile.pinbuy.business.popularize.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.popularize.bean.TuikeStatusDataBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class TuikeStatusTask extends SuningJsonTask {
    private String mCustNum;

    public TuikeStatusTask(String custNum) {
        mCustNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // When the customer number is null or empty, the custNum parameter is left out of the URL
        // entirely.
        String url = !TextUtils.isEmpty(mCustNum) ? MessageFormat.format("{0}pgs/tuike/gateway/checkUser.do" + "?custNum={1}"
                , SuningUrl.PIN_BUY_URL, mCustNum) :
                MessageFormat.format("{0}pgs/tuike/gateway/checkUser.do", SuningUrl.PIN_BUY_URL);

        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body is sent; the only parameter travels in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Success is reported even without a data object, in which case auditState stays at its
        // default 0.
        TuikeStatusDataBean bean = parseTuikeStatusData(json);
        return new BasicNetResult(true, bean);
    }


    private TuikeStatusDataBean parseTuikeStatusData(JSONObject json) {
        TuikeStatusDataBean bean = new TuikeStatusDataBean();
        if (json == null) {
            return bean;
        }

        // A missing or non-object data field, or a missing or non-numeric auditState, leaves the
        // value at 0, because optInt returns 0 in those cases.
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            bean.setAuditState(dataJson.optInt("auditState"));
        }

        return bean;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
