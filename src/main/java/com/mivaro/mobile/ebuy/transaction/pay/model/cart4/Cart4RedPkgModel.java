/*
 * Parses a red-packet response together with the order ids given by the caller. The response holds
 * a return code and message, a box URL, a list of purchase-gift red packets, a list of bonus
 * entries and an optional share packet. Arrays are mapped slot by slot to OrderRedPkgModel and
 * Cart4BonusModel, and the share object to SharePkgInfo. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model.cart4;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.transaction.pay.model.OrderRedPkgModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.SharePkgInfo;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart4RedPkgModel implements Parcelable {
    private String retCode;
    private String errMsg;
    private String redPkgBoxUrl;
    private List<OrderRedPkgModel> orderRedPkgList; //买赠红包信息
    private List<Cart4BonusModel> orderBonusList; //打包下单红包信息
    private SharePkgInfo shareRedPkg;
    /**
     * Supplied by the constructor's caller rather than read from the JSON.
     */
    private String orderIds;

    /**
     * Lists remain null when their array is missing or reported empty by ListUtil. shareRedPkg
     * remains null unless "shareRedPkg" holds an object.
     */
    public Cart4RedPkgModel(JSONObject data, String orderIds) {

        this.orderIds = orderIds;
        retCode = data.optString("retCode");
        errMsg = data.optString("errMsg");
        redPkgBoxUrl = data.optString("redPkgBoxUrl");
        JSONArray redPkgArray = data.optJSONArray("orderRedPkgList");
        if (ListUtil.isNotEmpty(redPkgArray)) {
            int length = redPkgArray.length();
            orderRedPkgList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                // Each slot's optJSONObject result goes straight to the model constructor, so the
                // list length equals the array length.
                OrderRedPkgModel model = new OrderRedPkgModel(redPkgArray.optJSONObject(i));
                orderRedPkgList.add(model);
            }
        }
        JSONArray orderBonusArray = data.optJSONArray("orderBonusList");
        if (ListUtil.isNotEmpty(orderBonusArray)) {
            int length = orderBonusArray.length();
            orderBonusList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                Cart4BonusModel model = new Cart4BonusModel(orderBonusArray.optJSONObject(i));
                orderBonusList.add(model);
            }
        }
        JSONObject obj = data.optJSONObject("shareRedPkg");
        if (obj != null) {
            shareRedPkg = new SharePkgInfo(obj);
        }
    }

    /**
     * Reads six fields in the order writeToParcel writes them: three strings, two typed lists with
     * their CREATORs, then the nullable SharePkgInfo.
     */
    protected Cart4RedPkgModel(Parcel in) {

        retCode = in.readString();
        errMsg = in.readString();
        redPkgBoxUrl = in.readString();
        orderRedPkgList = in.createTypedArrayList(OrderRedPkgModel.CREATOR);
        orderBonusList = in.createTypedArrayList(Cart4BonusModel.CREATOR);
        shareRedPkg = in.readParcelable(SharePkgInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retCode);
        dest.writeString(errMsg);
        dest.writeString(redPkgBoxUrl);
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // absent lists survive the round trip as null.
        dest.writeTypedList(orderRedPkgList);
        dest.writeTypedList(orderBonusList);
        dest.writeParcelable(shareRedPkg, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cart4RedPkgModel> CREATOR = new Creator<Cart4RedPkgModel>() {
        @Override
        public Cart4RedPkgModel createFromParcel(Parcel in) {
            return new Cart4RedPkgModel(in);
        }

        @Override
        public Cart4RedPkgModel[] newArray(int size) {
            return new Cart4RedPkgModel[size];
        }
    };

    public String getRetCode() {
        return retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRedPkgBoxUrl() {
        return redPkgBoxUrl;
    }

    public List<OrderRedPkgModel> getOrderRedPkgList() {
        return orderRedPkgList;
    }

    public List<Cart4BonusModel> getOrderBonusList() {
        return orderBonusList;
    }

    public SharePkgInfo getShareRedPkg() {
        return shareRedPkg;
    }
}
