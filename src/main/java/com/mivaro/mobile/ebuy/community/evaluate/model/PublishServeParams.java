/*
 * Serializable parameters for a service review. Every field is a string and stays null until its
 * setter runs.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * 发表服务评价的参数
 */
public class PublishServeParams implements Serializable {

    /**
     * A fixed serial version keeps stored instances readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The field and its accessors spell it "pedning" (getPedningStoreId, setPedningStoreId), so a
     * rename must change every caller.
     */
    private String pedningStoreId;
    private String omsOrderId;
    /**
     * The star rating is text, not a number, so it is sent as stored, with no range check.
     */
    private String storePersonStar;
    private String personId;
    private String type;
    private String personContent;
    private String deviceType;
    private String sourceSystem;
    /**
     * One string rather than a list, so several labels must already be joined into it before
     * setLabels.
     */
    private String labels;
    /**
     * Stored and returned as plain text, with no format check.
     */
    private String servicePersonUrl;

    /**
     * Returns the stored value unchanged, null included.
     */
    public String getPedningStoreId() {
        return pedningStoreId;
    }

    public void setPedningStoreId(String pedningStoreId) {
        this.pedningStoreId = pedningStoreId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getStorePersonStar() {
        return storePersonStar;
    }

    public void setStorePersonStar(String storePersonStar) {
        this.storePersonStar = storePersonStar;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Kept as text, so any comparison must match the exact string stored.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPersonContent() {
        return personContent;
    }

    public void setPersonContent(String personContent) {
        this.personContent = personContent;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getServicePersonUrl() {
        return servicePersonUrl;
    }

    public void setServicePersonUrl(String servicePersonUrl) {
        this.servicePersonUrl = servicePersonUrl;
    }
}
