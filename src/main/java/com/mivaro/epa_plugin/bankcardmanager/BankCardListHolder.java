/*
 * Lazily created singleton that keeps one reference to the latest card list, which
 * BankCardListParser sets after each parse. getInstance is synchronized, so concurrent first calls
 * create only one instance. The list is returned and stored without copying, and a null argument
 * is stored as it is.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import com.mivaro.epa_plugin.bankcardmanager.bean.bankcard.BankCardItem;

import java.util.ArrayList;

/**
 * 最近一次查到的银行卡列表, 开通快捷支付的各页面按位置取卡
 */
public class BankCardListHolder {

    private static BankCardListHolder instance;

    private ArrayList<BankCardItem> bankCardList = new ArrayList<>();

    public static synchronized BankCardListHolder getInstance() {
        if (instance == null) {
            instance = new BankCardListHolder();
        }
        return instance;
    }

    public ArrayList<BankCardItem> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(ArrayList<BankCardItem> list) {
        bankCardList = list;
    }
}
