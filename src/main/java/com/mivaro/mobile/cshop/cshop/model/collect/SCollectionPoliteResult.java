/*
 * Holds the outcome of a collection reward request. It carries a serial number and a ticket count,
 * a return flag, a failure code and message, and a coupon's type, name and face value. It also
 * holds a point value. Every value except pointValue is a String; pointValue is an int, so it
 * reads 0 when never set rather than null.
 */
package com.mivaro.mobile.cshop.cshop.model.collect;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing fields
 * changes that id.
 */
public class SCollectionPoliteResult implements Serializable {

    // 水单号
    private String serialNumber;
    // 票数
    private String ticket;

    // 是否返券
    private String returnFlag;
    // 失败编码
    private String faileCode;
    // 失败信息
    private String faileMessgae;
    // 优惠券类型
    private String couponType;
    // 优惠券名称
    private String couponName;
    // 优惠券面值
    private String couponAmount;
    // 云币
    private int pointValue;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getFaileCode() {
        return faileCode;
    }

    public void setFaileCode(String faileCode) {
        this.faileCode = faileCode;
    }

    public String getFaileMessgae() {
        return faileMessgae;
    }

    public void setFaileMessgae(String faileMessgae) {
        this.faileMessgae = faileMessgae;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getPointValue() {
        // Returns 0 by default when nothing was set, which cannot be told apart from a real value
        // of 0.
        return pointValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    @Override
    public String toString() {
        // Leaves out serialNumber and ticket, so logs of this object do not show those two values.
        return "SCollectionPoliteResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", faileCode='" + faileCode + '\'' +
                ", faileMessgae='" + faileMessgae + '\'' +
                ", couponType='" + couponType + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponAmount='" + couponAmount + '\'' +
                ", pointValue=" + pointValue +
                '}';
    }
}
