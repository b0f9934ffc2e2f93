/*
 * Holds one recommended product read from a JSON object and exposes its fields through read-only
 * getters. The package-private constructor copies each field by key using the inherited getString,
 * so instances are built only from within this package. The one derived value, getUrlForCollect,
 * picks the shop id or the vendor id and hands it, with the goods code, to EvaluateUtils to build
 * a thumbnail link.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CollectRecommand extends Cart1BaseModel implements Serializable {

    private final String handwork;//释义
    private final String price;//价格
    private final String shopId;//门店id

    private final String sugGoodsCode;
    private final String vendorId;//供应商编号
    private String productType;
    private String shopCode;//门店编号
    private String pictureUrl;//图片的后缀名生成的完整链接
    private String supplierCode;//供应商编号

    /**
     * Each field is read by its JSON key through getString from Cart1BaseModel, so what a missing
     * key yields here is decided by that helper.
     */
    CollectRecommand(JSONObject product) {
        sugGoodsCode = getString(product, "sugGoodsCode");
        handwork = getString(product, "handwork");
        vendorId = getString(product, "vendorId");
        price = getString(product, "price");
        shopId = getString(product, "shopId");
        productType = getString(product, "productType");
        shopCode = getString(product, "shopCode");
        supplierCode = getString(product, "supplierCode");
        pictureUrl = getString(product, "pictureUrl");
    }


    public String getHandwork() {
        return handwork;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * The product code is the sugGoodsCode field; no separate product-code key is read.
     */
    public String getProductCode() {
        return sugGoodsCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getUrlForCollect() {
        String urlId;
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank shopId falls back to
        // vendorId; e.g. shopId "" with vendorId "V1" sends "V1".
        if (TextUtils.isEmpty(shopId)) {
            urlId = vendorId;
        } else {
            urlId = shopId;
        }
        String thumbnailUrl = EvaluateUtils.getThumbnailUrl(
                urlId, sugGoodsCode);
        return thumbnailUrl;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getVendorId() {
        return vendorId;
    }

}
