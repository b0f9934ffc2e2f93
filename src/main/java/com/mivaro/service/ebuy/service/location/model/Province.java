package com.mivaro.service.ebuy.service.location.model;

import java.io.Serializable;

/**
 * A province with its codes in the three code systems (B2C, PD, MDM) and the time it was fetched.
 */
public class Province implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String b2cCode;
    private String pdCode;
    private String mdmCode;
    private long updateTime;

    public Province(String name, String b2cCode, String pdCode, String mdmCode, long updateTime) {
        this.name = name;
        this.b2cCode = b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
        this.updateTime = updateTime;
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

    public long getUpdateTime() {
        return updateTime;
    }
}
