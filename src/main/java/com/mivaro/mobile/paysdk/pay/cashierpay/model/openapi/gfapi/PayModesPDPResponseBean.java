/*
 * The recommended payment option for a product-detail page: a label code, a pay type id, and a
 * more-detail object that nests the credit and promotion details. It becomes Parcelable by writing
 * itself as one fastjson string and parsing that string back. The whole nested tree travels inside
 * that string, so none of the nested beans needs to be Parcelable.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 商品详情页推荐支付方式
 */
public class PayModesPDPResponseBean implements Parcelable {

    private String payLabelCode;
    private PayMoreDetail payMoreDetail;
    private String payTypeId;

    public String getPayLabelCode() {
        return payLabelCode;
    }

    public void setPayLabelCode(String payLabelCode) {
        this.payLabelCode = payLabelCode;
    }

    public PayMoreDetail getPayMoreDetail() {
        return payMoreDetail;
    }

    public void setPayMoreDetail(PayMoreDetail payMoreDetail) {
        this.payMoreDetail = payMoreDetail;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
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

    public static final Parcelable.Creator<PayModesPDPResponseBean> CREATOR = new Parcelable.Creator<PayModesPDPResponseBean>() {
        @Override
        public PayModesPDPResponseBean createFromParcel(Parcel source) {
            // Reads the single string written by writeToParcel. Adding another write there without
            // a matching read here would misalign the parcel.
            return JSON.parseObject(source.readString(), PayModesPDPResponseBean.class);
        }

        @Override
        public PayModesPDPResponseBean[] newArray(int size) {
            return new PayModesPDPResponseBean[size];
        }
    };
}
