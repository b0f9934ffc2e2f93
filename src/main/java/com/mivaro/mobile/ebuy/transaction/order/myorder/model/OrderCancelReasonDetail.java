/*
 * Parses one cancel reason, its tip text and an optional button from JSON. The tip and button can
 * be replaced afterwards through setters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import org.json.JSONObject;

/**
 * Desc:订单取消原因列表
 */
public class OrderCancelReasonDetail {
    private String cancenReason;
    private String cancelReasonTip;
    private CommBtnModel cancelReasonBtn;

    public OrderCancelReasonDetail(JSONObject jsonObject) {
        // Missing string keys become "" through optString. cancelReasonBtn stays null when its key
        // is absent or does not hold an object. Note that the cancenReason field stores the
        // "cancelReason" key.
        cancenReason = jsonObject.optString("cancelReason");
        cancelReasonTip = jsonObject.optString("cancelReasonTip");
        JSONObject jsonObjectBtn = jsonObject.optJSONObject("cancelReasonBtn");
        if(jsonObjectBtn!=null){
            cancelReasonBtn = new CommBtnModel(jsonObjectBtn);
        }
    }

    public String getCancenReason() {
        return cancenReason;
    }

    public String getCancelReasonTip() {
        return cancelReasonTip;
    }

    public void setCancelReasonTip(String cancelReasonTip) {
        this.cancelReasonTip = cancelReasonTip;
    }

    public CommBtnModel getCancelReasonBtn() {
        return cancelReasonBtn;
    }

    public void setCancelReasonBtn(CommBtnModel cancelReasonBtn) {
        this.cancelReasonBtn = cancelReasonBtn;
    }
}
