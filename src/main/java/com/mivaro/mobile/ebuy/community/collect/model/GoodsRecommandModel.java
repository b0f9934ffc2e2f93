/*
 * Holds one recommended-goods row read from JSON, typed as a recommend item in the list. The
 * public constructor delegates to a private one in mode -1, which reads every text field through
 * the inherited getString and sets the base item type. position and hasFav are set later by
 * callers. getUrl turns the owner id and goods code into an image address.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateImageUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsRecommandModel extends CollectBaseBaseModel implements MultipleItem, Serializable {

    /**
     * List position supplied by the caller, not by JSON; it stays 0 until setPosition is called.
     */
    private int position;
    private String sugGoodsCode;
    private String sugGoodsName;
    private String handwork;
    private String vendorId;
    private String price;
    private String promotionInfo;
    private String salesVolume;
    private String shopId;
    private String productType;
    private String shopCode;
    private String supplierCode;
    private String pictureUrl;
    private String purchasesNumber;
    private boolean hasFav;

    public GoodsRecommandModel(JSONObject jb) {
        this(jb, -1);
    }

    /**
     * Mode -1 reads all fields and calls setItemType. Mode 1 reads only price, vendor, promotion,
     * handwork, code and name, and sets no item type. Any other value leaves every field null.
     * Within this class only -1 is passed.
     */
    private GoodsRecommandModel(JSONObject jb, int type) {
        if (type == -1) {
            this.sugGoodsCode = getString(jb, "sugGoodsCode");
            this.sugGoodsName = getString(jb, "sugGoodsName");
            this.handwork = getString(jb, "handwork");
            this.vendorId = getString(jb, "vendorId");
            this.price = getString(jb, "price");
            this.promotionInfo = getString(jb, "promotionInfo");
            this.salesVolume = getString(jb, "salesVolume");
            this.shopId = getString(jb, "shopId");
            this.productType = getString(jb, "productType");
            this.shopCode = getString(jb, "shopCode");
            this.supplierCode = getString(jb, "supplierCode");
            this.purchasesNumber = getString(jb, "purchasesNumber");
            this.pictureUrl = getString(jb, "pictureUrl");
            this.setItemType(17);
        } else if (type == 1) {
            this.price = getString(jb, "price");
            this.vendorId = getString(jb, "vendorId");
            this.promotionInfo = getString(jb, "promotionInfo");
            this.handwork = getString(jb, "handwork");
            this.sugGoodsCode = getString(jb, "sugGoodsCode");
            this.sugGoodsName = getString(jb, "sugGoodsName");
        }
    }

    public String getHandwork() {
        return handwork;
    }

    @Override
    public int getItemViewType() {
        // Returns the recommend row type regardless of the item type stored in the base class.
        return MultipleItem.ITEM_TYPE_RECOMMEND;
    }

    public String getName() {
        return this.sugGoodsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProductCode() {
        return this.sugGoodsCode;
    }

    public String getProductType() {
        return this.productType;
    }

    public String getPromotionInfo() {
        return this.promotionInfo;
    }

    public String getPurchasesNumber() {
        return purchasesNumber;
    }

    public String getSalesVolume() {
        return this.salesVolume;
    }

    public String getShopCode() {
        return this.shopCode;
    }

    public String getSupplierCode() {
        return this.supplierCode;
    }

    /**
     * Uses shopId as the owner id when it is non-empty, else vendorId: with shopId "" and vendorId
     * "v9", the URI is built from "v9" and the goods code.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(this.shopId))
            return EvaluateImageUtil.buildImageUri(this.vendorId, this.sugGoodsCode);
        return EvaluateImageUtil.buildImageUri(this.shopId,  this.sugGoodsCode);
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public boolean isHasFav() {
        return hasFav;
    }

    public void setHasFav(boolean hasFav) {
        this.hasFav = hasFav;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
