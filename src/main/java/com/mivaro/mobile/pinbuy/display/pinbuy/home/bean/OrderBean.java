/*
 * Describes one order entry for an order list as a plain data holder, and reports itself as a
 * TYPE_ORDER row so a list can tell it apart from other IOrderListItem kinds. Most fields are
 * private with matching getters and setters that store values unchecked. Numeric fields default to
 * 0 and strings to null until set.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

public class OrderBean implements IOrderListItem {
    private String actId;
    private String actType;
    private String b2cOrderId;
    private String cmmdtyCode;
    private String cmmdtyName;
    /**
     * Separate from amount below; the two counts are set and read independently and nothing here
     * keeps them equal.
     */
    private int cmmdtyQty;
    /**
     * Kept as raw strings, as is groupStartTime; no parsing or format check happens here, so any
     * text is stored unchanged.
     */
    private String groupEndTime;
    private String groupId;
    /**
     * groupMemberNum and groupQuota are independent ints; nothing here checks one against the
     * other.
     */
    private int groupMemberNum;
    private int groupQuota;
    private String groupStartTime;
    private String groupStatus;
    private String omsOrderId;
    private String omsOrderItemId;
    /**
     * Public and without a getter or setter, unlike the other fields, so code reads and writes it
     * directly as a field.
     */
    public String orderPayType;
    /**
     * A number, while groupStatus is a string; each has its own text in orderStatusDesc or
     * groupStatusDesc.
     */
    private int orderStatus;
    /**
     * Stored as a double, while transportFee below is an int.
     */
    private double payPrice;
    private int transportFee;
    private String vendorCode;
    private String vendorName;
    private String origin;
    /**
     * Not derived from orderStatus, so setting one leaves the other as it was; both must be set
     * for them to agree.
     */
    private String orderStatusDesc;
    private String groupStatusDesc;

    private int amount;

    @Override
    public int getType() {
        return IOrderListItem.TYPE_ORDER;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public int getCmmdtyQty() {
        return cmmdtyQty;
    }

    public void setCmmdtyQty(int cmmdtyQty) {
        this.cmmdtyQty = cmmdtyQty;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public void setGroupEndTime(String groupEndTime) {
        this.groupEndTime = groupEndTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupMemberNum() {
        return groupMemberNum;
    }

    public void setGroupMemberNum(int groupMemberNum) {
        this.groupMemberNum = groupMemberNum;
    }

    public int getGroupQuota() {
        return groupQuota;
    }

    public void setGroupQuota(int groupQuota) {
        this.groupQuota = groupQuota;
    }

    public String getGroupStartTime() {
        return groupStartTime;
    }

    public void setGroupStartTime(String groupStartTime) {
        this.groupStartTime = groupStartTime;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public int getTransportFee() {
        return transportFee;
    }

    public void setTransportFee(int transportFee) {
        this.transportFee = transportFee;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getGroupStatusDesc() {
        return groupStatusDesc;
    }

    public void setGroupStatusDesc(String groupStatusDesc) {
        this.groupStatusDesc = groupStatusDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
