/*
 * Holds one district of a city: its name, its codes in the three code systems and an update time,
 * all fixed at construction. SNAddress(District) reads the district and its city to build a full
 * address.
 */
package com.mivaro.service.ebuy.service.location.model;

/**
 * A district of a city with its codes in the three code systems (B2C, PD, MDM).
 */
public class District {

    /**
     * May be null; SNAddress(District) then fills only the district fields.
     */
    private City city;
    private String name;
    private String b2cCode;
    private String pdCode;
    private String mdmCode;
    private long updateTime;

    public District(City city, String name, String b2cCode, String pdCode, String mdmCode, long updateTime) {
        this.city = city;
        this.name = name;
        this.b2cCode = b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
        this.updateTime = updateTime;
    }

    public City getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getB2cCode() {
        return b2cCode;
    }

    public String getPdCode() {
        return pdCode;
    }

    public String getMdmCode() {
        return mdmCode;
    }
}
