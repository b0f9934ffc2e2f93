/*
 * Holds a channel's protocol link, title, protocolProCopy text and a user status, all as plain
 * strings with no checks. PayChannelInfoBean keeps one of these beside its own protocolUrl, and
 * nothing keeps the two addresses in step.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 支付渠道协议信息
 */
public class ProtocolInfo {

    private String protocolLink;
    private String protocolProCopy;
    private String protocolTitle;
    /**
     * Held as text; its values are not checked or enumerated here.
     */
    private String userStatus;

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }

    public String getProtocolProCopy() {
        return protocolProCopy;
    }

    public void setProtocolProCopy(String protocolProCopy) {
        this.protocolProCopy = protocolProCopy;
    }

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
