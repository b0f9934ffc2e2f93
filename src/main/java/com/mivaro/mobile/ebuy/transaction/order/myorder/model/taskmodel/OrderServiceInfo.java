/*
 * Holds the service and store details of a car-service order item, built from order JSON and moved
 * between screens as a Parcelable. Each of the five strings is set once by a constructor and then
 * only read.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 汽车服务门店信息：服务名称、门店名称、地址、电话和服务方式
 */
public class OrderServiceInfo implements Parcelable {
    private String serviceName;
    private String carShopName;
    private String carShopAddr;
    private String carShopTel;
    private String carShopSerWay;

    /**
     * optString turns missing keys into empty strings, so for data built here the getters return
     * "" rather than null.
     */
    public OrderServiceInfo(JSONObject json) {
        serviceName = json.optString("serviceName");
        carShopName = json.optString("carShopName");
        carShopAddr = json.optString("carShopAddr");
        carShopTel = json.optString("carShopTel");
        carShopSerWay = json.optString("carShopSerWay");
    }

    /**
     * Field order here must mirror writeToParcel exactly, because the strings are read back by
     * position, not by name.
     */
    protected OrderServiceInfo(Parcel in) {
        serviceName = in.readString();
        carShopName = in.readString();
        carShopAddr = in.readString();
        carShopTel = in.readString();
        carShopSerWay = in.readString();
    }

    public static final Creator<OrderServiceInfo> CREATOR = new Creator<OrderServiceInfo>() {
        @Override
        public OrderServiceInfo createFromParcel(Parcel in) {
            return new OrderServiceInfo(in);
        }

        @Override
        public OrderServiceInfo[] newArray(int size) {
            return new OrderServiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceName);
        dest.writeString(carShopName);
        dest.writeString(carShopAddr);
        dest.writeString(carShopTel);
        dest.writeString(carShopSerWay);
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getCarShopName() {
        return carShopName;
    }

    public String getCarShopAddr() {
        return carShopAddr;
    }

    public String getCarShopTel() {
        return carShopTel;
    }

    public String getCarShopSerWay() {
        return carShopSerWay;
    }
}
