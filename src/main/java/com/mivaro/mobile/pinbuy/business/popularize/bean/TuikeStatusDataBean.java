/*
 * Holds the audit state number that TuikeStatusTask reads from the data object of its response.
 */
package com.mivaro.mobile.pinbuy.business.popularize.bean;

public class TuikeStatusDataBean {
    private int auditState;

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }
}
