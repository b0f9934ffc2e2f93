/*
 * Describes one order row in an order list: activity and commodity details, group-buy progress and
 * times, order and group status with their descriptions, prices and fees, vendor data and nested
 * sub-orders. As an IOrderListItem it reports a view type through getType, 3 for activity type "9"
 * and 1 otherwise, which sets it apart from OrderListMoreOrds rows that report 2. Most fields are
 * private with plain accessors, while a few are public and used directly.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IOrderListItem;

import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubOrderListBean;

import java.util.List;

public class OrderBean implements IOrderListItem {

    /**
     * String fields default to null and int fields to 0 until set, so an unset status or quantity
     * reads as 0.
     */
    private String actId;
    private String actPic;
    private String actType;
    private String b2cOrderId;
    private String cmmdtyCode;
    private String cmmdtyName;
    private int cmmdtyQty;
    private String groupEndTime;
    private String groupId;
    private int groupMemberNum;
    private int groupQuota;
    private String groupStartTime;
    private String groupStatus;
    private String groupStatusDesc;
    private String omsOrderId;
    private String omsOrderItemId;
    /**
     * orderStatus is numeric while groupStatus is a string, and each has its own description
     * string, so the two are compared in different ways.
     */
    private int orderStatus;
    private String orderStatusDesc;
    private int transportFee;
    private String vendorCode;
    private String vendorName;
    private String origin;

    /**
     * Accessor pair for the public orderPayType field declared just below. Direct field access and
     * these methods read and write the same value.
     */
    public String getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public String orderPayType;
    /**
     * afterService and lotteryStatus are public strings with no accessors.
     */
    public String afterService;
    public String lotteryStatus;
    /**
     * payPrice is a double while transportFee is an int, so adding them widens the int to double.
     */
    private double payPrice;

    private int amount;
    /**
     * Public with no accessor, and null unless assigned, so check for null before iterating.
     */
    public List<SubOrderListBean> subOrderList;
    /**
     * Holds whatever value was set, because nothing in this class derives it from subOrderList.
     */
    private int allSubAmount;

    /**
     * The string test is null-safe. actType "9" gives 3, while null, "09" or " 9" give 1, since
     * only an exact match counts.
     */
    @Override
    public int getType() {
        return "9".equals(actType) ? 3 : 1;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActPic() {
        return actPic;
    }

    public void setActPic(String actPic) {
        this.actPic = actPic;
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

    /**
     * price and totalPrice are public doubles with no accessors that start at 0.0, and nothing in
     * this class computes totalPrice from price, amount or fees.
     */
    public double price, totalPrice;

    public int getAllSubAmount() {
        return allSubAmount;
    }

    public void setAllSubAmount(int allSubAmount) {
        this.allSubAmount = allSubAmount;
    }
}
