/*
 * Parses one invoice package from JSON into five text fields, a list of button models and a list
 * of delivery detail items, all in the constructor. The two lists follow the same rule: each is
 * created only when its array is present and non-empty, and entries that are not JSON objects are
 * dropped. Getters return the stored lists themselves, so changes a caller makes to a returned
 * list also change this object.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoicePkgInfo {

    private String vendorCode; // 否 string 供应商code
    private String invoiceSendStatus; // 否 String 发票寄送状态
    private String invoiceTip; // 否 String 发票寄送状态文描
    private String invDetailFlag; // 否 String 发货清单是否可查 1：可查。0：不可查
    private String hasNotDetailReason; // 否 String 无发票拆分原因 0 未打印，被赠品金额拆分 1 未打印，被未知 2 已打印，买家不能维权
    private List<CommBtnModel> invoiceBtnList;
    private List<DeliveryDetailModel> itemList;

    public InvoicePkgInfo(JSONObject jsonObject){
        this.vendorCode = jsonObject.optString("vendorCode");
        this.invoiceSendStatus = jsonObject.optString("invoiceSendStatus");
        this.invoiceTip = jsonObject.optString("invoiceTip");
        this.invDetailFlag = jsonObject.optString("invDetailFlag");
        this.hasNotDetailReason = jsonObject.optString("hasNotDetailReason");
        JSONArray commBtnArray = jsonObject.optJSONArray("invoiceBtnList");
        // A missing, non-array or empty "invoiceBtnList" leaves invoiceBtnList null, so
        // getInvoiceBtnList can return null.
        if (commBtnArray != null && commBtnArray.length() > 0) {
            this.invoiceBtnList = new ArrayList<>();
            for (int i = 0; i < commBtnArray.length(); i++) {
                JSONObject obj = commBtnArray.optJSONObject(i);
                if (obj != null)
                    this.invoiceBtnList.add(new CommBtnModel(obj));
            }
        }

        JSONArray itemArray = jsonObject.optJSONArray("itemList");
        // itemList is filled independently of invoiceBtnList, so one can be null while the other
        // holds entries.
        if (itemArray != null && itemArray.length() > 0) {
            this.itemList = new ArrayList<>();
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject obj = itemArray.optJSONObject(i);
                // Each object element becomes one DeliveryDetailModel in array order; a non-object
                // element is skipped without error.
                if (obj != null)
                    this.itemList.add(new DeliveryDetailModel(obj));
            }
        }
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getInvoiceSendStatus() {
        return invoiceSendStatus;
    }

    public String getInvoiceTip() {
        return invoiceTip;
    }

    public String getInvDetailFlag() {
        return invDetailFlag;
    }

    public String getHasNotDetailReason() {
        return hasNotDetailReason;
    }

    public List<CommBtnModel> getInvoiceBtnList() {
        return invoiceBtnList;
    }

    public List<DeliveryDetailModel> getItemList() {
        return itemList;
    }
}
