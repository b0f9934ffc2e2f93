/*
 * One installment choice, made Parcelable so it can cross Android component boundaries. Instead of
 * writing fields one by one, writeToParcel serialises the whole bean to a single JSON string with
 * fastjson, and the CREATOR parses that string back. The nested label object travels inside the
 * same string, so it does not need to be Parcelable itself.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 分期详情
 */
public class PayModesInstallmentDetail implements Parcelable {

    /**
     * A string rather than a boolean, so callers have to compare its text.
     */
    private String defaultChecked;
    private PayModesMainPayLabelInfo mainPayLabelInfo;
    private String payTypeId;

    public String getDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(String defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public PayModesMainPayLabelInfo getMainPayLabelInfo() {
        return mainPayLabelInfo;
    }

    public void setMainPayLabelInfo(PayModesMainPayLabelInfo mainPayLabelInfo) {
        this.mainPayLabelInfo = mainPayLabelInfo;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored and only one string is written. Because fastjson picks up
        // private fields through their public getters, a field added without a getter would be
        // lost in the round trip.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayModesInstallmentDetail> CREATOR = new Parcelable.Creator<PayModesInstallmentDetail>() {
        @Override
        public PayModesInstallmentDetail createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), PayModesInstallmentDetail.class);
        }

        @Override
        public PayModesInstallmentDetail[] newArray(int size) {
            return new PayModesInstallmentDetail[size];
        }
    };
}
