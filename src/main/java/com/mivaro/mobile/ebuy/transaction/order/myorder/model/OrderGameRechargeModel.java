/*
 * Plain holder for the strings of a game recharge entry, copied from a JSON object once in the
 * constructor and exposed as public mutable fields with no getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class OrderGameRechargeModel {
    public String passNoName, passNo, rechargeNo, areaName, serverName,partName,part,rechargeTpye;

    /**
     * Missing keys become empty strings through optString; keys are read exactly as spelled,
     * including "rechargeTpye".
     */
    public OrderGameRechargeModel(JSONObject gameReChargeObject) {
        this.passNoName = gameReChargeObject.optString("passNoName");
        this.passNo = gameReChargeObject.optString("passNo");
        this.rechargeNo = gameReChargeObject.optString("rechargeNo");
        this.areaName = gameReChargeObject.optString("areaName");
        this.serverName = gameReChargeObject.optString("serverName");
        this.partName=gameReChargeObject.optString("partName");
        this.part=gameReChargeObject.optString("part");
        this.rechargeTpye=gameReChargeObject.optString("rechargeTpye");
    }
}
