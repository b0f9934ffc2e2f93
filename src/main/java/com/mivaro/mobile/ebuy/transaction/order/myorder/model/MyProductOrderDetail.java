/*
 * Holds one product inside a package together with its invoice data, and can be passed between
 * Android components as a Parcelable. There are three ways to build it: from JSON with the
 * package's supplierSWL and orderId supplied by the caller; from five values for the
 * electronic-invoice case; or empty, to be filled through setters. All nineteen fields are
 * strings, stored exactly as read with no parsing or checks, and they travel through a Parcel in
 * one fixed order that the Parcel constructor and writeToParcel must share.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 包裹里的一件商品
 */
public class MyProductOrderDetail extends MyOrderBaseModel implements Parcelable {
    private String orderId;
    private String omsOrderId;
    private String orderItemId;
    private String omsOrderItemId;
    private String productCode;
    private String productName;
    private String productImgUrl;
    private String quantityInIntValue;
    /**
     * Kept as the raw string read from the response; nothing here parses or sums it.
     */
    private String totalProduct;
    private String supplierCode;
    /**
     * Comes from the caller rather than the item's JSON, and is written to the Parcel eleventh,
     * not first.
     */
    private String supplierSWL;
    private String itemType;
    private String fsFlag;
    private String itemTaxAmount;
    private String invoiceCode;
    private String invoiceNumber;
    private String invoiceDescription;
    private String printPwd;
    private String invoiceBlueUrl;

    /**
     * Leaves every field null; the setters below are the only way to fill an instance built this
     * way.
     */
    public MyProductOrderDetail() {
    }

    /**
     * supplierSWL and orderId belong to the package; each item of the package gets the same.
     */
    /**
     * 电子发票商品
     */
    public MyProductOrderDetail(String orderItemId, String productCode, String productName, String productImgUrl, String invoiceBlueUrl) {
        // Only these five fields are set; the other fourteen stay null and are written to a Parcel
        // as null strings.
        this.orderItemId = orderItemId;
        this.productCode = productCode;
        this.productName = productName;
        this.productImgUrl = productImgUrl;
        this.invoiceBlueUrl = invoiceBlueUrl;
    }

    /**
     * Reads camelCase keys such as "orderItemId", unlike the lowercase keys MyProductOrder uses.
     * omsOrderId is taken from the item's JSON here, while orderId comes from the caller.
     */
    public MyProductOrderDetail(JSONObject json, String supplierSWL, String orderId) {
        this.supplierSWL = supplierSWL;
        this.orderId = orderId;
        omsOrderId = getString(json, "omsOrderId");
        orderItemId = getString(json, "orderItemId");
        omsOrderItemId = getString(json, "omsOrderItemId");
        productCode = getString(json, "productCode");
        productName = getString(json, "productName");
        productImgUrl = getString(json, "productImgUrl");
        quantityInIntValue = getString(json, "quantityInIntValue");
        totalProduct = getString(json, "totalProduct");
        supplierCode = getString(json, "supplierCode");
        itemType = getString(json, "itemType");
        fsFlag = getString(json, "fsFlag");
        itemTaxAmount = getString(json, "itemTaxAmount");
        invoiceCode = getString(json, "invoiceCode");
        invoiceNumber = getString(json, "invoiceNumber");
        invoiceDescription = getString(json, "invoiceDescription");
        printPwd = getString(json, "printPwd");
        invoiceBlueUrl = getString(json, "invoiceBlueUrl");
    }

    /**
     * Reads the nineteen strings in the same order writeToParcel writes them. Adding a field means
     * adding it at the same position in both methods, or every later field shifts into the wrong
     * place.
     */
    protected MyProductOrderDetail(Parcel in) {
        orderId = in.readString();
        omsOrderId = in.readString();
        orderItemId = in.readString();
        omsOrderItemId = in.readString();
        productCode = in.readString();
        productName = in.readString();
        productImgUrl = in.readString();
        quantityInIntValue = in.readString();
        totalProduct = in.readString();
        // supplierCode is read from the item itself, while supplierSWL on the next read belongs to
        // the package; the two are separate values.
        supplierCode = in.readString();
        supplierSWL = in.readString();
        itemType = in.readString();
        fsFlag = in.readString();
        itemTaxAmount = in.readString();
        invoiceCode = in.readString();
        invoiceNumber = in.readString();
        invoiceDescription = in.readString();
        printPwd = in.readString();
        invoiceBlueUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format for the Parcel constructor above.
        dest.writeString(orderId);
        dest.writeString(omsOrderId);
        dest.writeString(orderItemId);
        dest.writeString(omsOrderItemId);
        dest.writeString(productCode);
        dest.writeString(productName);
        dest.writeString(productImgUrl);
        dest.writeString(quantityInIntValue);
        dest.writeString(totalProduct);
        dest.writeString(supplierCode);
        dest.writeString(supplierSWL);
        dest.writeString(itemType);
        dest.writeString(fsFlag);
        dest.writeString(itemTaxAmount);
        dest.writeString(invoiceCode);
        dest.writeString(invoiceNumber);
        dest.writeString(invoiceDescription);
        dest.writeString(printPwd);
        dest.writeString(invoiceBlueUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared after the instance members; Parcel reaches it by name when it rebuilds
     * MyProductOrderDetail instances or arrays.
     */
    public static final Creator<MyProductOrderDetail> CREATOR = new Creator<MyProductOrderDetail>() {
        @Override
        public MyProductOrderDetail createFromParcel(Parcel in) {
            return new MyProductOrderDetail(in);
        }

        @Override
        public MyProductOrderDetail[] newArray(int size) {
            return new MyProductOrderDetail[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    /**
     * Setters cover the item and product fields, so an instance made with the no-argument
     * constructor can be filled in step by step.
     */
    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getQuantityInIntValue() {
        return quantityInIntValue;
    }

    public void setQuantityInIntValue(String quantityInIntValue) {
        this.quantityInIntValue = quantityInIntValue;
    }

    public String getTotalProduct() {
        return totalProduct;
    }

    public void setTotalProduct(String totalProduct) {
        this.totalProduct = totalProduct;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getFsFlag() {
        return fsFlag;
    }

    public void setFsFlag(String fsFlag) {
        this.fsFlag = fsFlag;
    }

    public String getItemTaxAmount() {
        return itemTaxAmount;
    }

    public void setItemTaxAmount(String itemTaxAmount) {
        this.itemTaxAmount = itemTaxAmount;
    }

    /**
     * The invoice fields have getters but no setters, so they can be set only by the JSON
     * constructor, the Parcel constructor or, for invoiceBlueUrl, the invoice constructor.
     */
    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceDescription() {
        return invoiceDescription;
    }

    public String getPrintPwd() {
        return printPwd;
    }

    public String getInvoiceBlueUrl() {
        return invoiceBlueUrl;
    }
}
