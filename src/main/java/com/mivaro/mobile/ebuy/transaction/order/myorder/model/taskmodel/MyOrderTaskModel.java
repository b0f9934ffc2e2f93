/*
 * Immutable result of an order-list request, handed to the network layer through the
 * SuningNetResult interface. Success is decided only from the status string, and the same string
 * is reused as the numeric error code. The order list is exposed both as the generic data and
 * through its own getter.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrder;

import java.util.ArrayList;

/**
 * 订单列表的结果：状态 "1" 为成功，失败时为服务端错误码，网络错误为 "-1"
 */
public class MyOrderTaskModel implements SuningNetResult {
    private final String errorMessage;
    private final String status;
    private final String currentTime;
    private final String pageNum;
    private final String orderType;
    private final ArrayList<MyOrder> orderList;

    public MyOrderTaskModel(String errorMessage, String status, String currentTime, String pageNum,
                            String orderType, ArrayList<MyOrder> orderList) {
        this.errorMessage = errorMessage;
        this.status = status;
        this.currentTime = currentTime;
        this.pageNum = pageNum;
        this.orderType = orderType;
        this.orderList = orderList;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact string "1" counts; null or any other code is a failure.
        return "1".equals(status);
    }

    @Override
    public Object getData() {
        // Returns the stored list itself, so callers share it with getOrderList.
        return orderList;
    }

    @Override
    public int getDataType() {
        return 0;
    }

    /**
     * The status as a number; "-1" for a network error, 0 when it isn't a number.
     */
    @Override
    public int getErrorCode() {
        try {
            // A successful status also parses and gives 1; a null status throws
            // NumberFormatException and so yields 0.
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public ArrayList<MyOrder> getOrderList() {
        return orderList;
    }
}
