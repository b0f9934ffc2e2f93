/*
 * Read-only item of a package: it has only getters, the class never assigns a field, and subAmount
 * reads as 0 when unset.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

/**
 * 优惠包里的一件商品：子商品编码、名称、图片、商家和数量
 */
public class BundleInfos {
    private String subItemCode;
    private String subItemName;
    private String picUrl;
    private String vendorCode;
    private int subAmount;

    public String getSubItemCode() {
        return subItemCode;
    }

    public String getSubItemName() {
        return subItemName;
    }

    /**
     * @return 图片地址；为空时按子商品编码和商家编码拼图片地址
     */
    public String getPicUrl() {
        return picUrl;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public int getSubAmount() {
        return subAmount;
    }
}
