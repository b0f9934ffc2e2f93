/*
 * Models one shipping package inside an order: its express number, flags and the product lines it
 * holds. The JSON constructor passes the package's order id and supplierSWL to each product and
 * joins the products' item ids with underscores. The other join methods rebuild such strings from
 * whatever product list is current. A no-argument constructor with setters allows building a
 * package by hand, and the Parcelable methods carry it between components.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单里面具体的一个包裹
 * **/
public class MyOrderPackage extends MyOrderBaseModel implements Parcelable {
    /**
     * The list is null after the no-argument constructor until setProductList is called. All three
     * join methods call size() on it, so they need it set first.
     */
    private List<MyProductOrderDetail> productList;
    private String mOrderId;
    private String mSupplierCode;
    private String orderItemIds;//商品索引id，以"_"拼接
    private String expressNo;//物流编码
    private String isconfirmReceipt;
    private String supplierSWL;
    private String itemMultiPkgFlag;

    public MyOrderPackage() {

    }

    /**
     * orderId and supplierCode come from the caller, not from this JSON. supplierSWL is read
     * before the items because each item is given it.
     */
    public MyOrderPackage(JSONObject jsonObject, String orderId, String supplierCode) {
        mOrderId = orderId;
        mSupplierCode = supplierCode;
        expressNo = getString(jsonObject, "expressNo");
        isconfirmReceipt = getString(jsonObject, "isconfirmReceipt");
        supplierSWL = getString(jsonObject, "supplierSWL");
        itemMultiPkgFlag = getString(jsonObject, "itemMultiPkgFlag");
        productList = new ArrayList<MyProductOrderDetail>();
        JSONArray jsonArray = getJSONArray(jsonObject, "itemList");
        // orderItemIds is assigned only inside this branch, so with no itemList it stays null. An
        // array with no entries gives an empty string instead.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject order = getJSONObject(jsonArray, i);
                MyProductOrderDetail detail = new MyProductOrderDetail(order, supplierSWL, mOrderId);
                productList.add(detail);
            }
            // Puts "_" between ids but not after the last one. Item ids 11, 12 and 13 give
            // "11_12_13", and a single id 11 gives "11".
            StringBuilder sb = new StringBuilder();
            int size = productList.size();
            for (int j = 0; j < size; j++) {
                sb.append(productList.get(j).getOrderItemId());
                if (j != size - 1) {
                    sb.append("_");
                }
            }
            orderItemIds = sb.toString();
        }
    }

    /**
     * Repeats the constructor's underscore join on the current list. Call it after setProductList,
     * or orderItemIds keeps describing the old items.
     */
    public void setOrderIdItemIds() {
        StringBuilder sb = new StringBuilder();
        int size = productList.size();
        for (int j = 0; j < size; j++) {
            sb.append(productList.get(j).getOrderItemId());
            if (j != size - 1) {
                sb.append("_");
            }
        }
        orderItemIds = sb.toString();
    }

    public String getOmsItemIds() {
        StringBuilder sb = new StringBuilder();
        int size = productList.size();
        for (int j = 0; j < size; j++) {
            sb.append(productList.get(j).getOmsOrderItemId());
            if (j != size - 1) {
                sb.append("_");
            }
        }
        return sb.toString();
    }

    /**
     * Same as getOmsItemIds but joined with commas, so OMS item ids 11 and 12 give "11,12".
     */
    public String getOmsItemIdsSplitWithComma() {
        StringBuilder sb = new StringBuilder();
        int size = productList.size();
        for (int j = 0; j < size; j++) {
            sb.append(productList.get(j).getOmsOrderItemId());
            if (j != size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Reads in writeToParcel's order. The list is created first because readList fills an existing
     * list, using MyProductOrderDetail's class loader to rebuild its elements.
     */
    private MyOrderPackage(Parcel in) {
        expressNo = in.readString();
        mSupplierCode = in.readString();
        mOrderId = in.readString();
        orderItemIds = in.readString();
        isconfirmReceipt = in.readString();
        supplierSWL = in.readString();
        itemMultiPkgFlag = in.readString();
        productList = new ArrayList<MyProductOrderDetail>();
        in.readList(productList, MyProductOrderDetail.class.getClassLoader());
    }

    public String getSupplierCode() {
        return mSupplierCode;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getOrderItemIds() {
        return orderItemIds;
    }

    public String getIsconfirmReceipt() {
        return isconfirmReceipt;
    }

    public void setSupplierCode(String supplierCode) {
        mSupplierCode = supplierCode;
    }

    public String getItemMultiPkgFlag() {
        return itemMultiPkgFlag;
    }

    public void setItemMultiPkgFlag(String itemMultiPkgFlag) {
        this.itemMultiPkgFlag = itemMultiPkgFlag;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * Takes no argument and always stores the string "true"; no method sets the flag back.
     */
    public void setIsconfirmReceipt() {
        this.isconfirmReceipt = "true";
    }

    public void setProductList(List<MyProductOrderDetail> productList) {
        this.productList = productList;
    }

    public List<MyProductOrderDetail> getProductList() {
        return productList;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressNo);
        dest.writeString(mSupplierCode);
        dest.writeString(mOrderId);
        dest.writeString(orderItemIds);
        dest.writeString(isconfirmReceipt);
        dest.writeString(supplierSWL);
        dest.writeString(itemMultiPkgFlag);
        // writeList records a type tag with each element, so every product must be a type Parcel
        // can write, such as a Parcelable.
        dest.writeList(productList);
    }

    public static final Parcelable.Creator<MyOrderPackage> CREATOR = new Creator<MyOrderPackage>() {
        @Override
        public MyOrderPackage createFromParcel(Parcel source) {
            return new MyOrderPackage(source);
        }

        @Override
        public MyOrderPackage[] newArray(int size) {
            return new MyOrderPackage[size];
        }
    };
}
