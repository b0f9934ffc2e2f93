/*
 * Declares no fields, so its Parcel form is a JSON object with no properties and createFromParcel
 * returns a fresh empty instance of this class.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 虚拟券
 */
public class VirtualTicketBean implements Parcelable {


    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only properties exposed through getters are written, which here means none.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VirtualTicketBean> CREATOR = new Parcelable.Creator<VirtualTicketBean>() {
        @Override
        public VirtualTicketBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), VirtualTicketBean.class);
        }

        @Override
        public VirtualTicketBean[] newArray(int size) {
            return new VirtualTicketBean[size];
        }
    };
}
