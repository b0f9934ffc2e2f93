/*
 * One bank card, read either from a JSON object or from a Parcel. Being Parcelable lets the list
 * travel in fragment arguments, which is how BankCardFragment reads it with
 * getParcelableArrayList. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 用户的一张银行卡: cardType 为 1 是储蓄卡; quickPay 为已开通快捷支付
 */
public class BankCardItem implements Parcelable {

    public String bankName;
    public String bankCode;
    public String cardType;
    public String accountName;
    public String cardNo;
    public String cardTailNo;
    public String bankIconUrl;
    public boolean quickPay;

    public BankCardItem(JSONObject json) {
        bankName = json.optString("bankName");
        bankCode = json.optString("bankCode");
        cardType = json.optString("cardType");
        accountName = json.optString("accountName");
        cardNo = json.optString("cardNo");
        cardTailNo = json.optString("cardTailNo");
        bankIconUrl = json.optString("bankIconUrl");
        // optBoolean gives false when the key is missing, so such a card is treated as not having
        // quick pay.
        quickPay = json.optBoolean("quickPay");
    }

    /**
     * Reads seven strings and then one int, in the exact order writeToParcel writes them. Adding a
     * field means changing both methods.
     */
    protected BankCardItem(Parcel in) {
        bankName = in.readString();
        bankCode = in.readString();
        cardType = in.readString();
        accountName = in.readString();
        cardNo = in.readString();
        cardTailNo = in.readString();
        bankIconUrl = in.readString();
        quickPay = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(cardType);
        dest.writeString(accountName);
        dest.writeString(cardNo);
        dest.writeString(cardTailNo);
        dest.writeString(bankIconUrl);
        // Stored as 1 or 0, and read back as true only for 1.
        dest.writeInt(quickPay ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild single items and arrays from a Parcel.
     */
    public static final Creator<BankCardItem> CREATOR = new Creator<BankCardItem>() {
        @Override
        public BankCardItem createFromParcel(Parcel in) {
            return new BankCardItem(in);
        }

        @Override
        public BankCardItem[] newArray(int size) {
            return new BankCardItem[size];
        }
    };
}
