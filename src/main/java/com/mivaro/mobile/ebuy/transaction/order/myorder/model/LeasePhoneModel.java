/*
 * Parses the lease details of a phone from JSON: four text fields and an optional list of button
 * models. Everything is set in the constructor and read back through getters. Missing text keys
 * give empty strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户所租赁的手机相关信息
 */
public class LeasePhoneModel {

    private String leaseTerm; //	否	String	租期
    private String leaseTermAmount; //	否	String	租期总价
    private String leaseStatusContent; //	否	String	租期状态
    private String afterRepayTime; //	否	String	还款余额
    private List<CommBtnModel> btnList;

    public LeasePhoneModel(JSONObject jsonObject){
        this.leaseTerm = jsonObject.optString("leaseTerm");
        this.leaseTermAmount = jsonObject.optString("leaseTermAmount");
        this.leaseStatusContent = jsonObject.optString("leaseStatusContent");
        this.afterRepayTime = jsonObject.optString("afterRepayTime");

        JSONArray btnArray = jsonObject.optJSONArray("btnList");
        // btnList is left null when "btnList" is missing, is not an array or is [], so callers
        // must check getBtnList for null before iterating.
        if (btnArray != null && btnArray.length() > 0) {
            this.btnList = new ArrayList<>();
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject obj = btnArray.optJSONObject(i);
                // Elements that are not JSON objects are dropped, so [{…}, 5, {…}] yields two
                // buttons.
                if (obj != null){
                    this.btnList.add(new CommBtnModel(obj));
                }
            }
        }
    }

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public String getLeaseTermAmount() {
        return leaseTermAmount;
    }

    public String getLeaseStatusContent() {
        return leaseStatusContent;
    }

    public String getAfterRepayTime() {
        return afterRepayTime;
    }

    public List<CommBtnModel> getBtnList() {
        return btnList;
    }
}
