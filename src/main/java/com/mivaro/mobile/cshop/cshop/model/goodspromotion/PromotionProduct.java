/*
 * Read-only promoted product holding a code, title, picture URL and two prices. Both prices are
 * strings, so comparing them, e.g. "99.00" with "129.00", needs numeric parsing first.
 */
package com.mivaro.mobile.cshop.cshop.model.goodspromotion;

import java.io.Serializable;

/**
 * 促销商品：price 为原价，proPrice 为促销价
 */
public class PromotionProduct implements Serializable {

    private String productCode;
    private String productTitle;
    private String productPic;
    private String price;
    private String proPrice;

    public String getProductCode() {
        return productCode;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getPrice() {
        return price;
    }

    public String getProPrice() {
        return proPrice;
    }
}
