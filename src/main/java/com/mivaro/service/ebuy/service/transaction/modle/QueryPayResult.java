package com.mivaro.service.ebuy.service.transaction.modle;

import org.json.JSONObject;

/**
 * The pay-query answer for an order: whether it may be paid by Alipay and by WeChat Pay
 * ("supportAli" and "supportWx", "1" for yes).
 */
public class QueryPayResult {

    private final boolean supportAli;
    private final boolean supportWx;

    public QueryPayResult(JSONObject json) {
        supportAli = "1".equals(json.optString("supportAli"));
        supportWx = "1".equals(json.optString("supportWx"));
    }

    public boolean supportAli() {
        return supportAli;
    }

    public boolean supportWx() {
        return supportWx;
    }
}
