/*
 * Holds one product of a store order for a logistics query, as four strings passed between Android
 * components through a Parcel. It has no JSON parsing; callers create it with the no-argument
 * constructor and fill it through the setters. The Parcel constructor and writeToParcel both use
 * the order commodityCode, omsOrderId, omsOrderItemId, supplierCode.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门店订单里查物流的一个商品
 */
public class MyStoreOrderItem implements Parcelable {

    public static final Creator<MyStoreOrderItem> CREATOR = new Creator<MyStoreOrderItem>() {
        @Override
        public MyStoreOrderItem createFromParcel(Parcel in) {
            return new MyStoreOrderItem(in);
        }

        @Override
        public MyStoreOrderItem[] newArray(int size) {
            return new MyStoreOrderItem[size];
        }
    };

    /**
     * Uses the name commodityCode; this class has no field named productCode.
     */
    private String commodityCode;
    private String omsOrderId;
    private String omsOrderItemId;
    private String supplierCode;

    /**
     * Every field stays null until the matching setter is called, and null values go through the
     * Parcel as null strings.
     */
    public MyStoreOrderItem() {
    }

    /**
     * Private, so Parcel can only reach it through CREATOR; the read order must match
     * writeToParcel.
     */
    private MyStoreOrderItem(Parcel in) {
        commodityCode = in.readString();
        omsOrderId = in.readString();
        omsOrderItemId = in.readString();
        supplierCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commodityCode);
        dest.writeString(omsOrderId);
        dest.writeString(omsOrderItemId);
        dest.writeString(supplierCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}
