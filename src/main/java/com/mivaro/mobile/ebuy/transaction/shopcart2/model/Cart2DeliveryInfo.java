/*
 * Holds one delivery destination for checkout, either home shipping or self pickup, as a flat set
 * of string fields. An instance can be filled from either of two JSON layouts, from a
 * service-layer DeliveryInfo, or from area pickers plus an address or pickup site. The pickers go
 * through the update methods, which can be called again to retarget an existing object.
 * deliveryType ("01" ship, "02" pickup) and cntctPointType drive the isShip, isPick and
 * isCenterPick queries, and each validation helper checks a different subset of fields. The object
 * can be passed in a Parcel and converts to a DeliveryInfo with getDeliveryInfo.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import org.json.JSONObject;

public class Cart2DeliveryInfo extends Cart2BaseModel implements Parcelable {
    public String detailAddress;
    public String receiverName;
    public String receiverTel;
    public String receiverMobile;
    public String idNumber;
    public String districtName;
    public String provinceName;
    public String cityCode;
    public String receiverBakMobile;
    public String townName;
    public String cityName;
    public String districtCode;
    public String aId;

    public String postalCode;
    /**
     * Set only from a DeliveryInfo or a Parcel; neither JSON constructor nor any update method
     * writes it.
     */
    private String addressCode;

    /**
     * Kept as raw text; getRecDeliveryLimit turns it into an int through Cart2Util.parserInt, and
     * the same holds for pickUpLimit and centerPickUpLimit.
     */
    public String recDeliveryLimit;

    public String pickupType;

    public String deliveryType;

    /**
     * Holds "1" for the default address and "0" after cancelDefault or after update with false;
     * isDefault tests only for "1".
     */
    private String defaultAddress;

    /**
     * In the second JSON constructor this holds the raw value whose "6" maps pickupType to "02".
     * The pickup-site update methods instead store the already mapped "01" or "02" here.
     */
    public String selfPickupType;

    public String selfTakeShopCode;

    public String selfTakeLocaleCode;
    public String provinceCode;
    public String townCode;
    public String pickUpLimit;
    /**
     * Read only through hasSavedInfo(), which is true just for the exact text "Y".
     */
    private String hasSavedInfo;
    public String centerPickUpLimit;
    /**
     * showDistance and isRecomPickUpSites are set only by the private update that takes a receiver
     * name and mobile, and are carried through the Parcel. The JSON and DeliveryInfo constructors
     * leave them null and false.
     */
    public String showDistance;
    public boolean isRecomPickUpSites;
    /**
     * Read from the JSON key "deliveryRegionCode"; the update methods copy it from the town code
     * or the pickup-site jurisdiction code.
     */
    public String deliverRegionCode;

    public String addrTag;
    /**
     * isCenterPick compares this with one fixed code; only the JSON constructors and the Parcel
     * fill it.
     */
    public String cntctPointType;

    /**
     * Reads the layout where the address id is under "addrNum". Unlike the other JSON constructor,
     * it leaves selfPickupType and idNumber unset and takes deliveryType and pickupType as given
     * instead of deriving them.
     */
    public Cart2DeliveryInfo(JSONObject jsonObject) {
        aId = getString(jsonObject, "addrNum");
        hasSavedInfo = getString(jsonObject, "hasSavedInfo");
        provinceCode = getString(jsonObject, "provinceCode");
        provinceName = getString(jsonObject, "provinceName");
        cityCode = getString(jsonObject, "cityCode");
        cityName = getString(jsonObject, "cityName");
        districtCode = getString(jsonObject, "districtCode");
        districtName = getString(jsonObject, "districtName");
        townCode = getString(jsonObject, "townCode");
        townName = getString(jsonObject, "townName");

        detailAddress = getString(jsonObject, "detailAddress");
        receiverName = getString(jsonObject, "receiverName");
        receiverMobile = getString(jsonObject, "receiverMobile");
        receiverTel = getString(jsonObject, "receiverTel");
        deliveryType = getString(jsonObject, "deliveryType");
        pickupType = getString(jsonObject, "pickupType");
        selfTakeLocaleCode = getString(jsonObject, "selfTakeLocaleCode");
        selfTakeShopCode = getString(jsonObject, "selfTakeShopCode");
        deliverRegionCode = getString(jsonObject, "deliveryRegionCode");
        postalCode = getString(jsonObject, "postalCode");
        defaultAddress = getString(jsonObject, "defaultAddress");
        receiverBakMobile = getString(jsonObject, "receiverBakMobile");
        pickUpLimit = getString(jsonObject, "pickUpLimit");
        centerPickUpLimit = getString(jsonObject, "centerPickUpLimit");
        recDeliveryLimit = getString(jsonObject, "recDeliveryLimit");
        addrTag = getString(jsonObject, "addrTag");
        cntctPointType = getString(jsonObject,"cntctPointType");
    }

    /**
     * Reads the layout where the id is under "addressID"; the boolean only selects this overload.
     * deliveryType is derived here: "pickupAddress" equal to "1" gives "02", and any other value
     * gives "01", including a missing key, which optString turns into "".
     */
    public Cart2DeliveryInfo(boolean b, JSONObject jsonObject) {
        deliveryType = jsonObject.optString("pickupAddress").equals("1") ? "02" : "01";
        aId = getString(jsonObject, "addressID");
        hasSavedInfo = getString(jsonObject, "hasSavedInfo");
        provinceCode = getString(jsonObject, "provinceCode");
        provinceName = getString(jsonObject, "provinceName");
        cityCode = getString(jsonObject, "cityCode");
        cityName = getString(jsonObject, "cityName");
        districtCode = getString(jsonObject, "districtCode");
        districtName = getString(jsonObject, "districtName");
        townCode = getString(jsonObject, "townCode");
        townName = getString(jsonObject, "townName");
        // Only for pickup, the town name is cut at the first full-width parenthesis, so
        // "Hub（North）" becomes "Hub"; a name without one is kept whole.
        if ("02".equals(deliveryType)) {
            // 自提时只保留括号前的名称
            townName = townName.split("（")[0];
        }
        detailAddress = getString(jsonObject, "detailAddress");
        receiverName = getString(jsonObject, "receiverName");
        receiverMobile = getString(jsonObject, "receiverMobile");
        receiverTel = getString(jsonObject, "receiverTel");
        // optString keeps selfPickupType from being null, which the equals call on it further down
        // relies on. The key "selfPickupCode" fills selfTakeLocaleCode, the field the first
        // constructor reads under "selfTakeLocaleCode".
        selfPickupType = jsonObject.optString("selfPickupType");
        selfTakeLocaleCode = jsonObject.optString("selfPickupCode");
        selfTakeShopCode = getString(jsonObject, "selfTakeShopCode");
        deliverRegionCode = getString(jsonObject, "deliveryRegionCode");
        postalCode = getString(jsonObject, "postalCode");
        defaultAddress = getString(jsonObject, "defaultAddress");
        idNumber = getString(jsonObject, "idNumber");
        receiverBakMobile = getString(jsonObject, "receiverBakMobile");
        pickUpLimit = getString(jsonObject, "pickUpLimit");
        centerPickUpLimit = getString(jsonObject, "centerPickUpLimit");
        recDeliveryLimit = getString(jsonObject, "recDeliveryLimit");
        addrTag = getString(jsonObject, "addrTag");
        cntctPointType = getString(jsonObject,"cntctPointType");
        //中心自提点使用单独的自提类型
        if(isCenterPick()){
            pickupType = "03";
        }else{
            pickupType = selfPickupType.equals("6") ? "02" : "01";
        }

    }
    //由DeliveryInfo对象构造
    public Cart2DeliveryInfo(DeliveryInfo deliveryInfo){
        // Copies the fields DeliveryInfo exposes. centerPickUpLimit, showDistance,
        // isRecomPickUpSites, addrTag and cntctPointType are not among them, so they stay null or
        // false and isCenterPick is false for such an object.
        hasSavedInfo =deliveryInfo.getHasSavedInfo();
        provinceCode=deliveryInfo.getProvinceCode();
        provinceName=deliveryInfo.getProvinceName();
        cityCode=deliveryInfo.getCityCode();
        cityName=deliveryInfo.getCityName();
        districtCode=deliveryInfo.getDistrictCode();
        districtName=deliveryInfo.getDistrictName();
        townCode=deliveryInfo.getTownCode();
        townName=deliveryInfo.getTownName();
        detailAddress=deliveryInfo.getDetailAddress();
        addressCode=deliveryInfo.getAddressCode();
        receiverName=deliveryInfo.getReceiverName();
        receiverMobile=deliveryInfo.getReceiverMobile();
        receiverTel=deliveryInfo.getReceiverTel();
        deliveryType=deliveryInfo.getDeliveryType();
        pickupType=deliveryInfo.getPickupType();
        selfTakeLocaleCode=deliveryInfo.getSelfTakeLocaleCode();
        selfTakeShopCode=deliveryInfo.getSelfTakeShopCode();
        deliverRegionCode=deliveryInfo.getDeliverRegionCode();
        postalCode=deliveryInfo.getPostalCode();
        idNumber=deliveryInfo.getIdNumber();
        aId=deliveryInfo.getaId();
        defaultAddress=deliveryInfo.getDefaultAddress();
        selfPickupType=deliveryInfo.getSelfPickupType();
        receiverBakMobile=deliveryInfo.getReceiverBakMobile();
        recDeliveryLimit=deliveryInfo.getRecDeliveryLimit();
        pickUpLimit=deliveryInfo.getPickUpLimit();
    }

    /**
     * These three constructors delegate to the matching update, so they set exactly the fields a
     * later update call would.
     */
    public Cart2DeliveryInfo(Cart2Area province, Cart2Area city, Cart2Area district,
                      Cart2Address address) {
        update(province, city, district, address);
    }

    public Cart2DeliveryInfo(Cart2Area province, Cart2Area city, Cart2Area district,
                      Cart2PickUpSite pickUpSite) {
        update(province, city, district, pickUpSite);
    }

    public Cart2DeliveryInfo(Cart2Area province, Cart2Area city, Cart2Area district,
                      String name, String mobile, Cart2PickUpSite pickUpSite) {
        update(province, city, district, name, mobile, pickUpSite);
    }

    /**
     * Reads in exactly the order writeToParcel writes: 31 strings, with one byte for
     * isRecomPickUpSites between showDistance and addrTag. Adding, removing or moving a field on
     * one side without the other shifts every later value.
     */
    protected Cart2DeliveryInfo(Parcel in) {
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
        centerPickUpLimit = in.readString();
        showDistance = in.readString();
        isRecomPickUpSites = in.readByte() != 0;
        addrTag = in.readString();
        cntctPointType = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field, mirroring the Parcel constructor's order; the boolean goes as one
        // byte, 1 for true and 0 for false.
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
        dest.writeString(pickUpLimit);
        dest.writeString(centerPickUpLimit);
        dest.writeString(showDistance);
        dest.writeByte((byte) (isRecomPickUpSites ? 1 : 0));
        dest.writeString(addrTag);
        dest.writeString(cntctPointType);
    }

    /**
     * Android rebuilds single instances and arrays from a Parcel through this field, and
     * Parcelable requires the name CREATOR.
     */
    public static final Creator<Cart2DeliveryInfo> CREATOR = new Creator<Cart2DeliveryInfo>() {
        @Override
        public Cart2DeliveryInfo createFromParcel(Parcel in) {
            return new Cart2DeliveryInfo(in);
        }

        @Override
        public Cart2DeliveryInfo[] newArray(int size) {
            return new Cart2DeliveryInfo[size];
        }
    };

    /**
     * Switches to home shipping; province, city and district must be non-null because their
     * getters are called directly. Town fields change only when address is non-null, and
     * deliverRegionCode is copied from townCode afterwards. With a null address it therefore keeps
     * the previous town code, or null on a fresh object. Pickup-site fields are left as they were.
     */
    public void update(Cart2Area province, Cart2Area city, Cart2Area district,
                       Cart2Address address) {
        deliveryType = "01";// 送到家
        provinceCode = province.getCode();
        provinceName = province.getName();
        cityCode = city.getCode();
        cityName = city.getName();
        districtCode = district.getCode();
        districtName = district.getName();
        if (address != null) {
            townCode = address.getCode();
            townName = address.getName();
        }

        deliverRegionCode = townCode;
    }

    /**
     * Switches to pickup at the given site. The site's jurisdiction code becomes both townCode and
     * deliverRegionCode, and its name and address replace townName and detailAddress. A site
     * pickup type of "6" gives "02" and anything else "01", and that mapped value is also stored
     * in selfPickupType. Receiver fields stay unchanged.
     */
    public void update(Cart2Area province, Cart2Area city, Cart2Area district,
                       Cart2PickUpSite pickUpSite) {
        deliveryType = "02";// 自提
        provinceCode = province.getCode();
        provinceName = province.getName();
        cityCode = city.getCode();
        cityName = city.getName();
        districtCode = district.getCode();
        districtName = district.getName();
        townCode = pickUpSite.getJurstCode();// 区镇编码
        townName = pickUpSite.getSiteName();// 自提站点名称
        detailAddress = pickUpSite.getSiteAddress();// 自提站点地址
        deliverRegionCode = pickUpSite.getJurstCode();
        pickupType = "6".equals(pickUpSite.getPickUpType()) ? "02"
                : "01";// 自提类型
        selfPickupType = pickupType;
        selfTakeLocaleCode = pickUpSite.getPickupSiteCode();// 自提站点编码
        selfTakeShopCode = pickUpSite.getStoreCode();// 自提到店编号
    }

    /**
     * Does the same as the public pickup update, and also sets the receiver name and mobile plus
     * the site's distance text and recommended-site flag. It is reached only through the
     * six-argument constructor.
     */
    private void update(Cart2Area province, Cart2Area city, Cart2Area district,
                        String name, String mobile, Cart2PickUpSite pickUpSite) {
        deliveryType = "02";// 自提
        provinceCode = province.getCode();
        provinceName = province.getName();
        cityCode = city.getCode();
        cityName = city.getName();
        districtCode = district.getCode();
        districtName = district.getName();
        townCode = pickUpSite.getJurstCode();// 区镇编码
        townName = pickUpSite.getSiteName();// 自提站点名称
        detailAddress = pickUpSite.getSiteAddress();// 自提站点地址
        deliverRegionCode = pickUpSite.getJurstCode();
        pickupType = "6".equals(pickUpSite.getPickUpType()) ? "02"
                : "01";// 自提类型
        selfPickupType = pickupType;
        selfTakeLocaleCode = pickUpSite.getPickupSiteCode();// 自提站点编码
        selfTakeShopCode = pickUpSite.getStoreCode();// 自提到店编号

        receiverMobile = mobile;
        receiverName = name;
        showDistance = pickUpSite.showDistance;
        isRecomPickUpSites = pickUpSite.isRecomPickUpSites;
    }


    /**
     * Sets only the area codes and names; every other field stays null or false until an update
     * method fills it.
     */
    public Cart2DeliveryInfo(Cart2Area province, Cart2Area city, Cart2Area district) {
        provinceCode = province.getCode();
        provinceName = province.getName();
        cityCode = city.getCode();
        cityName = city.getName();
        districtCode = district.getCode();
        districtName = district.getName();
    }

    /**
     * Overwrites the four receiver fields, nulls included; address fields and receiverTel are
     * untouched.
     */
    public void updateReceiver(String receiverName, String receiverMobile,
                               String receiverBakMobile, String idNumber) {
        this.receiverName = receiverName;
        this.receiverMobile = receiverMobile;
        this.receiverBakMobile = receiverBakMobile;
        this.idNumber = idNumber;
    }

    /**
     * Sets the receiver, the detail address and the default flag in one call: b true stores "1"
     * and false stores "0", the same values setDefault and cancelDefault use.
     */
    public void update(String receiveName, String receiverMobile,
                       String receiverBakMobile, String detailAddress, boolean b) {
        this.receiverName = receiveName;
        this.receiverMobile = receiverMobile;
        this.receiverBakMobile = receiverBakMobile;
        this.detailAddress = detailAddress;
        this.defaultAddress = b ? "1" : "0";
    }

    public boolean hasSavedInfo() {
        return "Y".equals(hasSavedInfo);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. This check needs receiver name, mobile and the
     * three top area names; unlike isEmpty, it does not require town or detail address.
     */
    boolean isInfoIncomplete() {
        return TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(receiverMobile)
                || TextUtils.isEmpty(provinceName) ||
                TextUtils.isEmpty(cityName) || TextUtils.isEmpty(districtName);
    }

    public boolean isShip() {
        return "01".equals(deliveryType);
    }

    /**
     * Returns false for a center pickup even when deliveryType is "02". isCenterPick depends only
     * on cntctPointType, so it can be true together with isShip.
     */
    public boolean isPick() {
        return "02".equals(deliveryType) && !isCenterPick();
    }

    public boolean isCenterPick(){
        return "143000000100".equals(cntctPointType);
    }

    public boolean isDefault() {
        return "1".equals(defaultAddress);
    }

    public void setDefault() {
        defaultAddress = "1";
    }

    public void cancelDefault() {
        defaultAddress = "0";
    }

    /**
     * Parts are joined with no separator, and a null part shows as the text "null" through Java
     * string concatenation.
     */
    public String getArea() {
        return provinceName + cityName + districtName + townName;
    }

    public String getRestoreArea() {
        return provinceName + cityName + districtName;
    }

    /**
     * Comma-separated province, city and district, e.g. "P,C,D"; town and detail address are left
     * out.
     */
    public String getRestoreAddress() {
        return provinceName + ","+ cityName+","+districtName;
    }

    /**
     * Hyphen-joined city, district and town without the province, e.g. "C-D-T".
     */
    public String getAreaName() {
        return cityName + "-" + districtName + "-" + townName;
    }

    public String getTotalAddress() {
        return provinceName + cityName + districtName + townName
                + detailAddress;
    }

    //转换为省市区组成的SNAddress
    public SNAddress getSnAddress() {
        // Builds a Province, City, District chain from the stored codes and names, with empty
        // strings for the other constructor arguments and the same current time for each. Town and
        // detail address do not carry into the SNAddress.
        long currentTime = System.currentTimeMillis();
        Province province = new Province(provinceName,"",provinceCode,"",currentTime);
        City city =  new City(province,cityName,"",cityCode,"",currentTime);
        District district = new District(city,districtName,"",districtCode,"",currentTime);
        return  new SNAddress(district);
    }
    /**
     * Each of these area checks needs both code and name non-empty; isDetailOk needs only
     * detailAddress.
     */
    public boolean isProvinceOk() {
        return !(TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(provinceName));
    }

    public boolean isCityOk() {
        return !(TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityName));
    }

    public boolean isDistrictOk() {
        return !(TextUtils.isEmpty(districtCode) || TextUtils
                .isEmpty(districtName));
    }

    public boolean isDetailOk() {
        return !(TextUtils.isEmpty(detailAddress));
    }

    /**
     * The three limit getters convert the stored text with Cart2Util.parserInt on every call;
     * nothing is cached.
     */
    public int getRecDeliveryLimit() {
        return Cart2Util.parserInt(recDeliveryLimit);
    }

    public int getPickUpLimit() {
        return Cart2Util.parserInt(pickUpLimit);
    }

    public int getCenterPickUpLimit() {
        return Cart2Util.parserInt(centerPickUpLimit);
    }
    //转换成DeliveryInfo对象
    public DeliveryInfo getDeliveryInfo(){
        // Copies the same field set the DeliveryInfo constructor reads back. A round trip through
        // DeliveryInfo drops centerPickUpLimit, showDistance, isRecomPickUpSites, addrTag and
        // cntctPointType, so isCenterPick is false afterwards.
        DeliveryInfo deliveryInfo=new DeliveryInfo();
        deliveryInfo.setHasSavedInfo(hasSavedInfo);
        deliveryInfo.setProvinceCode(provinceCode);
        deliveryInfo.setProvinceName(provinceName);
        deliveryInfo.setCityCode(cityCode);
        deliveryInfo.setCityName(cityName);
        deliveryInfo.setDistrictCode(districtCode);
        deliveryInfo.setDistrictName(districtName);
        deliveryInfo.setTownCode(townCode);
        deliveryInfo.setTownName(townName);
        deliveryInfo.setDetailAddress(detailAddress);
        deliveryInfo.setAddressCode(addressCode);
        deliveryInfo.setReceiverName(receiverName);
        deliveryInfo.setReceiverMobile(receiverMobile);
        deliveryInfo.setReceiverTel(receiverTel);
        deliveryInfo.setDeliveryType(deliveryType);
        deliveryInfo.setPickupType(pickupType);
        deliveryInfo.setSelfTakeLocaleCode(selfTakeLocaleCode);
        deliveryInfo.setSelfTakeShopCode(selfTakeShopCode);
        deliveryInfo.setDeliverRegionCode(deliverRegionCode);
        deliveryInfo.setPostalCode(postalCode);
        deliveryInfo.setIdNumber(idNumber);
        deliveryInfo.setaId(aId);
        deliveryInfo.setDefaultAddress(defaultAddress);
        deliveryInfo.setSelfPickupType(selfPickupType);
        deliveryInfo.setReceiverBakMobile(receiverBakMobile);
        deliveryInfo.setRecDeliveryLimit(recDeliveryLimit);
        deliveryInfo.setPickUpLimit(pickUpLimit);
        return deliveryInfo;
    }

    /**
     * Checks all five address parts including town and detail, but not the receiver;
     * isReceiverEmpty covers name and mobile.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)
                || TextUtils.isEmpty(districtName)|| TextUtils.isEmpty(townName)
                || TextUtils.isEmpty(detailAddress);
    }

    public boolean isReceiverEmpty(){
        return TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(receiverMobile);
    }
}
