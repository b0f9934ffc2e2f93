/*
 * Carries a shop name and its list of signed brands between Android components as a Parcelable.
 * writeToParcel and CREATOR must write and read the fields in the same order: the shop name first,
 * then the typed list. Each list element is a nested SupplierContract that parcels its brand name
 * and picture the same way. Both types are built only through their CREATORs or by whatever fills
 * the private fields; no setters exist.
 */
package com.mivaro.mobile.cshop.cshop.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 店铺品牌：店铺名称和签约品牌列表
 */
public class SBrands implements Parcelable {
    private String shopName;
    private List<SupplierContract> supplierContractList;

    public String getShopName() {
        return shopName;
    }

    public List<SupplierContract> getSupplierContractList() {
        return supplierContractList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel; swapping the two writes would make the
        // reader take list bytes as the name.
        dest.writeString(shopName);
        // The list is written with writeTypedList, so the reader has to rebuild it with
        // SupplierContract.CREATOR, as createFromParcel does.
        dest.writeTypedList(supplierContractList);
    }

    public static final Creator<SBrands> CREATOR = new Creator<SBrands>() {
        @Override
        public SBrands createFromParcel(Parcel source) {
            SBrands brands = new SBrands();
            brands.shopName = source.readString();
            // Rebuilds a new ArrayList from the parcel, so the unparceled object never shares its
            // list with the sender.
            brands.supplierContractList = source.createTypedArrayList(SupplierContract.CREATOR);
            return brands;
        }

        @Override
        public SBrands[] newArray(int size) {
            return new SBrands[size];
        }
    };

    /**
     * 签约品牌
     */
    public static class SupplierContract implements Parcelable {
        private String brandName;
        private String brandPic;

        public String getBrandName() {
            return brandName;
        }

        public String getBrandPic() {
            return brandPic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Name then picture; SupplierContract.createFromParcel reads them back in this same
            // order.
            dest.writeString(brandName);
            dest.writeString(brandPic);
        }

        public static final Creator<SupplierContract> CREATOR = new Creator<SupplierContract>() {
            @Override
            public SupplierContract createFromParcel(Parcel source) {
                SupplierContract contract = new SupplierContract();
                contract.brandName = source.readString();
                contract.brandPic = source.readString();
                return contract;
            }

            @Override
            public SupplierContract[] newArray(int size) {
                return new SupplierContract[size];
            }
        };
    }
}
