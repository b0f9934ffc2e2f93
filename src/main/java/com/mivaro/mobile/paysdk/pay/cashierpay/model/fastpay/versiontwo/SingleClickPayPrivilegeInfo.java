/*
 * One privilege shown in the activation prompt, held as a name, a description and a logo URL in
 * plain string fields with no checks; it is not Parcelable and moves through parcels only inside
 * SingleClickPayNewLeadInfo's JSON text.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

/**
 * 极速支付权益
 */
public class SingleClickPayPrivilegeInfo {

    private String scpPrivilegeDesc;
    private String scpPrivilegeLogoUrl;
    private String scpPrivilegeName;

    public String getScpPrivilegeDesc() {
        return scpPrivilegeDesc;
    }

    public void setScpPrivilegeDesc(String scpPrivilegeDesc) {
        this.scpPrivilegeDesc = scpPrivilegeDesc;
    }

    public String getScpPrivilegeLogoUrl() {
        return scpPrivilegeLogoUrl;
    }

    public void setScpPrivilegeLogoUrl(String scpPrivilegeLogoUrl) {
        this.scpPrivilegeLogoUrl = scpPrivilegeLogoUrl;
    }

    public String getScpPrivilegeName() {
        return scpPrivilegeName;
    }

    public void setScpPrivilegeName(String scpPrivilegeName) {
        this.scpPrivilegeName = scpPrivilegeName;
    }
}
