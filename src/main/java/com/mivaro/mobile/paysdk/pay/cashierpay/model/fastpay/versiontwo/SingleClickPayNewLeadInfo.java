/*
 * Bundles the data for the one-click pay activation prompt: display texts and links, a privilege
 * list and a security object. It becomes Parcelable by writing itself as one fastjson string, so
 * everything nested travels inside that text.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;

import java.util.ArrayList;

/**
 * 极速支付开通引导信息
 */
public class SingleClickPayNewLeadInfo implements Parcelable {

    private String leadType;
    private String scpBgPictureUrl;
    /**
     * Each SingleClickPayPrivilegeInfo is written into the parent's JSON through its own getters
     * and rebuilt through its setters, because that class has no Parcelable code of its own.
     */
    private ArrayList<SingleClickPayPrivilegeInfo> scpPrivilegeList;
    private String scpProtocolName;
    private String scpProtocolUrl;
    /**
     * Carried only inside this object's JSON text, so only what fastjson can read from that bean
     * through its accessors survives a parcel round trip.
     */
    private AssistSecurityInfoBean security;

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public String getScpBgPictureUrl() {
        return scpBgPictureUrl;
    }

    public void setScpBgPictureUrl(String scpBgPictureUrl) {
        this.scpBgPictureUrl = scpBgPictureUrl;
    }

    public ArrayList<SingleClickPayPrivilegeInfo> getScpPrivilegeList() {
        return scpPrivilegeList;
    }

    public void setScpPrivilegeList(ArrayList<SingleClickPayPrivilegeInfo> scpPrivilegeList) {
        this.scpPrivilegeList = scpPrivilegeList;
    }

    public String getScpProtocolName() {
        return scpProtocolName;
    }

    public void setScpProtocolName(String scpProtocolName) {
        this.scpProtocolName = scpProtocolName;
    }

    public String getScpProtocolUrl() {
        return scpProtocolUrl;
    }

    public void setScpProtocolUrl(String scpProtocolUrl) {
        this.scpProtocolUrl = scpProtocolUrl;
    }

    public AssistSecurityInfoBean getSecurity() {
        return security;
    }

    public void setSecurity(AssistSecurityInfoBean security) {
        this.security = security;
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

    public static final Parcelable.Creator<SingleClickPayNewLeadInfo> CREATOR = new Parcelable.Creator<SingleClickPayNewLeadInfo>() {
        @Override
        public SingleClickPayNewLeadInfo createFromParcel(Parcel source) {
            // Rebuilds the whole tree, including the privilege list and the security object, from
            // the one string; a key absent from the text leaves that field null.
            return JSON.parseObject(source.readString(), SingleClickPayNewLeadInfo.class);
        }

        @Override
        public SingleClickPayNewLeadInfo[] newArray(int size) {
            return new SingleClickPayNewLeadInfo[size];
        }
    };
}
