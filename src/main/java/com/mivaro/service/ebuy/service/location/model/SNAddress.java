/*
 * Holds one address as names and codes for province, city, district and town, and moves it between
 * forms. It is built from a City or a District, read from and written to JSON under the same
 * twelve keys, and written to and read from a Parcel field by field in one fixed order.
 * correctPCDCode copies only the codes from another address. A new field has to be added to both
 * JSON methods and both Parcel methods to survive either round trip.
 */
package com.mivaro.service.ebuy.service.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An address down to the town: the names and the B2C, PD and MDM codes of its province, city,
 * district and town.
 */
public class SNAddress implements Parcelable {

    private String provinceName;
    private String provinceB2CCode;
    private String provincePDCode;
    private String cityName;
    private String cityB2CCode;
    private String cityPDCode;
    private String cityMDMCode;
    private String districtName;
    private String districtB2CCode;
    private String districtPDCode;
    /**
     * The town fields are set only from JSON or a Parcel; the City and District constructors leave
     * them null.
     */
    private String townName;
    private String townB2CCode;

    public SNAddress() {
    }

    public SNAddress(City city) {
        // A null city gives an address with every field null, which SNAddress(District) relies on
        // for a null district or a district without a city.
        if (city == null) {
            return;
        }
        cityName = city.getName();
        cityB2CCode = city.getB2cCode();
        cityPDCode = city.getPdCode();
        cityMDMCode = city.getMdmCode();
        Province province = city.getProvince();
        // A city stored without a province leaves the province fields null.
        if (province != null) {
            provinceName = province.getName();
            provinceB2CCode = province.getB2cCode();
            provincePDCode = province.getPdCode();
        }
    }

    public SNAddress(District district) {
        // The null check sits inside the call because this(...) must be the constructor's first
        // statement.
        this(district == null ? null : district.getCity());
        if (district != null) {
            districtName = district.getName();
            districtB2CCode = district.getB2cCode();
            districtPDCode = district.getPdCode();
        }
    }

    /**
     * Reads an address from its JSON form (see {@link #toJson()}).
     */
    public SNAddress(JSONObject json) {
        // optString gives an empty string, not null, for a missing key, so every field read here
        // is non-null. Because put with a null value leaves the key out, a null field written by
        // toJson comes back as an empty string.
        provinceName = json.optString("provinceName");
        provinceB2CCode = json.optString("provinceB2CCode");
        provincePDCode = json.optString("provincePDCode");
        cityName = json.optString("cityName");
        cityB2CCode = json.optString("cityB2CCode");
        cityPDCode = json.optString("cityPDCode");
        cityMDMCode = json.optString("cityMDMCode");
        districtName = json.optString("districtName");
        districtB2CCode = json.optString("districtB2CCode");
        districtPDCode = json.optString("districtPDCode");
        townName = json.optString("townName");
        townB2CCode = json.optString("townB2CCode");
    }

    private SNAddress(Parcel in) {
        // Reads in exactly the order writeToParcel writes; changing the order in one place but not
        // the other mixes up the fields.
        provinceName = in.readString();
        provinceB2CCode = in.readString();
        provincePDCode = in.readString();
        cityName = in.readString();
        cityB2CCode = in.readString();
        cityPDCode = in.readString();
        cityMDMCode = in.readString();
        districtName = in.readString();
        districtB2CCode = in.readString();
        districtPDCode = in.readString();
        townName = in.readString();
        townB2CCode = in.readString();
    }

    public static final Creator<SNAddress> CREATOR = new Creator<SNAddress>() {
        @Override
        public SNAddress createFromParcel(Parcel in) {
            return new SNAddress(in);
        }

        @Override
        public SNAddress[] newArray(int size) {
            return new SNAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provinceName);
        dest.writeString(provinceB2CCode);
        dest.writeString(provincePDCode);
        dest.writeString(cityName);
        dest.writeString(cityB2CCode);
        dest.writeString(cityPDCode);
        dest.writeString(cityMDMCode);
        dest.writeString(districtName);
        dest.writeString(districtB2CCode);
        dest.writeString(districtPDCode);
        dest.writeString(townName);
        dest.writeString(townB2CCode);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("provinceName", provinceName);
            json.put("provinceB2CCode", provinceB2CCode);
            json.put("provincePDCode", provincePDCode);
            json.put("cityName", cityName);
            json.put("cityB2CCode", cityB2CCode);
            json.put("cityPDCode", cityPDCode);
            json.put("cityMDMCode", cityMDMCode);
            json.put("districtName", districtName);
            json.put("districtB2CCode", districtB2CCode);
            json.put("districtPDCode", districtPDCode);
            json.put("townName", townName);
            json.put("townB2CCode", townB2CCode);
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * Takes the province, city and district codes of a corrected address; the names stay.
     */
    public void correctPCDCode(SNAddress address) {
        // The address passed must not be null, or this throws NullPointerException before any
        // field changes. Every name and both town fields keep their current values.
        provinceB2CCode = address.provinceB2CCode;
        provincePDCode = address.provincePDCode;
        cityB2CCode = address.cityB2CCode;
        cityPDCode = address.cityPDCode;
        cityMDMCode = address.cityMDMCode;
        districtB2CCode = address.districtB2CCode;
        districtPDCode = address.districtPDCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceB2CCode() {
        return provinceB2CCode;
    }

    public String getProvincePDCode() {
        return provincePDCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityB2CCode() {
        return cityB2CCode;
    }

    public String getCityPDCode() {
        return cityPDCode;
    }

    public String getCityMDMCode() {
        return cityMDMCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictB2CCode() {
        return districtB2CCode;
    }

    public String getDistrictPDCode() {
        return districtPDCode;
    }

    /**
     * Returns the district PD code, the same value as getDistrictPDCode.
     */
    public String getDistrictlesCode() {
        return districtPDCode;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownB2CCode() {
        return townB2CCode;
    }
}
