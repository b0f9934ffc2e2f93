/*
 * Groups a no-card payment response into a list of bank entries and one identity-info object, and
 * passes the whole tree through a Parcel as one JSON string. The nested NoCardIdInfo is not
 * Parcelable, so this JSON route is how it crosses Parcel boundaries.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 无卡支付返回信息
 */
public class NoCardResponseInfoBean implements Parcelable {

    private ArrayList<NoCardBankInfo> noCardBankInfo;
    private NoCardIdInfo noCardIdInfo;

    public ArrayList<NoCardBankInfo> getNoCardBankInfo() {
        return noCardBankInfo;
    }

    public void setNoCardBankInfo(ArrayList<NoCardBankInfo> noCardBankInfo) {
        this.noCardBankInfo = noCardBankInfo;
    }

    public NoCardIdInfo getNoCardIdInfo() {
        return noCardIdInfo;
    }

    public void setNoCardIdInfo(NoCardIdInfo noCardIdInfo) {
        this.noCardIdInfo = noCardIdInfo;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the bank list, each bank's card-kind list and the identity info in one pass.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoCardResponseInfoBean> CREATOR = new Parcelable.Creator<NoCardResponseInfoBean>() {
        @Override
        public NoCardResponseInfoBean createFromParcel(Parcel source) {
            // Rebuilds a fresh object graph, so instances read back share no references with the
            // ones that were written.
            return JSON.parseObject(source.readString(), NoCardResponseInfoBean.class);
        }

        @Override
        public NoCardResponseInfoBean[] newArray(int size) {
            return new NoCardResponseInfoBean[size];
        }
    };
}
