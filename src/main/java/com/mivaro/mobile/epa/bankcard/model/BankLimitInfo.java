/*
 * Holds one bank's name, icon and transaction limits. One constructor sets only bankCode; the
 * other fills the remaining fields from JSON.
 */
package com.mivaro.mobile.epa.bankcard.model;

import org.json.JSONObject;

/**
 * <银行限额信息>
 *
 */
public class BankLimitInfo {
    /** 银行英文缩写 */
    public String bankCode;
    /** 银行中文名称 */
    public String bankNameCn;
    /** 银行图标 */
    public String iconUrl;
    /** 单笔限额 */
    public String transactionLimit;
    /** 日限额 */
    public String dayLimit;
    public boolean valid;

    public BankLimitInfo(String str) {
        bankCode = str;
    }

    public BankLimitInfo(JSONObject jo) {
        // The JSON constructor sets bankCode to an empty string and reads every other field only
        // when present. Any parse error is swallowed, which leaves later fields null.
        bankCode = "";
        try {

            if (jo.has("bankNameCn")) {
                bankNameCn = jo.getString("bankNameCn");
            }

            if (jo.has("iconUrl")) {
                iconUrl = jo.getString("iconUrl");
            }

            if (jo.has("transactionLimit")) {
                transactionLimit = jo.getString("transactionLimit");
            }
            if (jo.has("dayLimit")) {
                dayLimit = jo.getString("dayLimit");
            }
        } catch (Exception e) {
        }
    }
}
