/*
 * Models one recommended product parsed from a JSON object through the helpers inherited from
 * Cart1BaseModel, then exposes read-only getters plus a mutable favourite flag. Every string comes
 * from optString, so absent keys read as empty strings, and getUrl's TextUtils.isEmpty checks rely
 * on that. getUrl picks the image source by priority and hands the chosen values to
 * EvaluateImageUtil.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateImageUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推荐商品
 */
public class Cart1EvaluteRecommand extends Cart1BaseModel implements Serializable{

    private String sugGoodsCode;
    private String sugGoodsName;
    private String handwork;
    private String vendorId;
    private String price;
    private String promotionInfo;
    private boolean hasFav;
    private String salesVolume;
    private String shopId;
    private String productType;
    private String shopCode;
    private String supplierCode;
    private String purchasesNumber;
    private String pictureUrl;

    /**
     * The public constructor passes -1, so the full set of thirteen string fields is read.
     */
    public Cart1EvaluteRecommand(JSONObject obj) {
        this(obj, -1);
    }

    private Cart1EvaluteRecommand(JSONObject obj, int type){
        // Reads every string field. hasFav has no JSON key, so it starts false until setHasFav is
        // called.
        if(type == -1){
            this.sugGoodsCode = getString(obj, "sugGoodsCode");
            this.sugGoodsName = getString(obj, "sugGoodsName");
            this.handwork = getString(obj, "handwork");
            this.vendorId = getString(obj, "vendorId");
            this.price = getString(obj, "price");
            this.promotionInfo = getString(obj, "promotionInfo");
            this.salesVolume = getString(obj,"salesVolume");
            this.shopId = getString(obj, "shopId");
            this.productType = getString(obj, "productType");
            this.shopCode = getString(obj, "shopCode");
            this.supplierCode = getString(obj, "supplierCode");
            this.purchasesNumber = getString(obj, "purchasesNumber");
            this.pictureUrl = getString(obj, "pictureUrl");
        } else if(type == 1){
            this.price = getString(obj, "price");
            this.vendorId = getString(obj, "vendorId");
            this.promotionInfo = getString(obj, "promotionInfo");
            this.handwork = getString(obj, "handwork");
            this.sugGoodsCode = getString(obj, "sugGoodsCode");
            this.sugGoodsName = getString(obj, "sugGoodsName");
        }

    }

    /**
     * Exposes sugGoodsCode under a generic name; getName likewise returns sugGoodsName.
     */
    public String getProductCode(){
        return sugGoodsCode;
    }

    public String getName(){
        return sugGoodsName;
    }

    /**
     * A non-empty pictureUrl wins and gets a size suffix. Otherwise the URI is built from shopId
     * if it is non-empty, else from vendorId, each paired with sugGoodsCode. Example: pictureUrl
     * "", shopId "", vendorId "V1" gives buildImageUri("V1", sugGoodsCode).
     */
    public String getUrl() {
        String url;
        if (!TextUtils.isEmpty(pictureUrl)) {
            url = EvaluateImageUtil.appendSizeSuffix(pictureUrl);
        } else {
            if (TextUtils.isEmpty(shopId)) {
                url = EvaluateImageUtil.buildImageUri(vendorId, sugGoodsCode);
            } else {
                url = EvaluateImageUtil.buildImageUri(shopId, sugGoodsCode);
            }
        }

        return url;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public String getHandwork() {
        return handwork;
    }

    public String getVendorId() {
        return vendorId;
    }

    public boolean isHasFav() {
        return hasFav;
    }

    public void setHasFav(boolean hasFav) {
        this.hasFav = hasFav;
    }


    public String getSalesVolume() {
        return salesVolume;
    }

    public String getProductType() {
        return productType;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getPurchasesNumber() {
        return purchasesNumber;
    }

}
