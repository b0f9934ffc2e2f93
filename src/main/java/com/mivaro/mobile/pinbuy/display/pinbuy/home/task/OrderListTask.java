/*
 * Requests one page of the user's orders and turns the JSON reply into an OrderNewBean. The
 * constructor fixes the page number, and getUrl puts the page, size and version into the query
 * string. The network layer then calls onNetResponse or onNetErrorResponse. onNetResponse hands
 * the reply to parseJson and marks the result successful exactly when parsing produced a bean, so
 * a reply whose code is not "1" becomes a failed result with no data.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderNewBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListTask extends SuningJsonTask {
    /**
     * Version and page size stay at 0 and 10 for every instance; only the page number varies.
     */
    private int version = 0;
    private int mPage = 1;
    private int size = 10;

    public OrderListTask(int page) {
        // The argument is an offset from page 1, so new OrderListTask(0) asks for page 1 and new
        // OrderListTask(2) asks for page 3.
        mPage = mPage + page;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // MessageFormat fills the placeholders in order: base URL, page, size, version. For
        // OrderListTask(2) the query ends in page=3&size=10&version=0.
        return MessageFormat.format("{0}pgs/myorder/gateway/newQueryOrders.do?page={1}&size={2}&version={3}", SuningUrl.PIN_BUY_URL, mPage, size, version);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Every parameter travels in the URL, so there is no request body.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        OrderNewBean orderBeanList = parseJson(response);
        // parseJson returns null only for a missing reply or a code other than "1"; both cases
        // become a failure with no data.
        if (orderBeanList != null) {
            result = new BasicNetResult(true, orderBeanList);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    private OrderNewBean parseJson(JSONObject response) {
        // The full reply is written to the error log on every call.
        SuningLog.e("---OrderListTask---", "response = " + response);
        OrderNewBean orderNewBean = null;
        // Only code "1" counts as success; optString turns a missing code into an empty string, so
        // that case fails as well.
        if (response != null && "1".equals(response.optString("code"))) {
            orderNewBean = new OrderNewBean();
            List<OrderBean> list = new ArrayList<OrderBean>();
            JSONObject data = response.optJSONObject("data");
            // A reply without a data object still yields a bean, with an empty list and realCount
            // never set.
            if (data != null) {
                JSONArray dataArray = data.optJSONArray("list");
                int realCount = data.optInt("realCount");
                orderNewBean.setRealCount(realCount);
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.optJSONObject(i);
                        // Null entries in the array are skipped, so the list can be shorter than
                        // the array.
                        if (jsonObject != null) {
                            // Missing keys do not throw. optString gives "", optInt gives 0 and
                            // optDouble gives NaN for payPrice. transportFee is read with optInt,
                            // so a fractional value is cut to its integer part.
                            OrderBean orderBean = new OrderBean();
                            orderBean.setActId(jsonObject.optString("actId"));
                            orderBean.setActType(jsonObject.optString("actType"));
                            orderBean.setB2cOrderId(jsonObject.optString("b2cOrderId"));
                            orderBean.setCmmdtyCode(jsonObject.optString("cmmdtyCode"));
                            orderBean.setCmmdtyName(jsonObject.optString("cmmdtyName"));
                            orderBean.setCmmdtyQty(jsonObject.optInt("cmmdtyQty"));
                            orderBean.setGroupEndTime(jsonObject.optString("groupEndTime"));
                            orderBean.setGroupId(jsonObject.optString("groupId"));
                            orderBean.setGroupMemberNum(jsonObject.optInt("groupMemberNum"));
                            orderBean.setGroupQuota(jsonObject.optInt("groupQuota"));
                            orderBean.setGroupStartTime(jsonObject.optString("groupStartTime"));
                            orderBean.setGroupStatus(jsonObject.optString("groupStatus"));
                            orderBean.setOmsOrderId(jsonObject.optString("omsOrderId"));
                            orderBean.setOmsOrderItemId(jsonObject.optString("omsOrderItemId"));
                            orderBean.setOrderStatus(jsonObject.optInt("orderStatus"));
                            orderBean.setOrigin(jsonObject.optString("origin"));
                            orderBean.setPayPrice(jsonObject.optDouble("payPrice"));
                            orderBean.setTransportFee(jsonObject.optInt("transportFee"));
                            orderBean.setVendorCode(jsonObject.optString("vendorCode"));
                            orderBean.setVendorName(jsonObject.optString("vendorName"));
                            orderBean.setOrderStatusDesc(jsonObject.optString("orderStatusDesc"));
                            orderBean.setGroupStatusDesc(jsonObject.optString("groupStatusDesc"));
                            orderBean.setAmount(jsonObject.optInt("amount"));
                            orderBean.orderPayType = jsonObject.optString("orderPayType");
                            list.add(orderBean);
                        }
                    }
                }
            }
            // Even with no orders, the bean carries an empty, non-null list.
            orderNewBean.setOrderBeanList(list);
        }
        return orderNewBean;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error becomes a failed result built from the error's message.
        return new BasicNetResult(false, error.getMessage());
    }
}
