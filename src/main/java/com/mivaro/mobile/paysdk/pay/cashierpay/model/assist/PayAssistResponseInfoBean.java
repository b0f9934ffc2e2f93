/*
 * Wraps the single-click payment lead info and moves it through a Parcel as one JSON string, so
 * the nested SingleClickPayNewLeadInfo travels inside that text.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.assist;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;

/**
 * 支付辅助返回信息
 */
public class PayAssistResponseInfoBean implements Parcelable {

    /**
     * The field is named singleClickPayLeadInfo while its type is SingleClickPayNewLeadInfo; JSON
     * keys follow the accessor name.
     */
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo;

    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;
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

    public static final Parcelable.Creator<PayAssistResponseInfoBean> CREATOR = new Parcelable.Creator<PayAssistResponseInfoBean>() {
        @Override
        public PayAssistResponseInfoBean createFromParcel(Parcel source) {
            // Builds a new instance and a new nested object from the text, so nothing is shared
            // with the object that was written.
            return JSON.parseObject(source.readString(), PayAssistResponseInfoBean.class);
        }

        @Override
        public PayAssistResponseInfoBean[] newArray(int size) {
            return new PayAssistResponseInfoBean[size];
        }
    };
}
