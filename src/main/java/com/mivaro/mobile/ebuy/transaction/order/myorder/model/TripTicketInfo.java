/*
 * Reads a trip ticket's use date, quantity, after-sale phone and SMS-collection text from a JSON
 * object once at construction and exposes them read-only. optString makes any missing key an empty
 * string.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class TripTicketInfo {
	/**
	 * 使用时间
	 */
    private String useDate;
	/**
	 * 张数
	 */
    private String qty;
	/**
	 * 售后电话
	 */
    private String serviceTel;
	/**
	 * 联系客服领取短信
	 */
    private String  ticketCollector;

    public TripTicketInfo(JSONObject json){
        useDate = json.optString("useDate");
        qty = json.optString("qty");
        serviceTel = json.optString("serviceTel");
        ticketCollector = json.optString("ticketCollector");
    }

    public String getUseDate() {
        return useDate;
    }

    public String getQty() {
        return qty;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getTicketCollector() {
        return ticketCollector;
    }
}
