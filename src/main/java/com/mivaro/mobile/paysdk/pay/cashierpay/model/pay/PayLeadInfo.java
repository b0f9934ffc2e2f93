/*
 * Holds the post-payment lead type as one string. It becomes Parcelable by writing the whole bean
 * as a fastjson string and parsing it back in the CREATOR.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 支付后的引导信息
 */
public class PayLeadInfo implements Parcelable {

    private String leadType;

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors, which fits a parcel carrying a
        // single string.
        return 0;
    }

    public static final Parcelable.Creator<PayLeadInfo> CREATOR = new Parcelable.Creator<PayLeadInfo>() {
        @Override
        public PayLeadInfo createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), PayLeadInfo.class);
        }

        @Override
        public PayLeadInfo[] newArray(int size) {
            return new PayLeadInfo[size];
        }
    };
}
