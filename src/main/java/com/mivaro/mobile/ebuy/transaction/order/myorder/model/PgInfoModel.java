/*
 * Holds a status code and its display text read from one JSON object. Each becomes an empty string
 * when its key is absent.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class PgInfoModel {

    private String pgStatusCode;
    private String pgStatusContent;

    /**
     * jsonObject must be non-null.
     */
    public PgInfoModel(JSONObject jsonObject) {
        this.pgStatusCode = jsonObject.optString("pgStatusCode");
        this.pgStatusContent = jsonObject.optString("pgStatusContent");
    }

    public String getPgStatusCode() {
        return pgStatusCode;
    }

    public String getPgStatusContent() {
        return pgStatusContent;
    }
}
