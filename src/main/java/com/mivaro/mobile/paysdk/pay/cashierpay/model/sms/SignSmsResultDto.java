/*
 * Pairs a payOrderId with an SmsResponseInfo and crosses a Parcel as one fastjson string. The
 * nested SmsResponseInfo is not Parcelable, but it is embedded as a JSON sub-object, so
 * createFromParcel rebuilds it along with payOrderId.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 签约短信发送结果
 */
public class SignSmsResultDto implements Parcelable {

    private String payOrderId;
    /**
     * Null when the reply has no smsInfo key, so callers check it before reading the session id.
     */
    private SmsResponseInfo smsInfo;

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public SmsResponseInfo getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SmsResponseInfo smsInfo) {
        this.smsInfo = smsInfo;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields have getters and setters, so both are written and restored.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SignSmsResultDto> CREATOR = new Parcelable.Creator<SignSmsResultDto>() {
        @Override
        public SignSmsResultDto createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), SignSmsResultDto.class);
        }

        @Override
        public SignSmsResultDto[] newArray(int size) {
            return new SignSmsResultDto[size];
        }
    };
}
