/*
 * Holds the energy-subsidy data for one item, read field by field from a JSON object through the
 * inherited getString. itemNo and cmmdtyType are public, while the three subsidy fields are
 * package-private.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

public class Cart2EnergySubInfo extends Cart2BaseModel {

    public String itemNo;
    String isEnergySubsidies;
    String energySubsidiesAmount;
    String energySubsidiesTickStatus;
    public String cmmdtyType;

    public Cart2EnergySubInfo(JSONObject jsonObject) {
        itemNo = getString(jsonObject,"itemNo");
        isEnergySubsidies = getString(jsonObject,"isEnergySubsidies");
        energySubsidiesAmount = getString(jsonObject,"energySubsidiesAmount");
        energySubsidiesTickStatus = getString(jsonObject,"energySubsidiesTickStatus");
        cmmdtyType = getString(jsonObject,"cmmdtyType");
    }
}
