package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * One item of a discount package in the cart reply; the list travels to DiscountPackageActivity
 * as a Serializable extra.
 */
public class SubOrderVOListBean implements Serializable {

    private String subItemCode;
    private String subItemName;
    private String subItemPrice;
    private String subActPic;
    private String vendorCode;
    private int subAmount;

    public String getSubItemCode() {
        return subItemCode;
    }

    public String getSubItemName() {
        return subItemName;
    }

    public String getSubItemPrice() {
        return subItemPrice;
    }

    public String getSubActPic() {
        return subActPic;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public int getSubAmount() {
        return subAmount;
    }
}
