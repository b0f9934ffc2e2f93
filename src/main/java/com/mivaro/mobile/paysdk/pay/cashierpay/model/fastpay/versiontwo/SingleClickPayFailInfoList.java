/*
 * One failed channel and its description, made Parcelable by writing the whole object as a single
 * fastjson string and rebuilding it from that string.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 极速支付失败渠道
 */
public class SingleClickPayFailInfoList implements Parcelable {

    private String cyclePayFaiDesc;
    private String cyclePayFailChannel;

    public String getCyclePayFaiDesc() {
        return cyclePayFaiDesc;
    }

    public void setCyclePayFaiDesc(String cyclePayFaiDesc) {
        this.cyclePayFaiDesc = cyclePayFaiDesc;
    }

    public String getCyclePayFailChannel() {
        return cyclePayFailChannel;
    }

    public void setCyclePayFailChannel(String cyclePayFailChannel) {
        this.cyclePayFailChannel = cyclePayFailChannel;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fastjson takes the keys from the public getters, so renaming a getter or setter changes
        // or drops a key; null fields are left out of the text.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SingleClickPayFailInfoList> CREATOR = new Parcelable.Creator<SingleClickPayFailInfoList>() {
        @Override
        public SingleClickPayFailInfoList createFromParcel(Parcel source) {
            // Must read exactly the one string written above; any field missing from the text
            // stays null in the new instance.
            return JSON.parseObject(source.readString(), SingleClickPayFailInfoList.class);
        }

        @Override
        public SingleClickPayFailInfoList[] newArray(int size) {
            return new SingleClickPayFailInfoList[size];
        }
    };
}
