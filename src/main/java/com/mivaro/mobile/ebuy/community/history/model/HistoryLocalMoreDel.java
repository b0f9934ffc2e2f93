/*
 * A Serializable holder of four strings: a product code, its supplier code, a visit time and
 * catentryType. They are set and read through plain accessors with no validation, and Serializable
 * lets instances travel as Serializable extras in an Intent or Bundle.
 */
package com.mivaro.mobile.ebuy.community.history.model;

import java.io.Serializable;

/**
 * 本地删除数据结构封装
 *
 */
public class HistoryLocalMoreDel implements Serializable {

    //商品的编码
    private String partNumber;
    //商品的供货商编码
    private String supplyCode;
    //商品的访问时间
    private String visitTime;
    //商品的目录id
    private String catentryType;

    public String getCatentryType() {
        return catentryType;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSupplyCode() {
        return supplyCode;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setCatentryType(String catentryType) {
        this.catentryType = catentryType;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setSupplyCode(String supplyCode) {
        this.supplyCode = supplyCode;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
