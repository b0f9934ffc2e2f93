/*
 * Carries one coupon's name, type name and installment periods as text, and crosses a Parcel by
 * writing itself as a single fastjson string that CREATOR parses back.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.salse;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 优惠券
 */
public class CoupondsSalse implements Parcelable {

    private String couponName;
    private String couponTypeName;
    /**
     * Kept as text, not a number, so a caller needing arithmetic must parse it first.
     */
    private String installmentPeriods;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public String getInstallmentPeriods() {
        return installmentPeriods;
    }

    public void setInstallmentPeriods(String installmentPeriods) {
        this.installmentPeriods = installmentPeriods;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only properties with both a getter and a setter survive the round trip; all three fields
        // here have both.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // Zero because only a string is written, with no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<CoupondsSalse> CREATOR = new Parcelable.Creator<CoupondsSalse>() {
        @Override
        public CoupondsSalse createFromParcel(Parcel source) {
            // Must read exactly the one string writeToParcel wrote.
            return JSON.parseObject(source.readString(), CoupondsSalse.class);
        }

        @Override
        public CoupondsSalse[] newArray(int size) {
            return new CoupondsSalse[size];
        }
    };
}
