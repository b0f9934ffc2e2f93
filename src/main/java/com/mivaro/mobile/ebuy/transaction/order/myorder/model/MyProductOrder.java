/*
 * Holds one product line of a shop order, read from a JSON object and passed between Android
 * components as a Parcelable. The JSON constructor reads the item's own fields and recursively
 * builds a child MyProductOrder for each entry of "subproductlist", handing down the shop order's
 * ids. The Parcel constructor and writeToParcel must stay in step: both walk the eight strings and
 * then the typed child list, in the same order.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺订单里的一个商品订单；组合商品的子商品在 subproductlist 里
 */
public class MyProductOrder extends MyOrderBaseModel implements Parcelable {

    /**
     * Used by Parcel to rebuild instances, including each child that createTypedArrayList reads
     * back in the Parcel constructor.
     */
    public static final Creator<MyProductOrder> CREATOR = new Creator<MyProductOrder>() {
        @Override
        public MyProductOrder createFromParcel(Parcel in) {
            return new MyProductOrder(in);
        }

        @Override
        public MyProductOrder[] newArray(int size) {
            return new MyProductOrder[size];
        }
    };

    private String orderId;
    private String omsOrderId;
    private String orderItemId;
    private String omsOrderItemId;
    private String productCode;
    private String showbtnevaluate;
    private String showbtnreview;
    private String ybspecial;
    /**
     * Child products of a combined product, each parsed by this same class, so children may have
     * children of their own.
     */
    private List<MyProductOrder> subproductlist;

    /**
     * orderId and omsOrderId come from the shop order; sub products get the same ids.
     */
    public MyProductOrder(JSONObject json, String orderId, String omsOrderId) {
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        orderItemId = getString(json, "orderitemid");
        omsOrderItemId = getString(json, "omsorderitemid");
        productCode = getString(json, "productcode");
        showbtnevaluate = getString(json, "showbtnevaluate");
        showbtnreview = getString(json, "showbtnreview");
        ybspecial = getString(json, "ybspecial");
        // Created before parsing, so a JSON object without "subproductlist" yields an empty list
        // rather than null.
        subproductlist = new ArrayList<>();
        JSONArray subArray = getJSONArray(json, "subproductlist");
        if (subArray != null) {
            for (int i = 0; i < subArray.length(); i++) {
                // Array entries that come back null are skipped, so a list of three entries with
                // one null gives two children.
                JSONObject sub = getJSONObject(subArray, i);
                if (sub != null) {
                    // The children get the parent's orderId and omsOrderId rather than ids of
                    // their own, so every level of the tree reports the same shop order.
                    subproductlist.add(new MyProductOrder(sub, orderId, omsOrderId));
                }
            }
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads would silently put
     * one field's value into another.
     */
    private MyProductOrder(Parcel in) {
        orderId = in.readString();
        omsOrderId = in.readString();
        orderItemId = in.readString();
        omsOrderItemId = in.readString();
        productCode = in.readString();
        showbtnevaluate = in.readString();
        showbtnreview = in.readString();
        ybspecial = in.readString();
        // Rebuilds each child through CREATOR, which recurses into this constructor for nested
        // children.
        subproductlist = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(omsOrderId);
        dest.writeString(orderItemId);
        dest.writeString(omsOrderItemId);
        dest.writeString(productCode);
        dest.writeString(showbtnevaluate);
        dest.writeString(showbtnreview);
        dest.writeString(ybspecial);
        // Written last, matching the read order; each child writes its own fields and children in
        // turn.
        dest.writeTypedList(subproductlist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Only the exact string "1" gives true; "0", "", "true" and null all give false.
     */
    public boolean getShowbtnevaluate() {
        return "1".equals(showbtnevaluate);
    }

    public boolean getShowbtnreview() {
        return "1".equals(showbtnreview);
    }

    /**
     * 延保等特殊商品不查物流
     */
    public boolean getYbSpecial() {
        // Same "1" rule as the button flags.
        return "1".equals(ybspecial);
    }

    public List<MyProductOrder> getSubproductlist() {
        // Returns the live list, so callers that change it also change this order.
        return subproductlist;
    }
}
