/*
 * Holds a customer number and an encrypt key read from a JSON object; both can be replaced through
 * setters after parsing.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

public class SaveOtherPayModel {
    private String custNo;
    private String encryptKey;

    /**
     * Missing keys yield empty strings, not null.
     */
    public SaveOtherPayModel(JSONObject jsonObject) {
        this.custNo = jsonObject.optString("custNo");
        this.encryptKey = jsonObject.optString("encryptKey");
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

}
