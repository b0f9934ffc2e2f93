/*
 * Builds one delivery address either from an address-list JSON entry or back from a Parcel, and
 * turns it into one display line. The JSON constructor reads each key with a default, and
 * writeToParcel and the Parcel constructor move the same seven fields in the same order, so an
 * address can be handed between Android components and rebuilt whole. getJurstCode and
 * getTotalAddress both read through the nested area object.
 */
package com.mivaro.service.ebuy.service.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.service.ebuy.service.location.model.SNAddress;

import org.json.JSONObject;

/**
 * One of the user's delivery addresses: receiver, phone, the area as an {@link SNAddress} and the
 * street part (addressContent). preferFlag "100000000010" marks the default address.
 */
public class SNReceiver implements Parcelable {

    private String addressNo;
    private String receiverName;
    private String receiverPhone;
    private String addressContent;
    private String preferFlag;
    private boolean selfPick;
    private SNAddress address;

    public SNReceiver(JSONObject json) {
        addressNo = json.optString("addressNo");
        receiverName = json.optString("receiverName");
        receiverPhone = json.optString("receiverPhone");
        addressContent = json.optString("addressContent");
        preferFlag = json.optString("preferFlag");
        // A missing key reads as false; each string key missing from the entry reads as "".
        selfPick = json.optBoolean("selfPick");
        JSONObject area = json.optJSONObject("address");
        // A missing "address" object gives an empty SNAddress, so an address built from JSON never
        // has a null area for getJurstCode or getTotalAddress to trip on.
        address = area == null ? new SNAddress() : new SNAddress(area);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    private SNReceiver(Parcel in) {
        addressNo = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        addressContent = in.readString();
        preferFlag = in.readString();
        // Written as 1 or 0, so any non-zero int reads back as true.
        selfPick = in.readInt() != 0;
        // SNAddress's own class loader is passed so its Creator can be found when unparcelling.
        address = in.readParcelable(SNAddress.class.getClassLoader());
    }

    public static final Creator<SNReceiver> CREATOR = new Creator<SNReceiver>() {
        @Override
        public SNReceiver createFromParcel(Parcel in) {
            return new SNReceiver(in);
        }

        @Override
        public SNReceiver[] newArray(int size) {
            return new SNReceiver[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressNo);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(addressContent);
        dest.writeString(preferFlag);
        // Stored as an int, which readInt in the Parcel constructor turns back into the boolean.
        dest.writeInt(selfPick ? 1 : 0);
        dest.writeParcelable(address, flags);
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getAddressContent() {
        return addressContent;
    }

    public String getPreferFlag() {
        return preferFlag;
    }

    public boolean isSelfPick() {
        return selfPick;
    }

    /**
     * The code of the address's district.
     */
    public String getJurstCode() {
        return address.getDistrictB2CCode();
    }

    public SNAddress getAddress() {
        return address;
    }

    /**
     * Province, city, district and town names followed by the street part.
     */
    public String getTotalAddress() {
        // The parts are joined with no separator: "A", "B", "C", null and "D" give "ABCD".
        StringBuilder sb = new StringBuilder();
        append(sb, address.getProvinceName());
        append(sb, address.getCityName());
        append(sb, address.getDistrictName());
        append(sb, address.getTownName());
        append(sb, addressContent);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        // Skips null parts, which can come from the area's names or from a parcelled null string.
        if (part != null) {
            sb.append(part);
        }
    }
}
