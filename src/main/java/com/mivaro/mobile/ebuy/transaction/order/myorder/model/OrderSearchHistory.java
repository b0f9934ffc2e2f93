/*
 * Keeps recent order search terms as a list that is restored from, and saved back to, one
 * comma-separated string. The constructor splits the saved text and getHistorysByDouhao joins it
 * again. addHistory keeps entries unique and puts the most recent last.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderSearchHistory implements Serializable {

    private List<String> historys;

    public List<String> getHistorys() {
        return historys;
    }

    /**
     * An empty saved string leaves historys null until the first addHistory, so getHistorys can
     * return null.
     */
    public OrderSearchHistory(String savedHistory){
        if (!TextUtils.isEmpty(savedHistory)){
            String[] spliArr = savedHistory.split(",");
            historys = new ArrayList<>(Arrays.asList(spliArr));
        }
    }

    public String getHistorysByDouhao() {
        StringBuilder history = new StringBuilder();
        if (historys != null && historys.size() > 0) {
            for (int i = 0; i < historys.size(); i++) {
                history.append(historys.get(i));
                if (i != historys.size() - 1) {
                    history.append(",");
                }
            }
        }
        return history.toString();
    }

    /**
     * A repeated id moves to the end. With six or more entries, the oldest at index 0 is dropped
     * first, so adding "g" to a through f gives b through g.
     */
    public void addHistory(String orderId) {
        if(historys == null){
            historys = new ArrayList<>();
        }
        if(historys.contains(orderId)){
            historys.remove(orderId);
        }
        if (historys.size() >= 6) {
            historys.remove(0);
            historys.add(orderId);
        } else {
            historys.add(orderId);
        }
    }
}
