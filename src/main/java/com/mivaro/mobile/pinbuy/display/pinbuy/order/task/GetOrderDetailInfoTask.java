/*
 * Fetches the details of one group-buy order. The id passed to setB2cOrderId goes into the URL
 * path, together with a version query parameter. When the reply's code is "1", Gson maps the JSON
 * into an OrderDetailInfoBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.bean.OrderDetailInfoBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class GetOrderDetailInfoTask extends SuningJsonTask {
    private String b2cOrderId;
    private String version = "2";

    @Override
    public int getMethod() {
        return 0;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    @Override
    public String getUrl() {
        // For order id 123 this builds PIN_BUY_URL +
        // "pgs/myorder/gateway/app/getOrderDetailInfo_123.do?version=2". If the id was never set,
        // StringBuffer appends the text "null" in its place.
        StringBuffer urlBuffer = new StringBuffer();
        //查询订单详情的链接
        urlBuffer.append(SuningUrl.PIN_BUY_URL).append("pgs/myorder/gateway/app/getOrderDetailInfo_")
                .append(b2cOrderId).append(".do");
        //版本号
        urlBuffer.append("?version=").append(version);
        return urlBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result;
        String code = response.optString("code");
        if ("1".equals(code)) {
            Gson gson = new Gson();
            // Gson maps the whole response onto the bean, not just a data field.
            OrderDetailInfoBean orderDetailInfoBean = gson.fromJson(response.toString(), OrderDetailInfoBean.class);
            result = new BasicNetResult(true, orderDetailInfoBean);
        } else {
            // On any other code, the raw response JSON becomes the data and the result is flagged
            // as a failure.
            result = new BasicNetResult(false, response);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
