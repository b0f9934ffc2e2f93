/*
 * Holds one shop's display data, built from a JSON object or from a Parcel, and written back to a
 * Parcel so it can pass between Android components. The JSON constructor maps each key to a string
 * field and turns the label array into OrderTagsModel entries. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. favouriteFlag is the only field with a
 * setter, so it is the only value that can change after parsing.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopInfoModel implements Parcelable {
    private String shopId; //商铺id
    private String shopName; //商铺名
    private String shopLogo;//商铺logo
    private String shopUrl;//商铺链接
    private String fansNum;//关注人数
    private List<OrderTagsModel> shopLabelList;
    /**
     * Values in use are "0" and "1"; the JSON constructor supplies "0" when the key is absent.
     */
    private String favouriteFlag;//是否收藏 0未收藏 1收藏

    /**
     * Missing string keys become empty strings through optString. shopLabelList stays null when
     * the array is missing or ListUtil reports it empty, so callers must null-check it.
     */
    public ShopInfoModel(JSONObject data) {

        shopId = data.optString("shopId");
        shopName = data.optString("shopName");
        shopLogo = data.optString("shopLogo");
        shopUrl = data.optString("shopUrl");
        fansNum = data.optString("fansNum");
        favouriteFlag = data.optString("favouriteFlag","0");
        JSONArray shopLabelArray = data.optJSONArray("shopLabelList");
        if (ListUtil.isNotEmpty(shopLabelArray)) {
            int length = shopLabelArray.length();
            shopLabelList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject labelObj = shopLabelArray.optJSONObject(i);
                // Slots that are not JSON objects are skipped, so the list can be shorter than the
                // array; for example, [{...}, 5, {...}] yields two tags.
                if (labelObj != null) {
                    OrderTagsModel tagsModel = new OrderTagsModel(labelObj);
                    shopLabelList.add(tagsModel);
                }

            }
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected ShopInfoModel(Parcel in) {
        shopId = in.readString();
        shopName = in.readString();
        shopLogo = in.readString();
        shopUrl = in.readString();
        fansNum = in.readString();
        favouriteFlag = in.readString();
        shopLabelList = in.createTypedArrayList(OrderTagsModel.CREATOR);
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFavouriteFlag() {
        return favouriteFlag;
    }

    /**
     * Lets a favourite toggle be recorded without rebuilding the model; the new value is also what
     * writeToParcel sends.
     */
    public void setFavouriteFlag(String favouriteFlag) {
        this.favouriteFlag = favouriteFlag;
    }

    public static final Creator<ShopInfoModel> CREATOR = new Creator<ShopInfoModel>() {
        @Override
        public ShopInfoModel createFromParcel(Parcel in) {
            return new ShopInfoModel(in);
        }

        @Override
        public ShopInfoModel[] newArray(int size) {
            return new ShopInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(shopLogo);
        dest.writeString(shopUrl);
        dest.writeString(fansNum);
        dest.writeString(favouriteFlag);
        // A null list is written as a null marker and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(shopLabelList);
    }
}
