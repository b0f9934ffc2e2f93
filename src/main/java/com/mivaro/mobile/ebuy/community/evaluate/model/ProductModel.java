/*
 * Serializable product entry, either read from JSON or built empty and then filled through
 * setters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 主题推荐里的商品
 */
public class ProductModel implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String productCode;
    private String vendorId;
    /**
     * Kept as text exactly as it arrives in the JSON.
     */
    private String picVersion;
    private String pictureUrl;

    public ProductModel() {
    }

    public ProductModel(JSONObject json) {
        // A null object leaves all four fields null. A non-null object turns each missing key into
        // an empty string instead.
        if (json == null) {
            return;
        }
        productCode = json.optString("productCode");
        vendorId = json.optString("vendorId");
        picVersion = json.optString("picVersion");
        pictureUrl = json.optString("pictureUrl");
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getPicVersion() {
        return picVersion;
    }

    public void setPicVersion(String picVersion) {
        this.picVersion = picVersion;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
