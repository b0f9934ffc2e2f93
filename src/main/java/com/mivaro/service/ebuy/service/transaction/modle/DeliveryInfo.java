/*
 * Carries one delivery address between screens as a Parcelable of 27 strings, exposed both as
 * public fields and through getters and setters. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. Adding, removing or moving a field therefore means
 * changing both lists together, or every later field is read into the wrong slot. Every field is a
 * String, flags such as defaultAddress included, and any may be null, since writeString and
 * readString carry null through. Apart from the parcel and accessor code, isDefault and getArea
 * are the only members that read meaning into the fields.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the cart: the receiver, the area by name and code, the street part, and
 * how goods reach it (delivery or pick-up at a shop).
 */
public class DeliveryInfo implements Parcelable {

    public String hasSavedInfo;
    /**
     * Each area level comes as a code and a display name; getArea joins only the names.
     */
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    public String townCode;
    public String townName;
    public String detailAddress;
    public String addressCode;
    public String receiverName;
    public String receiverMobile;
    public String receiverTel;
    public String deliveryType;
    public String pickupType;
    public String selfTakeLocaleCode;
    public String selfTakeShopCode;
    public String deliverRegionCode;
    public String postalCode;
    public String idNumber;
    public String aId;
    public String defaultAddress;
    public String selfPickupType;
    public String receiverBakMobile;
    public String recDeliveryLimit;
    public String pickUpLimit;

    /**
     * Leaves all 27 fields null, so getArea returns "" and isDefault false until fields are set.
     */
    public DeliveryInfo() {
    }

    /**
     * Private so parcels are rebuilt only through CREATOR; each readString must sit at the same
     * position as its writeString, field for field.
     */
    private DeliveryInfo(Parcel in) {
        hasSavedInfo = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        districtCode = in.readString();
        districtName = in.readString();
        townCode = in.readString();
        townName = in.readString();
        detailAddress = in.readString();
        addressCode = in.readString();
        receiverName = in.readString();
        receiverMobile = in.readString();
        receiverTel = in.readString();
        deliveryType = in.readString();
        pickupType = in.readString();
        selfTakeLocaleCode = in.readString();
        selfTakeShopCode = in.readString();
        deliverRegionCode = in.readString();
        postalCode = in.readString();
        idNumber = in.readString();
        aId = in.readString();
        defaultAddress = in.readString();
        selfPickupType = in.readString();
        receiverBakMobile = in.readString();
        recDeliveryLimit = in.readString();
        pickUpLimit = in.readString();
    }

    /**
     * The platform finds this by its name to rebuild the object from a parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<DeliveryInfo> CREATOR = new Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel in) {
            // Consumes 27 strings from the parcel's current read position.
            return new DeliveryInfo(in);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            // An array of nulls for the platform to fill.
            return new DeliveryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the private constructor; the value written at each
        // position is the one read back at that position.
        dest.writeString(hasSavedInfo);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(districtCode);
        dest.writeString(districtName);
        dest.writeString(townCode);
        dest.writeString(townName);
        dest.writeString(detailAddress);
        dest.writeString(addressCode);
        dest.writeString(receiverName);
        dest.writeString(receiverMobile);
        dest.writeString(receiverTel);
        dest.writeString(deliveryType);
        dest.writeString(pickupType);
        dest.writeString(selfTakeLocaleCode);
        dest.writeString(selfTakeShopCode);
        dest.writeString(deliverRegionCode);
        dest.writeString(postalCode);
        dest.writeString(idNumber);
        dest.writeString(aId);
        dest.writeString(defaultAddress);
        dest.writeString(selfPickupType);
        dest.writeString(receiverBakMobile);
        dest.writeString(recDeliveryLimit);
        // The last write; a field added after it must also be read after pickUpLimit in the
        // constructor.
        dest.writeString(pickUpLimit);
    }

    /**
     * "1" in defaultAddress marks the user's default address.
     */
    public boolean isDefault() {
        // The constant is compared first so a null defaultAddress gives false instead of throwing;
        // any other text, such as "true" or "01", also gives false.
        return "1".equals(defaultAddress);
    }

    /**
     * Province, city, district and town names, without the street part.
     */
    public String getArea() {
        // Names are run together with no separator: "North", "Riverton", "Old Town" and a null
        // town give "NorthRivertonOld Town". A null level is skipped, an empty one adds nothing,
        // and all four null give "".
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{provinceName, cityName, districtName, townName}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * The accessors read and write the public fields directly with no checks, so a value set
     * either way is the one that gets parceled.
     */
    public String getHasSavedInfo() {
        return hasSavedInfo;
    }

    public void setHasSavedInfo(String hasSavedInfo) {
        this.hasSavedInfo = hasSavedInfo;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public String getSelfTakeLocaleCode() {
        return selfTakeLocaleCode;
    }

    public void setSelfTakeLocaleCode(String selfTakeLocaleCode) {
        this.selfTakeLocaleCode = selfTakeLocaleCode;
    }

    public String getSelfTakeShopCode() {
        return selfTakeShopCode;
    }

    public void setSelfTakeShopCode(String selfTakeShopCode) {
        this.selfTakeShopCode = selfTakeShopCode;
    }

    public String getDeliverRegionCode() {
        return deliverRegionCode;
    }

    public void setDeliverRegionCode(String deliverRegionCode) {
        this.deliverRegionCode = deliverRegionCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getSelfPickupType() {
        return selfPickupType;
    }

    public void setSelfPickupType(String selfPickupType) {
        this.selfPickupType = selfPickupType;
    }

    public String getReceiverBakMobile() {
        return receiverBakMobile;
    }

    public void setReceiverBakMobile(String receiverBakMobile) {
        this.receiverBakMobile = receiverBakMobile;
    }

    public String getRecDeliveryLimit() {
        return recDeliveryLimit;
    }

    public void setRecDeliveryLimit(String recDeliveryLimit) {
        this.recDeliveryLimit = recDeliveryLimit;
    }

    public String getPickUpLimit() {
        return pickUpLimit;
    }

    public void setPickUpLimit(String pickUpLimit) {
        this.pickUpLimit = pickUpLimit;
    }
}
