/*
 * Serializable gift card of the card list, with its number, balance, catalog, expiry, use range
 * and the reason it cannot be used. Every value is read through getters. The choose status is the
 * only field with a setter, so it can be changed on the client after the list arrives.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * A gift card of the card list; chooseStatus "01" marks a card chosen for this order.
 */
public class UseableCardListBean implements Serializable {

    private String cardNo;
    /**
     * The balance is a String, so it has to be parsed before it can be added up.
     */
    private String cardBalance;
    private String cardCatalog;
    private String cardCatalogName;
    private String expireDate;
    private String useRange;
    private String unusableReason;
    private String chooseStatus;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public String getCardCatalog() {
        return cardCatalog;
    }

    public String getCardCatalogName() {
        return cardCatalogName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getUseRange() {
        return useRange;
    }

    public String getUnusableReason() {
        return unusableReason;
    }

    public String getChooseStatus() {
        return chooseStatus;
    }

    /**
     * Lets a page flip a card between chosen and not chosen locally, without asking the server for
     * the list again.
     */
    public void setChooseStatus(String chooseStatus) {
        this.chooseStatus = chooseStatus;
    }
}
