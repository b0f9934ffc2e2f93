/*
 * Read-only record of one package item as ordered, with only getters, so the class itself never
 * assigns a field. It implements Serializable so it can travel in a Bundle or an Intent.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One item of an ordered discount package, with its own sub-order status text.
 */
public class SubOrderListBean implements Serializable {

    private String subItemCode;
    private String subItemName;
    private String vendorCode;
    private double subItemPrice;
    private int subAmount;
    /**
     * List is not itself Serializable, so serializing this object works only if the list instance
     * it holds is serializable.
     */
    private List<String> subActPic;
    private String subOrderStatus;

    public String getSubItemCode() {
        return subItemCode;
    }

    public String getSubItemName() {
        return subItemName;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public double getSubItemPrice() {
        return subItemPrice;
    }

    public int getSubAmount() {
        return subAmount;
    }

    public List<String> getSubActPic() {
        return subActPic;
    }

    public String getSubOrderStatus() {
        return subOrderStatus;
    }
}
