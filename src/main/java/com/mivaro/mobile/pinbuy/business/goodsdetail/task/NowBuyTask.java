/*
 * Sends an immediate-buy request built from a caller-supplied parameter list and maps the reply to
 * a NowBuyBean. setParams must be called before the request body is read, and getRequestBody adds
 * a version pair to that list. onNetResponse treats every decoded reply as success.
 * onNetErrorResponse turns HTTP status codes into localized messages through the stored Context.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class NowBuyTask extends SuningJsonTask {
    private List<NameValuePair> params;

    /**
     * Used only to look up error messages, so it must be non-null by the time onNetErrorResponse
     * runs.
     */
    private Context mContext;

    public NowBuyTask(Context context) {
        this.mContext = context;
    }

    @Override
    public int getMethod() {
        // This differs from the 0 returned by most tasks in this package.
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.PIN_BUY_URL).append("pgs/cart/gateway/app/nowBuy.do");
        return url.toString();
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Without setParams the body is null. The version pair is added to the caller's own list,
        // so that list must accept add; an immutable list would throw
        // UnsupportedOperationException.
        if (params != null) {
            NameValuePair versionPair = null;
            versionPair = new BasicNameValuePair("version", "6");
            params.add(versionPair);
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // There is no code check, so any decoded JSON yields success; the bean's own fields must
        // be read to learn the outcome.
        NowBuyBean bean = new Gson().fromJson(json.toString(), NowBuyBean.class);
        BasicNetResult result = new BasicNetResult(true, bean);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String errorMsg = "";
        // Status 403 gives the first notice, and 302 or 503 give the second. Any other status,
        // such as 500, gives the generic notice.
        if (error.statusCode == 403) {
            errorMsg = mContext.getString(R.string.pin_net_error_403_notice_1);
        } else if (error.statusCode == 503 || error.statusCode == 302) {
            errorMsg = mContext.getString(R.string.pin_net_error_503_notice_1);
        } else {
            errorMsg = mContext.getString(R.string.pin_net_error_minus_1_notice);
        }

        return new BasicNetResult(false, errorMsg);

    }

}
