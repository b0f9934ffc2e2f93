/*
 * Turns a JSON array of card objects into BankCardItem instances and publishes the resulting list
 * to the BankCardListHolder singleton. After a parse, the parser and the holder refer to the same
 * list object.
 */
package com.mivaro.epa_plugin.assets.model;

import com.mivaro.epa_plugin.bankcardmanager.BankCardListHolder;
import com.mivaro.epa_plugin.bankcardmanager.bean.bankcard.BankCardItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析银行卡列表(bankCardInfoList), 并作为最近一次的列表保存
 */
public class BankCardListParser {

    private ArrayList<BankCardItem> bankCardList = new ArrayList<>();

    public void parse(JSONArray array) {
        // Each call makes a new list, so a list returned earlier by getBankCardList is not
        // changed. A null array yields an empty list.
        bankCardList = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject card = array.optJSONObject(i);
            // Entries that are not objects are skipped; for example, three entries of which one is
            // a string give two cards.
            if (card != null) {
                bankCardList.add(new BankCardItem(card));
            }
        }
        BankCardListHolder.getInstance().setBankCardList(bankCardList);
    }

    public ArrayList<BankCardItem> getBankCardList() {
        return bankCardList;
    }
}
