/*
 * Parses a card list response in its constructor into a response code, a message and a list of
 * CardItem entries, copying each field only when its key exists. Any JSONException is swallowed,
 * so a malformed response keeps whatever was read up to that point.
 */
package com.mivaro.mobile.epa.bankcard.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡列表响应
 */
public class CardListResponse {
    private String responseCode;
    private String responseMsg;
    private ArrayList<CardItem> cardList;

    public CardListResponse(JSONObject jo) {
        // Created before parsing, so getCardList never returns null; with no "cardList" key or an
        // early parse error, the list is empty.
        cardList = new ArrayList<CardItem>();
        try {
            if (jo.has("responseCode")) {
                responseCode = jo.getString("responseCode");
            }
            if (jo.has("responseMsg")) {
                responseMsg = jo.getString("responseMsg");
            }
            if (jo.has("cardList")) {
                JSONArray json = jo.getJSONArray("cardList");
                int len = json.length();
                // Each array element becomes one CardItem, in array order. If an element is not an
                // object, that element and all later ones are dropped: in a three-element list
                // whose second element is a string, only the first is kept.
                for (int i = 0; i < len; i++) {
                    JSONObject cardInfo = json.getJSONObject(i);
                    CardItem _cardItem = new CardItem();
                    if (cardInfo.has("quickAuthId")) {
                        _cardItem.quickAuthId = cardInfo.getString("quickAuthId");
                    }
                    if (cardInfo.has("bankCardName")) {
                        _cardItem.bankCardName = cardInfo.getString("bankCardName");
                    }
                    if (cardInfo.has("bankCardType")) {
                        _cardItem.bankCardType = cardInfo.getString("bankCardType");
                    }
                    if (cardInfo.has("bankCardNo")) {
                        _cardItem.bankCardNo = cardInfo.getString("bankCardNo");
                    }
                    if (cardInfo.has("mobileNo")) {
                        _cardItem.mobileNo = cardInfo.getString("mobileNo");
                    }
                    if (cardInfo.has("rcsCode")) {
                        _cardItem.rcsCode = cardInfo.getString("rcsCode");
                    }
                    if (cardInfo.has("salerUserNo")) {
                        _cardItem.salerUserNo = cardInfo.getString("salerUserNo");
                    }
                    if (cardInfo.has("salerUserName")) {
                        _cardItem.salerUserName = cardInfo.getString("salerUserName");
                    }
                    if (cardInfo.has("businessType")) {
                        _cardItem.businessType = cardInfo.getString("businessType");
                    }
                    if (cardInfo.has("businessTypeName")) {
                        _cardItem.businessTypeName = cardInfo.getString("businessTypeName");
                    }
                    if (cardInfo.has("quickAuthType")) {
                        _cardItem.quickAuthType = cardInfo.getString("quickAuthType");
                    }
                    cardList.add(_cardItem);
                }
            }
        } catch (JSONException e) {
        }
    }

    public ArrayList<CardItem> getCardList() {
        return cardList;
    }

    /**
     * A non-static inner class, so each CardItem holds a reference to its CardListResponse. All
     * fields are strings and stay null when their key was missing.
     */
    public class CardItem {
        public String quickAuthId;
        public String bankCardName;
        public String bankCardType;
        public String bankCardNo;
        public String mobileNo;
        public String rcsCode;
        public String salerUserNo;
        public String salerUserName;
        public String businessType;
        public String businessTypeName;
        public String quickAuthType;
    }
}
