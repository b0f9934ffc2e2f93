/*
 * Exposes the current installment of a house-decoration order under two sets of names.
 * getStatusPrefix and getTipTitle both return the current period, getPayAmount and getTipPrice the
 * period amount, getPayDeadline and getTipDeadline the end time.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 分期信息（房分期订单的当期待付）
 */
public class OrderTipModel extends HouseDecorateInfo {

    public OrderTipModel(JSONObject json) {
        super(json);
    }

    public String getStatusPrefix() {
        return getCurPeriod();
    }

    public String getPayAmount() {
        return getCurPeriodAmount();
    }

    public String getPayDeadline() {
        return getEndTime();
    }

    public String getTipTitle() {
        return getCurPeriod();
    }

    public String getTipDeadline() {
        return getEndTime();
    }

    public String getTipPrice() {
        return getCurPeriodAmount();
    }

    public String getTipTotal() {
        return getTotalAmount();
    }
}
