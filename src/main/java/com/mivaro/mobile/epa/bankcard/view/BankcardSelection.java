/*
 * A lazily created, shared holder for the card list and the currently chosen card's number, name
 * and type. Values written by one screen stay available to any other until overwritten, because
 * the one instance lives as long as the process.
 */
package com.mivaro.mobile.epa.bankcard.view;

import com.mivaro.mobile.epa.bankcard.model.BankCardInfoResponse;

import java.util.ArrayList;

public class BankcardSelection {
    private ArrayList<BankCardInfoResponse.CardInfo> cardList;
    private static BankcardSelection instance = null;
    private String cardNumber;  //卡尾号
    private String cardName; //卡组合名称
    private String cardType;  //卡类别


    private BankcardSelection() {
    }

    /**
     * The instance is made on the first call and the same one is returned afterwards.
     */
    public static BankcardSelection getInstance() {
        if (instance == null) {
            instance = new BankcardSelection();
        }
        return instance;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardList(ArrayList<BankCardInfoResponse.CardInfo> cardList) {
        this.cardList = cardList;
    }

    public ArrayList<BankCardInfoResponse.CardInfo> getCardList() {
        return cardList;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }


    public String getCardName() {
        return cardName;
    }


    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }


    public String getCardType() {
        return cardType;
    }
}
