/*
 * Declares no fields, so writeToParcel writes a JSON object with no properties and CREATOR parses
 * it into a fresh empty instance. It still lets SecSignSmsResponseInfo nest a value of this type.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 签约银行卡要素
 */
public class SignBankPropertyDto implements Parcelable {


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

    public static final Parcelable.Creator<SignBankPropertyDto> CREATOR = new Parcelable.Creator<SignBankPropertyDto>() {
        @Override
        public SignBankPropertyDto createFromParcel(Parcel source) {
            // A property needs both a getter and a setter to survive this round trip.
            return JSON.parseObject(source.readString(), SignBankPropertyDto.class);
        }

        @Override
        public SignBankPropertyDto[] newArray(int size) {
            return new SignBankPropertyDto[size];
        }
    };
}
