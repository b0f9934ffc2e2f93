/*
 * Top-level reply of a one-click payment, holding a result scene, a success URL and the nested
 * SingleClickPayResult tree. It becomes Parcelable by flattening that whole tree into one fastjson
 * string, so the fail, success, security and lead parts go through JSON rather than through their
 * own Parcelable code.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 极速支付返回信息
 */
public class SingleClickPaymentResponse implements Parcelable {

    private String payResultScene;
    private String paySuccessUrl;
    private SingleClickPayResult singleClickPayResult;

    public String getPayResultScene() {
        return payResultScene;
    }

    public void setPayResultScene(String payResultScene) {
        this.payResultScene = payResultScene;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public SingleClickPayResult getSingleClickPayResult() {
        return singleClickPayResult;
    }

    public void setSingleClickPayResult(SingleClickPayResult singleClickPayResult) {
        this.singleClickPayResult = singleClickPayResult;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes nested objects through their getters in the same pass; the writeToParcel
        // methods of nested types such as SingleClickPayPwdInfo are not called here.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SingleClickPaymentResponse> CREATOR = new Parcelable.Creator<SingleClickPaymentResponse>() {
        @Override
        public SingleClickPaymentResponse createFromParcel(Parcel source) {
            // One parse rebuilds the full nested tree; any part absent from the text comes back as
            // null.
            return JSON.parseObject(source.readString(), SingleClickPaymentResponse.class);
        }

        @Override
        public SingleClickPaymentResponse[] newArray(int size) {
            return new SingleClickPaymentResponse[size];
        }
    };
}
