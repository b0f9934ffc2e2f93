/*
 * Holds one bill filled from JSON by parseJson. WaterElectricityGasActivity reads only the first
 * bill of a query and passes its values on to the confirm page.
 */
package com.mivaro.epa_plugin.mobile_charge.model;

import org.json.JSONObject;

/**
 * 查到的一笔待缴账单; amount 以分为单位
 */
public class BillItem {

    private String userName;
    private String amount;
    private String contractNo;
    private String extValue;
    private String ext1;

    /**
     * A missing key becomes an empty string, and the activity then leaves contractNo, extValue and
     * ext1 out of its extras.
     */
    public void parseJson(JSONObject json) {
        userName = json.optString("userName");
        amount = json.optString("amount");
        contractNo = json.optString("contractNo");
        extValue = json.optString("extValue");
        ext1 = json.optString("ext1");
    }

    public String getUserName() {
        return userName;
    }

    public String getAmount() {
        return amount;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getExtValue() {
        return extValue;
    }

    public String getExt1() {
        return ext1;
    }
}
