/*
 * Extends the order detail with a tracking number and a send time that the caller supplies; the
 * JSON parsing stays in the parent. To parcel it, the parent's fields go first and these two
 * strings follow, so the Parcel constructor reads them back in that same order.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * 预订订单的详情：另带物流单号和发货时间
 */
public class MyReserveOrderDetail extends MyOrderDetail {

    /**
     * Has its own CREATOR, so unparcelling goes through the private constructor below and also
     * reads swl and sendTime.
     */
    public static final Creator<MyReserveOrderDetail> CREATOR = new Creator<MyReserveOrderDetail>() {
        @Override
        public MyReserveOrderDetail createFromParcel(Parcel in) {
            return new MyReserveOrderDetail(in);
        }

        @Override
        public MyReserveOrderDetail[] newArray(int size) {
            return new MyReserveOrderDetail[size];
        }
    };

    private String swl;
    private String sendTime;

    /**
     * swl (the tracking number) and sendTime come from the caller, not from the response.
     */
    public MyReserveOrderDetail(JSONObject json, String statusCode, String swl, String sendTime) {
        // The parent parses the JSON with the status code; this class adds nothing from the
        // response.
        super(json, statusCode);
        this.swl = swl;
        this.sendTime = sendTime;
    }

    private MyReserveOrderDetail(Parcel in) {
        // super(in) must take the parent's fields first, because writeToParcel writes them first.
        super(in);
        swl = in.readString();
        sendTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(swl);
        dest.writeString(sendTime);
    }

    public String getSwl() {
        return swl;
    }

    public String getSendTime() {
        return sendTime;
    }
}
