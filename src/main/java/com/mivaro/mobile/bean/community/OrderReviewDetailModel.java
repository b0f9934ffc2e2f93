/*
 * Carries one order item awaiting evaluation as 23 string fields, built either from a JSON object
 * or from a Parcel and read back through getters. The JSON constructor copies each field from the
 * key of the same name. The Parcel constructor and writeToParcel move the same fields in one fixed
 * order, and CREATOR uses that order to rebuild items, for example the elements of
 * OrderReviewInfoModel's list. No method changes a field after construction.
 */
package com.mivaro.mobile.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 待评价（或可晒单）订单中的一件商品，各字段取自回应中同名的键
 */
public class OrderReviewDetailModel implements Parcelable {
    /** 订单号 */
    private String orderId;
    /** 订单行号 */
    private String orderItemId;
    /** 商品行编号 */
    private String itemId;
    /** 评价编号 */
    private String reviewId;
    /** 服务编码 */
    private String serviceCode;
    /** 业务渠道 */
    private String businessChannel;
    /** 业务单元 */
    private String businessUnit;
    /** 商品图片 */
    private String imageUrl;
    /** 商品编号 */
    private String commodityId;
    /** 商品名称 */
    private String commodityName;
    /** ERS订单行号 */
    private String ersOrderItemId;
    /** 商品类型 */
    private String itemType;
    /** 店铺编码 */
    private String shopCode;
    /** 店铺名称 */
    private String shopName;
    /** 商家编码 */
    private String vendorCode;
    /** 供应商编码 */
    private String supplierCode;
    /** 售后标识，1为售后商品 */
    private String afterSaleFlag;
    /** 替代商品编码 */
    private String alternateProductCode;
    /** 订单类型 */
    private String orderType;
    /** 价格 */
    private String price;
    /** 商品编码 */
    private String productCode;
    /** 商品名称 */
    private String productName;
    /** 数量 */
    private String quantity;

    /**
     * A null json leaves every field null. For a present object, optString gives an empty string
     * for each missing key and turns non-string values into text, so {"quantity":2} yields "2".
     */
    public OrderReviewDetailModel(JSONObject json) {
        if (json != null) {
            orderId = json.optString("orderId");
            orderItemId = json.optString("orderItemId");
            itemId = json.optString("itemId");
            reviewId = json.optString("reviewId");
            serviceCode = json.optString("serviceCode");
            businessChannel = json.optString("businessChannel");
            businessUnit = json.optString("businessUnit");
            imageUrl = json.optString("imageUrl");
            commodityId = json.optString("commodityId");
            commodityName = json.optString("commodityName");
            ersOrderItemId = json.optString("ersOrderItemId");
            itemType = json.optString("itemType");
            shopCode = json.optString("shopCode");
            shopName = json.optString("shopName");
            vendorCode = json.optString("vendorCode");
            supplierCode = json.optString("supplierCode");
            afterSaleFlag = json.optString("afterSaleFlag");
            alternateProductCode = json.optString("alternateProductCode");
            orderType = json.optString("orderType");
            price = json.optString("price");
            productCode = json.optString("productCode");
            productName = json.optString("productName");
            quantity = json.optString("quantity");
        }
    }

    /**
     * Reads the 23 strings in exactly the order writeToParcel writes them; adding, removing or
     * moving a field on one side only shifts every later value into the wrong field.
     */
    protected OrderReviewDetailModel(Parcel in) {
        orderId = in.readString();
        orderItemId = in.readString();
        itemId = in.readString();
        reviewId = in.readString();
        serviceCode = in.readString();
        businessChannel = in.readString();
        businessUnit = in.readString();
        imageUrl = in.readString();
        commodityId = in.readString();
        commodityName = in.readString();
        ersOrderItemId = in.readString();
        itemType = in.readString();
        shopCode = in.readString();
        shopName = in.readString();
        vendorCode = in.readString();
        supplierCode = in.readString();
        afterSaleFlag = in.readString();
        alternateProductCode = in.readString();
        orderType = in.readString();
        price = in.readString();
        productCode = in.readString();
        productName = in.readString();
        quantity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and read back as null, so a model built from null JSON
        // keeps its null fields through the round trip.
        dest.writeString(orderId);
        dest.writeString(orderItemId);
        dest.writeString(itemId);
        dest.writeString(reviewId);
        dest.writeString(serviceCode);
        dest.writeString(businessChannel);
        dest.writeString(businessUnit);
        dest.writeString(imageUrl);
        dest.writeString(commodityId);
        dest.writeString(commodityName);
        dest.writeString(ersOrderItemId);
        dest.writeString(itemType);
        dest.writeString(shopCode);
        dest.writeString(shopName);
        dest.writeString(vendorCode);
        dest.writeString(supplierCode);
        dest.writeString(afterSaleFlag);
        dest.writeString(alternateProductCode);
        dest.writeString(orderType);
        dest.writeString(price);
        dest.writeString(productCode);
        dest.writeString(productName);
        dest.writeString(quantity);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static field; OrderReviewInfoModel also passes it to readTypedList
     * to rebuild each list element.
     */
    public static final Creator<OrderReviewDetailModel> CREATOR = new Creator<OrderReviewDetailModel>() {
        @Override
        public OrderReviewDetailModel createFromParcel(Parcel in) {
            return new OrderReviewDetailModel(in);
        }

        @Override
        public OrderReviewDetailModel[] newArray(int size) {
            // Array factory for parcels that hold arrays of these models; the new array's elements
            // start as null.
            return new OrderReviewDetailModel[size];
        }
    };

    /**
     * Each getter returns the stored string unchanged: null when the model was built from null
     * JSON, an empty string when the key was missing.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getBusinessChannel() {
        return businessChannel;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getErsOrderItemId() {
        return ersOrderItemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getAfterSaleFlag() {
        return afterSaleFlag;
    }

    public String getAlternateProductCode() {
        return alternateProductCode;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * The price stays as text and is never parsed here, so a caller doing arithmetic has to
     * convert it and deal with "" itself.
     */
    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * The quantity is also kept as text; {"quantity":3} is returned as "3".
     */
    public String getQuantity() {
        return quantity;
    }
}
