/*
 * Serializable holder for the cart reply: a result code and message plus one DataBean with the
 * payment switches, the amount due and the product list. Each product carries its codes, price,
 * quantity limits, pictures, labels and, for discount packages, a list of SubOrderVOListBean
 * items. Every field is public, and the getters return the stored values and lists themselves. Any
 * field that is never assigned keeps the Java default: null for strings and lists, 0 for numbers.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart reply parsed by ShowCartTask (code "1"); only the first product drives the order page.
 */
public class ShowCartBean implements Serializable {

    public String code;
    public String msg;
    /**
     * Null until assigned, so callers must check it before reading the product list or the amount
     * due.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Order-level part of the reply: switches and flags kept as strings, the amount due as a
     * double, and the products.
     */
    public static class DataBean implements Serializable {
        public String actType;
        public String singleFlag;
        public String alipaySwitch;
        public String wxpaySwitch;
        public String overseaDoc;
        public String inventedType;
        public String overseaCertSwitch;
        /**
         * Kept as a double, so money sums built from it can carry binary rounding.
         */
        public double shouldPay;
        public List<ProductInfoListBean> productInfoList;

        public List<ProductInfoListBean> getProductInfoList() {
            return productInfoList;
        }

        public double getShouldPay() {
            return shouldPay;
        }

        /**
         * One product of the cart, with its activity, limits and optional package contents.
         */
        public static class ProductInfoListBean implements Serializable {
            public String cmmdtyCode;
            public String cmmdtyName;
            /**
             * The quantity is a String, while the min, max and remaining amounts beside it are
             * ints, so comparing them means parsing it first.
             */
            public String cmmdtyQty;
            public String vendorCode;
            public String actId;
            public String origin;
            public double price;
            public int minAmount;
            public int maxAmount;
            public int remainAmount;
            public int totalBundleNum;
            /**
             * This list, labels and subOrderVOList stay null when never set, not empty.
             */
            public List<String> actPic;
            public List<LabelsList> labels;
            public List<SubOrderVOListBean> subOrderVOList;

            public String getCmmdtyCode() {
                return cmmdtyCode;
            }

            public String getCmmdtyName() {
                return cmmdtyName;
            }

            public String getCmmdtyQty() {
                return cmmdtyQty;
            }

            public String getVendorCode() {
                return vendorCode;
            }

            public String getActId() {
                return actId;
            }

            public String getOrigin() {
                return origin;
            }

            public double getPrice() {
                return price;
            }

            public int getMinAmount() {
                return minAmount;
            }

            public int getMaxAmount() {
                return maxAmount;
            }

            public int getTotalBundleNum() {
                return totalBundleNum;
            }

            public List<String> getActPic() {
                return actPic;
            }

            public List<SubOrderVOListBean> getSubOrderVOList() {
                return subOrderVOList;
            }

            /**
             * Has no getters; its code and name are read through the public fields.
             */
            public static class LabelsList implements Serializable {
                public String labelCode;
                public String labelName;
            }
        }
    }
}
