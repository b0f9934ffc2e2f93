package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A city of a province with its codes in the three code systems (B2C, PD, MDM). Loaded cities are
 * kept in the city table under their PD code.
 */
@DatabaseTable(tableName = "city")
public class City {

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private Province province;
    @DatabaseField
    private String name;
    @DatabaseField
    private String b2cCode;
    @DatabaseField(id = true)
    private String pdCode;
    @DatabaseField
    private String mdmCode;
    @DatabaseField
    private long updateTime;

    City() {
    }

    public City(Province province, String name, String b2cCode, String pdCode, String mdmCode, long updateTime) {
        this.province = province;
        this.name = name;
        this.b2cCode = b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
        this.updateTime = updateTime;
    }

    public Province getProvince() {
        return province;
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
