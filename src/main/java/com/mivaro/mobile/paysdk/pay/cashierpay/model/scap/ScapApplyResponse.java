/*
 * Holds the certificate application reply as three independent strings, cerReqId, dn and sn, each
 * with a plain getter and setter; nothing here parses or checks them.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.scap;

/**
 * 证书申请返回信息
 */
public class ScapApplyResponse {

    private String cerReqId;
    private String dn;
    private String sn;

    public String getCerReqId() {
        return cerReqId;
    }

    public void setCerReqId(String cerReqId) {
        this.cerReqId = cerReqId;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
