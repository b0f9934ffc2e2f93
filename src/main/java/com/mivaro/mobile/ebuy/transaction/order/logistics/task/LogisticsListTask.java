/*
 * Loads one page of the user's order list. setParams stores the account id, time range, order
 * status and page number. getRequestBody trims the last three and adds fixed storeId and
 * catalogId. Success, server failure and network failure all return a MyOrderTaskModel whose
 * second constructor argument holds "1", the server errorCode, or "-1" respectively, so callers
 * can branch on that one field.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.MyOrderTaskModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流列表数据
 */
public class LogisticsListTask extends SuningJsonTask {
    private String loginId;//账户账号
    private String selectTime;//查询时间段
    private String transState;//订单状态
    private String pageNumber;//第几页

    /**
     * All four values must be set before the body is built: selectTime, transState and pageNumber
     * are trimmed there, and a null would throw NullPointerException; loginId is sent untrimmed.
     */
    public void setParams(String loginId, String selectTime, String transState, String pageNumber) {
        this.loginId = loginId;
        this.selectTime = selectTime;
        this.transState = transState;
        this.pageNumber = pageNumber;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/queryOrderList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("storeId", "10052"));
        paramList.add(new BasicNameValuePair("catalogId", "10051"));
        paramList.add(new BasicNameValuePair("userId", loginId));
        paramList.add(new BasicNameValuePair("selectTime", selectTime.trim()));
        paramList.add(new BasicNameValuePair("transStatus", transState.trim()));
        paramList.add(new BasicNameValuePair("pageNumber", pageNumber.trim()));
        return paramList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {

        // The default is "", so a missing isSuccess flag takes the failure branch.
        String isSuccess = json.optString("isSuccess", "");
        String errorCode;
        String pageNum;
        String currentTime;
        String showMergerPay;
        ArrayList<MyOrder> orderList = null;
        MyOrderTaskModel taskModel;
        if ("1".equals(isSuccess)) {
            // numberOfPages is passed through as a string page count; an absent key becomes "".
            pageNum = json.optString("numberOfPages", "");
            currentTime = json.optString("currentTime", "");
            showMergerPay = json.optString("showMergerPay");
            JSONArray orderArray = json.optJSONArray("orderlist");
            // A missing orderlist leaves orderList null while the model still carries "1", so
            // callers must allow a null list on success.
            if (orderArray != null) {
                orderList = new ArrayList<>();
                JSONObject orderItem;
                for (int i = 0; i < orderArray.length(); i++) {
                    orderItem = orderArray.optJSONObject(i);
                    // Every order receives the same response-level currentTime and showMergerPay
                    // values.
                    MyOrder order = new MyOrder(orderItem, currentTime, showMergerPay);
                    orderList.add(order);
                }
            }
            // For example, {"isSuccess":"1","numberOfPages":"3","orderlist":[{...},{...}]} yields
            // a model with "1", page count "3" and two orders.
            taskModel = new MyOrderTaskModel("", isSuccess, currentTime, pageNum, "", orderList);
        } else {
            errorCode = json.optString("errorCode");
            // On failure, errorCode takes the place of the success flag and every other field is
            // empty.
            taskModel = new MyOrderTaskModel("", errorCode, "", "", "", null);
        }
        return taskModel;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // "-1" marks a network failure in the same field that holds "1" or the server errorCode.
        return new MyOrderTaskModel("", "-1", "", "", "", null);
    }

}
