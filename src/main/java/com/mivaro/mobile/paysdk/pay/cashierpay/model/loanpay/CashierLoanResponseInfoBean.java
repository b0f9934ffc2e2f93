/*
 * Holds the loan cashier reply, an account list and an order together with security data and keys,
 * and becomes Parcelable by writing itself as one fastjson string.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.AccountInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;

import java.util.ArrayList;

/**
 * 借款收银台返回信息
 */
public class CashierLoanResponseInfoBean implements Parcelable {

    /**
     * The getter hands back this list itself, so a caller that changes it changes this object;
     * after a parcel round trip the elements are new objects rebuilt from JSON.
     */
    private ArrayList<AccountInfoBean> eppAccountUserInfoList;
    /**
     * Serialized inside this object's JSON through its accessors; whatever fastjson cannot read
     * from it through them is lost after a parcel round trip.
     */
    private OrderInfo orderInfo;
    private String payModeKey;
    private AssistSecurityInfoBean security;
    private String simplePass;

    public ArrayList<AccountInfoBean> getEppAccountUserInfoList() {
        return eppAccountUserInfoList;
    }

    public void setEppAccountUserInfoList(ArrayList<AccountInfoBean> eppAccountUserInfoList) {
        this.eppAccountUserInfoList = eppAccountUserInfoList;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPayModeKey() {
        return payModeKey;
    }

    public void setPayModeKey(String payModeKey) {
        this.payModeKey = payModeKey;
    }

    public AssistSecurityInfoBean getSecurity() {
        return security;
    }

    public void setSecurity(AssistSecurityInfoBean security) {
        this.security = security;
    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested beans are written in the same pass through their getters, so their own Parcelable
        // code, if they have any, plays no part.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CashierLoanResponseInfoBean> CREATOR = new Parcelable.Creator<CashierLoanResponseInfoBean>() {
        @Override
        public CashierLoanResponseInfoBean createFromParcel(Parcel source) {
            // Rebuilds nested beans through their setters; keys missing from the text leave those
            // fields null.
            return JSON.parseObject(source.readString(), CashierLoanResponseInfoBean.class);
        }

        @Override
        public CashierLoanResponseInfoBean[] newArray(int size) {
            return new CashierLoanResponseInfoBean[size];
        }
    };
}
