/*
 * Holds the data for a payment SMS step as a Parcelable bean, so it can travel between Android
 * components inside a Bundle or Intent. Plain getters and setters hold six fields. The parcel
 * constructor and writeToParcel move those fields through a Parcel in one fixed order, which both
 * sides must share.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

public class FastPaymentSms implements Parcelable {

    private String uuidStr;
    //签约时间
    private String signTime;
    private String signature;
    //是否可发短信
    private boolean sendSmsStatus;
    //脱敏手机号
    private String hidePhone;
    private String smsType;

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public boolean isSendSmsStatus() {
        return sendSmsStatus;
    }

    public void setSendSmsStatus(boolean sendSmsStatus) {
        this.sendSmsStatus = sendSmsStatus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public FastPaymentSms() {
        super();
    }

    /**
     * Rebuilds an instance by reading the fields in the order writeToParcel wrote them; CREATOR
     * calls it when unparcelling.
     */
    public FastPaymentSms(Parcel p) {
        readFromParcel(p);
    }

    public final static Parcelable.Creator<FastPaymentSms> CREATOR = new Parcelable.Creator<FastPaymentSms>() {
        public FastPaymentSms createFromParcel(Parcel in) {
            return new FastPaymentSms(in);
        }

        public FastPaymentSms[] newArray(int size) {
            return new FastPaymentSms[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes first, as an int: 1 for true, 0 for false. Any reordering here must be
        // mirrored in readFromParcel, or every later string lands in the wrong field.
        dest.writeInt(this.sendSmsStatus ? 1 : 0);
        dest.writeString(this.signature);
        dest.writeString(this.hidePhone);
        dest.writeString(this.signTime);
        dest.writeString(this.uuidStr);
        dest.writeString(this.smsType);
    }

    private void readFromParcel(Parcel in) {
        // Only exactly 1 reads back as true. The strings then follow in the written order:
        // signature, hidePhone, signTime, uuidStr, smsType.
        this.sendSmsStatus = in.readInt() == 1;
        this.signature = in.readString();
        this.hidePhone = in.readString();
        this.signTime = in.readString();
        this.uuidStr = in.readString();
        this.smsType = in.readString();
    }
}
