/*
 * Holds one sales mode with its instalment periods as text, and crosses Parcel boundaries as a
 * single JSON string. EppSalesInfo keeps a list of these.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 营销方式
 */
public class SalesModeBean implements Parcelable {

    /**
     * Text, not a number or a list, so any period values must be parsed by whoever reads it.
     */
    private String instalmentPeriods;

    public String getInstalmentPeriods() {
        return instalmentPeriods;
    }

    public void setInstalmentPeriods(String instalmentPeriods) {
        this.instalmentPeriods = instalmentPeriods;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SalesModeBean> CREATOR = new Parcelable.Creator<SalesModeBean>() {
        @Override
        public SalesModeBean createFromParcel(Parcel source) {
            // Expects exactly the text that writeToParcel wrote at this position.
            return JSON.parseObject(source.readString(), SalesModeBean.class);
        }

        @Override
        public SalesModeBean[] newArray(int size) {
            return new SalesModeBean[size];
        }
    };
}
