/*
 * Holds a payment's discount and tax amounts as strings from the server JSON and offers
 * getTotalAmount to add three of them into one formatted figure. The values stay unparsed until
 * that sum is requested. The object passes between components as a Parcel in a fixed five-field
 * order.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model.cart4;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.math.BigDecimal;

import org.json.JSONObject;

public class Cart4PromotionModel implements Parcelable {
    private String taxMoney;
    private String eppDiscount;
    private String rewardAmount;
    private String copperAmount;
    private String superAmount;

    public Cart4PromotionModel(JSONObject data) {

        // Missing keys become empty strings, which getTotalAmount hands to
        // TSCommonUtil.parserBigDecimal as they are.
        taxMoney = data.optString("taxMoney");
        eppDiscount = data.optString("eppDiscount");
        rewardAmount = data.optString("rewardAmount");
        copperAmount = data.optString("copperAmount");
        superAmount = data.optString("superAmount");

    }

    /**
     * Reads the five strings in the order writeToParcel writes them.
     */
    protected Cart4PromotionModel(Parcel in) {

        taxMoney = in.readString();
        eppDiscount = in.readString();
        rewardAmount = in.readString();
        copperAmount = in.readString();
        superAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taxMoney);
        dest.writeString(eppDiscount);
        dest.writeString(rewardAmount);
        dest.writeString(copperAmount);
        dest.writeString(superAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cart4PromotionModel> CREATOR = new Creator<Cart4PromotionModel>() {
        @Override
        public Cart4PromotionModel createFromParcel(Parcel in) {
            return new Cart4PromotionModel(in);
        }

        @Override
        public Cart4PromotionModel[] newArray(int size) {
            return new Cart4PromotionModel[size];
        }
    };


    public String getTaxMoney() {
        return taxMoney;
    }

    public String getEppDiscount() {
        return eppDiscount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getCopperAmount() {
        return copperAmount;
    }

    public String getSuperAmount() {
        return superAmount;
    }

    /**
     * 优惠总金额：eppDiscount、rewardAmount、copperAmount 之和
     */
    public String getTotalAmount(){
        // taxMoney and superAmount are left out of the sum. BigDecimal keeps exact decimals:
        // "1.50" + "2" + "0.25" gives 3.75 with no floating-point rounding, and that text is then
        // formatted by TSCommonUtil.formatePrice.
        BigDecimal fourPromoAmt = TSCommonUtil.parserBigDecimal(eppDiscount).add(TSCommonUtil.parserBigDecimal(rewardAmount)).add(TSCommonUtil.parserBigDecimal(copperAmount));
        return TSCommonUtil.formatePrice(fourPromoAmt.toString());
    }
}
