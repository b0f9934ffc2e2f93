/*
 * Carries one order's evaluation data: three order strings plus a list of OrderReviewDetailModel
 * items, built from JSON or from a Parcel. The JSON constructor turns each object in "reviewList"
 * into an item. The Parcel path writes the three strings and then the typed list, and reads them
 * back in that same order.
 */
package com.mivaro.mobile.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的评价（晒单）信息：订单号、下单时间与其中可评价的商品
 */
public class OrderReviewInfoModel implements Parcelable {

    /** 子订单号 */
    private String orderId;
    /** 网购订单号 */
    private String orderCode;
    /** 下单时间 */
    private String orderTime;
    /** 可评价的商品，没有时为空表 */
    private List<OrderReviewDetailModel> reviewList = new ArrayList<>();

    /**
     * A null json leaves the three strings null and the list empty; missing keys give empty
     * strings.
     */
    public OrderReviewInfoModel(JSONObject json) {
        if (json != null) {
            orderId = json.optString("orderId");
            orderCode = json.optString("orderCode");
            orderTime = json.optString("orderTime");
            // A missing or non-array reviewList leaves the list empty; entries that are not
            // objects are skipped, so [{...}, 5, {...}] yields two items.
            JSONArray array = json.optJSONArray("reviewList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        reviewList.add(new OrderReviewDetailModel(item));
                    }
                }
            }
        }
    }

    protected OrderReviewInfoModel(Parcel in) {
        orderId = in.readString();
        orderCode = in.readString();
        orderTime = in.readString();
        // The field initializer has already created an empty ArrayList when this body runs, so
        // readTypedList fills it; the list must stay last here to mirror writeToParcel.
        in.readTypedList(reviewList, OrderReviewDetailModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderCode);
        dest.writeString(orderTime);
        // writeTypedList stores the element count and then each item through its own
        // writeToParcel.
        dest.writeTypedList(reviewList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderReviewInfoModel> CREATOR = new Creator<OrderReviewInfoModel>() {
        @Override
        public OrderReviewInfoModel createFromParcel(Parcel in) {
            return new OrderReviewInfoModel(in);
        }

        @Override
        public OrderReviewInfoModel[] newArray(int size) {
            return new OrderReviewInfoModel[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this model.
     */
    public List<OrderReviewDetailModel> getReviewList() {
        return reviewList;
    }
}
