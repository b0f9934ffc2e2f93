/*
 * Mirrors the order detail reply: an outer object whose data field holds one order with its
 * activity and group, product, amounts, vendor and delivery contact. Values are kept as received;
 * nothing here computes or checks them. No field has a setter; only orderPayType can be assigned,
 * being public.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.bean;

/**
 * 拼购订单详情（getOrderDetailInfo_{b2cOrderId}.do）
 */
public class OrderDetailInfoBean {
    /**
     * Has no initial value, so it stays null unless the parsed reply sets it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String b2cOrderId;
        private String actId;
        private String actType;
        private String groupId;
        /**
         * Order status is numeric, while groupStatus below is a string; each has a matching
         * description field.
         */
        private int orderStatus;
        private String orderStatusDesc;
        private String groupStatus;
        private String groupStatusDesc;
        /**
         * Quota and current member count are separate values; nothing here derives one from the
         * other.
         */
        private int groupQuota;
        private int groupMemberNum;
        /**
         * Times are kept as strings and are not parsed.
         */
        private String groupEndTime;
        private String createTime;
        private String cmmdtyCode;
        private String cmmdtyName;
        private int cmmdtyQty;
        /**
         * The four money values are kept as received, as doubles; no relation among them is
         * enforced here.
         */
        private double price;
        private double totalPrice;
        private double couponPrice;
        private double payPrice;
        private String vendorCode;
        private String vendorName;
        private String origin;
        /**
         * Delivery contact, phone and address for the order.
         */
        private String consignee;
        private String phonenum;
        private String address;
        private String invoiceTitle;
        private String customerMsg;
        /**
         * The only public field, read and written directly without a getter.
         */
        public String orderPayType;

        public String getB2cOrderId() {
            return b2cOrderId;
        }

        public String getActId() {
            return actId;
        }

        public String getActType() {
            return actType;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public String getGroupStatus() {
            return groupStatus;
        }

        public String getGroupStatusDesc() {
            return groupStatusDesc;
        }

        public int getGroupQuota() {
            return groupQuota;
        }

        public int getGroupMemberNum() {
            return groupMemberNum;
        }

        public String getGroupEndTime() {
            return groupEndTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCmmdtyCode() {
            return cmmdtyCode;
        }

        public String getCmmdtyName() {
            return cmmdtyName;
        }

        public int getCmmdtyQty() {
            return cmmdtyQty;
        }

        public double getPrice() {
            return price;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public String getVendorCode() {
            return vendorCode;
        }

        public String getVendorName() {
            return vendorName;
        }

        public String getOrigin() {
            return origin;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public String getAddress() {
            return address;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getCustomerMsg() {
            return customerMsg;
        }
    }
}
