/*
 * Describes one bank available for paying without a bound card: its name, icon address and the
 * list of card kinds it supports. It crosses Parcel boundaries as a single JSON string, which also
 * carries the nested NoCardRcsList entries even though those are not Parcelable themselves.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 无卡支付的银行信息
 */
public class NoCardBankInfo implements Parcelable {

    private String bankIconUrl;
    private String bankName;
    private ArrayList<NoCardRcsList> rcsList;

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public ArrayList<NoCardRcsList> getRcsList() {
        return rcsList;
    }

    public void setRcsList(ArrayList<NoCardRcsList> rcsList) {
        this.rcsList = rcsList;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested rcsList entries are serialized inside the same string, so one writeString
        // covers the whole tree.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoCardBankInfo> CREATOR = new Parcelable.Creator<NoCardBankInfo>() {
        @Override
        public NoCardBankInfo createFromParcel(Parcel source) {
            // A missing or null rcsList in the text leaves the list null rather than empty, so
            // check for null before iterating.
            return JSON.parseObject(source.readString(), NoCardBankInfo.class);
        }

        @Override
        public NoCardBankInfo[] newArray(int size) {
            return new NoCardBankInfo[size];
        }
    };
}
