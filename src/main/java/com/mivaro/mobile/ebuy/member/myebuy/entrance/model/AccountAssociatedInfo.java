/*
 * Plain holder of five flags telling whether the member's account is linked to each kind of
 * external account. It has no logic beyond getters and setters. All flags start false, so an
 * instance whose setters were never called reports no linked accounts at all.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

public class AccountAssociatedInfo {
    /**
     * Each boolean field has one matching getter and setter; the setters simply overwrite the
     * flag, so the latest call wins.
     */
    private boolean isQQAssociated;
    private boolean isWeixinAssociated;
    private boolean isPPTVAssociated;
    private boolean isAlipayAssociated;
    private boolean isEppAssociated;

    public boolean isQQAssociated() {
        return isQQAssociated;
    }

    public void setQQAssociated(boolean QQAssociated) {
        isQQAssociated = QQAssociated;
    }

    public boolean isWeixinAssociated() {
        return isWeixinAssociated;
    }

    public void setWeixinAssociated(boolean weixinAssociated) {
        isWeixinAssociated = weixinAssociated;
    }

    public boolean isPPTVAssociated() {
        return isPPTVAssociated;
    }

    public void setPPTVAssociated(boolean PPTVAssociated) {
        isPPTVAssociated = PPTVAssociated;
    }

    public boolean isAlipayAssociated() {
        return isAlipayAssociated;
    }

    public void setAlipayAssociated(boolean alipayAssociated) {
        isAlipayAssociated = alipayAssociated;
    }

    public boolean isEppAssociated() {
        return isEppAssociated;
    }

    public void setEppAssociated(boolean eppAssociated) {
        isEppAssociated = eppAssociated;
    }
}
