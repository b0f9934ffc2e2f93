/*
 * Order detail parsed from JSON into order-level fields and a list of packages, each package built
 * with the order id and supplier code. It is passed between components as a Parcelable, written
 * and read field by field in one fixed order. The product accessors flatten every package's
 * products into a fresh list on each call, and the code helpers build on that list.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情：订单号、店铺和按包裹分开的商品
 */
public class MyOrderDetail extends MyOrderBaseModel implements Parcelable {

    /**
     * The Parcelable creator; createFromParcel relies on the same field order that writeToParcel
     * uses.
     */
    public static final Creator<MyOrderDetail> CREATOR = new Creator<MyOrderDetail>() {
        @Override
        public MyOrderDetail createFromParcel(Parcel in) {
            return new MyOrderDetail(in);
        }

        @Override
        public MyOrderDetail[] newArray(int size) {
            return new MyOrderDetail[size];
        }
    };

    private String statusCode;
    private String orderId;
    private String supplierCode;
    /**
     * 店铺类型：B为苏宁物流，其他有供应商编码的为C店
     */
    private String supplierType;
    /**
     * 是否海外购（1是）
     */
    private String isHwg;
    private List<MyOrderPackage> packageList;

    /**
     * statusCode is the order status the detail was asked for; the packages come from packageList.
     */
    public MyOrderDetail(JSONObject json, String statusCode) {
        this.statusCode = statusCode;
        orderId = getString(json, "orderId");
        supplierCode = getString(json, "supplierCode");
        supplierType = getString(json, "supplierType");
        isHwg = getString(json, "isHwg");
        // Built even when the JSON has no packageList, so getPackageList is non-null after JSON
        // parsing.
        packageList = new ArrayList<>();
        JSONArray packages = getJSONArray(json, "packageList");
        if (packages != null) {
            for (int i = 0; i < packages.length(); i++) {
                JSONObject pack = getJSONObject(packages, i);
                // Null array elements are skipped. Each package receives the order id and supplier
                // code read above, so those two must be parsed before this loop.
                if (pack != null) {
                    packageList.add(new MyOrderPackage(pack, orderId, supplierCode));
                }
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, then the package list. Adding
     * a field means changing both methods at the same position.
     */
    protected MyOrderDetail(Parcel in) {
        statusCode = in.readString();
        orderId = in.readString();
        supplierCode = in.readString();
        supplierType = in.readString();
        isHwg = in.readString();
        packageList = in.createTypedArrayList(MyOrderPackage.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(orderId);
        dest.writeString(supplierCode);
        dest.writeString(supplierType);
        dest.writeString(isHwg);
        dest.writeTypedList(packageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public List<MyOrderPackage> getPackageList() {
        return packageList;
    }

    /**
     * Every product of every package, in package order.
     */
    public List<MyProductOrderDetail> getProductList() {
        // A new list is built on each call, so adding to or removing from it leaves the packages
        // untouched; packages with a null product list add nothing.
        List<MyProductOrderDetail> products = new ArrayList<>();
        for (MyOrderPackage pack : packageList) {
            if (pack.getProductList() != null) {
                products.addAll(pack.getProductList());
            }
        }
        return products;
    }

    /**
     * 查物流的商品：订单的全部商品
     */
    public List<MyProductOrderDetail> getQueryLogisticsProduct() {
        return getProductList();
    }

    public List<String> getProductCodeList() {
        List<String> codes = new ArrayList<>();
        for (MyProductOrderDetail product : getProductList()) {
            codes.add(product.getProductCode());
        }
        return codes;
    }

    /**
     * The product codes joined with "_", e.g. "a_b_c".
     */
    public String getStatisticProductCodes() {
        // TextUtils.join gives an empty string for an empty list, and a null code appears as
        // "null".
        return TextUtils.join("_", getProductCodeList());
    }

    public boolean isOverSeasOrder() {
        return "1".equals(isHwg);
    }

    /**
     * A supplier code with any type other than "B" is a C shop.
     */
    public boolean getIsNormalCShop() {
        // Example: code "S1" with type null counts as a C shop, code "S1" with type "B" does not,
        // and an empty or null code never does.
        return !TextUtils.isEmpty(supplierCode) && !"B".equals(supplierType);
    }
}
