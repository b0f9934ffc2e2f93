/*
 * Holds one tracking event of a package: date, time, text, courier ID and a node code with its
 * content. DeliveryModel builds one per entry of its "logisticList" array.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * class: 物流model
 */
public class LogisticModel extends MyOrderBaseModel {

    private String date; // 物流动态行间格式：2016-12-29
    private String time; // 物流动态时间
    private String content; // 物流动态内容
    private String courierId; // 配送员工号
    private int logisticNodeCode;
    private String logisticNodeContent;

    public LogisticModel(JSONObject json){
        // A null json leaves the strings null and logisticNodeCode at 0, the int default. So 0
        // cannot be told apart from a missing event.
        if(json !=null){
            date = getString(json,"date");
            time = getString(json,"time");
            content = getString(json,"content");
            // DeliveryModel.getDeliveryManId returns the first non-empty one of these across its
            // event list.
            courierId = getString(json,"courierId");
            // The node code is the only value read as an int; all other event fields stay strings.
            logisticNodeCode = getInt(json, "logisticNodeCode");
            logisticNodeContent = getString(json, "logisticNodeContent");
        }
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getCourierId() {
        return courierId;
    }

    public String getDate() {
        return date;
    }

    public int getLogisticNodeCode() {
        return logisticNodeCode;
    }

    public String getLogisticNodeContent() {
        return logisticNodeContent;
    }
}
