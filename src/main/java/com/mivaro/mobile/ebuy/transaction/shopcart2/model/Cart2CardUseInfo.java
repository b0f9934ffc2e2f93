/*
 * Keeps just the card number from a card-use JSON object; the isPrivilledgeCard argument does not
 * change what is read.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

class Cart2CardUseInfo extends Cart2BaseModel {
    /**
     * 卡号
     */
    String cardNo;

    Cart2CardUseInfo(JSONObject json, boolean isPrivilledgeCard) {
        cardNo = getString(json, "cardNo");
    }
}
