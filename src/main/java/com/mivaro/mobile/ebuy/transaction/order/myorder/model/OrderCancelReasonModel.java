/*
 * Parses the cancel reason response into a reminder text, a list of reason details, and a list of
 * strings taken from daList.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc:订单取消原因
 */
public class OrderCancelReasonModel {
    private String remindContent;
    private List<OrderCancelReasonDetail> reasonList;
    private List<String> daList;

    public OrderCancelReasonModel(JSONObject jsonObject) {
        remindContent = jsonObject.optString("remindContent");
        JSONArray reasonListArray = jsonObject.optJSONArray("reasonList");
        // Both lists stay null, not empty, when their array is absent or has no items, so
        // getCancelReasonList and getDaList can return null. Reason entries that are not JSON
        // objects are skipped, so the list can be shorter than the array.
        if(reasonListArray!=null && reasonListArray.length()>0){
            reasonList = new ArrayList<>();
            for(int i=0;i<reasonListArray.length();i++){
                JSONObject jsonObjectReason = reasonListArray.optJSONObject(i);
                if(jsonObjectReason!=null){
                    reasonList.add(new OrderCancelReasonDetail(jsonObjectReason));
                }
            }
        }
        JSONArray daListArray = jsonObject.optJSONArray("daList");
        if(daListArray!=null && daListArray.length()>0){
            daList = new ArrayList<>();
            for(int i=0;i<daListArray.length();i++){
                // Every entry is converted to a string with optString, so this list keeps one item
                // per array position.
                daList.add(daListArray.optString(i));
            }
        }
    }

    public String getRemindContent() {
        return remindContent;
    }

    public List<OrderCancelReasonDetail> getCancelReasonList() {
        return reasonList;
    }

    public List<String> getDaList() {
        return daList;
    }
}
