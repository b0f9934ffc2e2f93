/*
 * Carries the SMS verification data for one-click pay, including a signature with its sign time
 * and a sent flag, and parcels all of it as one fastjson string.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 极速支付短信信息
 */
public class SingleClickPaySmsInfo implements Parcelable {

    private String cyclePayModeKey;
    private String hidePhone;
    /**
     * Stored as given, with no date parsing; nothing here keeps it in step with signature.
     */
    private String signTime;
    private String signature;
    private String uuidStr;
    /**
     * A primitive, so it reads false until set, or when the parsed text lacks the key; a missing
     * key cannot be told apart from an explicit false.
     */
    private boolean sendSmsStatus;

    public String getCyclePayModeKey() {
        return cyclePayModeKey;
    }

    public void setCyclePayModeKey(String cyclePayModeKey) {
        this.cyclePayModeKey = cyclePayModeKey;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    /**
     * fastjson maps this is-prefix getter to the key sendSmsStatus, matching setSendSmsStatus on
     * the way back.
     */
    public boolean isSendSmsStatus() {
        return sendSmsStatus;
    }

    public void setSendSmsStatus(boolean sendSmsStatus) {
        this.sendSmsStatus = sendSmsStatus;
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
        return 0;
    }

    public static final Parcelable.Creator<SingleClickPaySmsInfo> CREATOR = new Parcelable.Creator<SingleClickPaySmsInfo>() {
        @Override
        public SingleClickPaySmsInfo createFromParcel(Parcel source) {
            // Reads the single string written by writeToParcel and fills a new instance through
            // the setters; any absent string field stays null.
            return JSON.parseObject(source.readString(), SingleClickPaySmsInfo.class);
        }

        @Override
        public SingleClickPaySmsInfo[] newArray(int size) {
            return new SingleClickPaySmsInfo[size];
        }
    };
}
