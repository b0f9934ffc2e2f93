/*
 * Holds one order entry of a payment result, built from one element of the orderList array or
 * rebuilt from a Parcel. Part numbers are kept as the raw comma-separated string and split only
 * when getPartNumbersList is called, while vendor codes are copied into a list at construction.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付成功，订单信息
 */
public class Cart4Order implements Parcelable{
    private String orderId;
    private String orderType;// 订单类型 ，0：普通订单；1：预定商品订单；2：E卡订单；3：有定金订单
    private String payMoney;//支付金额（小数点后2位）
    private String partNumbers;
    private String payType;//支付状态 （0：全额支付；1：尾款支付；2：无须支付；）
    private List<String> vendorCodeArr;
    /**
     * Reads in the same sequence writeToParcel writes. createStringArrayList pairs with
     * writeStringList, so a vendor list written as null comes back as null.
     */
    protected Cart4Order(Parcel in) {
        this.orderId = in.readString();
        this.orderType = in.readString();
        this.payMoney = in.readString();
        this.partNumbers = in.readString();
        this.payType = in.readString();
        this.vendorCodeArr = in.createStringArrayList();
    }

    public static final Creator<Cart4Order> CREATOR = new Creator<Cart4Order>() {
        @Override
        public Cart4Order createFromParcel(Parcel in) {
            return new Cart4Order(in);
        }

        @Override
        public Cart4Order[] newArray(int size) {
            return new Cart4Order[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPartNumbers() {
        return partNumbers;
    }

    public String getPayType() {
        return payType;
    }

    public List<String> getVendorCodeArr() {
        return vendorCodeArr;
    }

    /**
     * Returns each comma-separated part number. "P1,P2" gives [P1, P2], and an empty string gives
     * an empty list.
     */
    public List<String> getPartNumbersList() {
        // StringTokenizer skips empty tokens and does not trim, so "P1,,P2" gives [P1, P2] and
        // "P1, P2" gives [P1, " P2"].
        StringTokenizer token = new StringTokenizer(this.partNumbers, ",");
        List<String> partNumbers = new ArrayList<>();
        while (token.hasMoreTokens()) {
            partNumbers.add(token.nextToken());
        }
        return partNumbers;

    }

    /**
     * Missing string keys become "". vendorCodeArr stays null when the JSON has no such array,
     * while an empty array gives an empty list. optString turns a non-string element into text, so
     * 12 is stored as "12".
     */
    public Cart4Order(JSONObject object) {
        this.orderId = object.optString("orderId");
        this.orderType = object.optString("orderType");
        this.payMoney = object.optString("payMoney");
        this.partNumbers = object.optString("partNumbers");
        this.payType = object.optString("payType");
        JSONArray vendorCodeJArr = object.optJSONArray("vendorCodeArr");
        if (vendorCodeJArr != null) {
            vendorCodeArr = new ArrayList<>();
            for (int i = 0; i < vendorCodeJArr.length(); i++) {
                vendorCodeArr.add(vendorCodeJArr.optString(i));
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderType);
        dest.writeString(this.payMoney);
        dest.writeString(this.partNumbers);
        dest.writeString(this.payType);
        dest.writeStringList(this.vendorCodeArr);
    }
}
