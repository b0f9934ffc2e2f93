/*
 * The recommended payment options for the cart: a list of label details and a main label object.
 * It is Parcelable the same way as the product-detail bean, with one fastjson string out and one
 * parse back. The label list, and the installment lists inside it, are carried as JSON.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 购物车推荐支付方式
 */
public class PayModesPDPSecResponseBean implements Parcelable {

    private ArrayList<PayModesPayLabelDetail> payLabelDetails;
    private PayModesMainPayLabelInfo mainPayLabelInfo;

    public ArrayList<PayModesPayLabelDetail> getPayLabelDetails() {
        return payLabelDetails;
    }

    public void setPayLabelDetails(ArrayList<PayModesPayLabelDetail> payLabelDetails) {
        this.payLabelDetails = payLabelDetails;
    }

    public PayModesMainPayLabelInfo getMainPayLabelInfo() {
        return mainPayLabelInfo;
    }

    public void setMainPayLabelInfo(PayModesMainPayLabelInfo mainPayLabelInfo) {
        this.mainPayLabelInfo = mainPayLabelInfo;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The installment entries inside the list are Parcelable on their own. Here, though, they
        // are serialised as plain JSON inside this one string, not through their own
        // writeToParcel.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayModesPDPSecResponseBean> CREATOR = new Parcelable.Creator<PayModesPDPSecResponseBean>() {
        @Override
        public PayModesPDPSecResponseBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), PayModesPDPSecResponseBean.class);
        }

        @Override
        public PayModesPDPSecResponseBean[] newArray(int size) {
            return new PayModesPDPSecResponseBean[size];
        }
    };
}
