/*
 * Requests one page of the user's order list from a fixed gateway path, ten orders per page, and
 * turns the JSON reply into a result wrapping an OrderNewBean. The page is fixed at construction
 * and goes into the query string with the size and a version of 0; there is no request body.
 * Network errors also yield a failed result, carrying the error's message.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderNewBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.List;

/**
 * Loads one page of the user's orders (page 0 is the first) into an OrderNewBean; a reply whose
 * code is not "1" fails with its message.
 */
public class OrderListTask extends SuningJsonTask {
    /**
     * Orders per page, sent as the size parameter.
     */
    private static final int SIZE = 10;
    private final int mPage;

    public OrderListTask(int page) {
        // Shifts the caller's zero-based page by one, so page 0 is sent as page=1 and page 2 as
        // page=3.
        mPage = page + 1;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // MessageFormat fills {0} to {3} in order: the base URL, the shifted page, the page size
        // and a version of 0.
        return MessageFormat.format("{0}pgs/myorder/gateway/newQueryOrders.do?page={1}&size={2}&version={3}",
                SuningUrl.PIN_BUY_URL, mPage, SIZE, 0);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // A null reply, or one whose code field is missing or anything but "1", falls through to
        // the failure result.
        if (response != null && "1".equals(response.optString("code"))) {
            return new BasicNetResult(true, SystemUtils.parseJsonToObject(response.toString(), OrderNewBean.class));
        }
        // A null reply gives a failure with no message; otherwise the reply's msg field is passed
        // on.
        return new BasicNetResult(false, response == null ? null : response.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
