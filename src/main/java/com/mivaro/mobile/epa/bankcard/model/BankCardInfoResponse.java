/*
 * Parses a card information query response into a list of CardInfo entries, plus the response
 * code, message and the baoxian text, URL and status. parseJson must run before the getters, and
 * until then getCardList returns null. Every field is read only when its key is present, so absent
 * keys leave null, false or, for color, an empty string.
 */
package com.mivaro.mobile.epa.bankcard.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡信息查询响应
 *
 *
 */
public class BankCardInfoResponse implements Serializable {
    /**
     * Filled by parseJson in array order. Each array element becomes exactly one CardInfo, even if
     * it has none of the known keys.
     */
    private ArrayList<CardInfo> cardList;
    private String responseCode;
    private String responseMsg;

    /**
     * Filled from the JSON key "baoxianStauts", so the field name and the key differ.
     */
    public String baoxianStatus;
    public String baoxianText;
    public String baoxianUrl;

    public ArrayList<CardInfo> getCardList() {
        return cardList;
    }

    public void parseJson(JSONObject jo) throws JSONException {
        // A fresh list is created before any key is read. Calling parseJson twice therefore does
        // not append to old entries, and a response without bankCardInfoList gives an empty list
        // rather than null.
        cardList = new ArrayList<CardInfo>();
        if (jo.has("responseCode")) {
            responseCode = jo.getString("responseCode");
        }
        if (jo.has("responseMsg")) {
            responseMsg = jo.getString("responseMsg");
        }
        if (jo.has("baoxianText")) {
            baoxianText = jo.getString("baoxianText");
        }

        if (jo.has("baoxianUrl")) {
            baoxianUrl = jo.getString("baoxianUrl");
        }

        if (jo.has("baoxianStauts")){
            baoxianStatus = jo.getString("baoxianStauts");
        }

        if (jo.has("bankCardInfoList")) {
            JSONArray bankCardInfoList = jo.getJSONArray("bankCardInfoList");
            int len = bankCardInfoList.length();
            for (int i = 0; i < len; i++) {
                // If an element is not an object, getJSONObject throws. The parse stops there, and
                // the entries already added stay in cardList.
                JSONObject cardInfo = bankCardInfoList.getJSONObject(i);
                CardInfo _cardInfo = new CardInfo();
                if (cardInfo.has("cardNo")) {
                    _cardInfo.cardNo = cardInfo.getString("cardNo");
                }

                if (cardInfo.has("cardHideNo")) {
                    _cardInfo.cardHideNo = cardInfo.getString("cardHideNo");
                }

                if (cardInfo.has("bankName")) {
                    _cardInfo.bankName = cardInfo.getString("bankName");
                }

                if (cardInfo.has("cardType")) {
                    _cardInfo.cardType = cardInfo.getString("cardType");
                }

                if (cardInfo.has("cardId")) {
                    _cardInfo.cardId = cardInfo.getString("cardId");
                }

                if (cardInfo.has("quickAuthId")) {
                    _cardInfo.quickAuthId = cardInfo.getString("quickAuthId");
                }

                if (cardInfo.has("cardHolderName")) {
                    _cardInfo.cardHolderName = cardInfo.getString("cardHolderName");
                }

                if (cardInfo.has("quickPayFlag")) {
                    // getBoolean also accepts the strings "true" and "false"; any other value
                    // throws JSONException and ends the parse.
                    _cardInfo.quickPayFlag = cardInfo.getBoolean("quickPayFlag");
                }

                if (cardInfo.has("entrustFlag")) {
                    _cardInfo.entrustFlag = cardInfo.getBoolean("entrustFlag");
                }

                if (cardInfo.has("quickSingleTranLimit")) {
                    _cardInfo.quickSingleTranLimit = cardInfo.getString("quickSingleTranLimit");
                }

                if (cardInfo.has("quickDayTranLimit")) {
                    _cardInfo.quickDayTranLimit = cardInfo.getString("quickDayTranLimit");
                }

                if (cardInfo.has("merchantSingleTranLimit")) {
                    _cardInfo.merchantSingleTranLimit = cardInfo.getString("merchantSingleTranLimit");
                }

                if (cardInfo.has("merchantDayTranLimit")) {
                    _cardInfo.merchantDayTranLimit = cardInfo.getString("merchantDayTranLimit");
                }
                if (cardInfo.has("isSNBankEA")) {
                    // Unlike quickPayFlag, optBoolean returns false instead of throwing for an
                    // unreadable value, so "yes" gives false.
                    _cardInfo.isSNBankEA = cardInfo.optBoolean("isSNBankEA");
                }

                if (cardInfo.has("cardTypeMsg")) {
                    _cardInfo.cardTypeMsg = cardInfo.getString("cardTypeMsg");
                }

                if (cardInfo.has("isSNBank")) {
                    _cardInfo.isSNBank = cardInfo.optBoolean("isSNBank");
                }

                // 银行卡产品ID
                if (cardInfo.has("productId")) {
                    _cardInfo.productId = cardInfo.getString("productId");
                }

                // 用于到期提醒设置的remindId
                if (cardInfo.has("remindId")) {
                    _cardInfo.remindId = cardInfo.getString("remindId");
                }

                // 到期提醒日
                if (cardInfo.has("remindDay")) {
                    _cardInfo.remindDay = cardInfo.getString("remindDay");
                }

                // 银行卡颜色
                if (cardInfo.has("color")) {
                    _cardInfo.color = cardInfo.getString("color");
                }

                // 卡图标
                if (cardInfo.has("iconUrl")) {
                    _cardInfo.iconUrl = cardInfo.getString("iconUrl");
                }

                if (cardInfo.has("quickAuthType")) {
                    _cardInfo.quickAuthType = cardInfo.getString("quickAuthType");
                }
                cardList.add(_cardInfo);
            }
        }

    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    /**
     * A non-static inner class, so each CardInfo keeps a reference to its enclosing response, and
     * serializing a CardInfo also serializes that response.
     */
    public class CardInfo implements Serializable {
        public String cardNo;// 银行卡明文卡号
        public String cardHideNo; // 密文卡号 *********
        public String bankName; // 银行名称 招商银行
        public String cardType; // 卡类型 储蓄卡
        public String cardId; // 卡ID,用于卡相关操作

        public boolean isSNBankEA;
        // 【极速版支付】返回值
        public String quickAuthId;
        public String cardHolderName;// 银行卡的姓名
        public boolean quickPayFlag;// 是否支持快捷支付
        public boolean entrustFlag;// 是否支持直接扣款
        public String quickSingleTranLimit;// 快捷支付单笔交易限额
        public String quickDayTranLimit; // 快捷支付日交易限额
        public String merchantSingleTranLimit;// 现有付单笔交易限额
        public String merchantDayTranLimit;// 现有付日交易限额
        public String cardTypeMsg;// 卡类别中文描述
        public boolean isSNBank;// 是否为苏宁银行
        public String productId;//银行卡产品ID
        public String remindId;//用于到期提醒设置的remindId
        public String remindDay;//到期提醒日
        /**
         * Defaults to an empty string, so a card without "color" gives "" rather than null.
         */
        public String color = ""; //银行卡颜色
        public String iconUrl; //卡图标
        public String quickAuthType;//卡返回的类型
    }
}
