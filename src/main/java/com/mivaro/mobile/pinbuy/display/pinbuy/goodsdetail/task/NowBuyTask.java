/*
 * Submits a buy-now request with method code 1 to the PIN_BUY_URL cart gateway. The caller
 * supplies the parameter list through setParams before the task runs. Every response is mapped by
 * Gson into NowBuyBean and reported as success whatever its content, so the outcome has to be read
 * from the bean. Transport errors give failure with the message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class NowBuyTask extends SuningJsonTask {
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<NameValuePair> params;

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.PIN_BUY_URL).append(
                "pgs/cart/gateway/app/nowBuy.do");
        return sb.toString();
    }

    /**
     * Must be called before the request body is built, or the body is null.
     */
    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        if (params != null) {
            // Appends to the caller's own list on every call, so the version pair accumulates if
            // the body is built more than once.
            params.add(new BasicNameValuePair("version", "4"));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // No code field is checked here; even an error payload becomes a successful result
        // carrying the parsed bean.
        Gson gson = new Gson();
        NowBuyBean bean = gson.fromJson(json.toString(), NowBuyBean.class);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
