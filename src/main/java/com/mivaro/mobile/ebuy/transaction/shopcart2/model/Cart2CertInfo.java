/*
 * Holds the payer identity data for cross-border orders: the check switch, the payer-needed flag,
 * the validation status, the name and the ID number, all parsed from JSON. update refreshes every
 * field except overSeaFlag, so isOverSea keeps the value from construction. hasPayerInfo and
 * isSame decide whether the stored details are usable and whether they match details entered
 * elsewhere.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class Cart2CertInfo extends Cart2BaseModel {

    /**
     * 是否支持身份信息校验
     */
    private String overSeaIdentitySwitch;
    /**
     * 是否需要输入付款人信息
     */
    private String overSeaFlag;
    /**
     * 身份信息验证状态
     */
    private String certValidStat;
    /**
     * 付款人姓名
     */
    private String partyName;
    /**
     * 付款人身份证
     */
    private String certNo;

    public Cart2CertInfo(JSONObject json) {
        overSeaIdentitySwitch = json.optString("overSeaIdentitySwitch");
        overSeaFlag = json.optString("overSeaFlag");
        certValidStat = json.optString("certValidStat");
        partyName = json.optString("partyName");
        certNo = json.optString("certNo");
    }

    public void update(JSONObject json) {
        overSeaIdentitySwitch = json.optString("overSeaIdentitySwitch");
        certValidStat = json.optString("certValidStat");
        partyName = json.optString("partyName");
        certNo = json.optString("certNo");
    }

    public String getPartyName() {
        return partyName;
    }

    public String getCertNo() {
        return certNo;
    }

    public boolean isOverSeaIdentitySwitchOn() {
        return "1".equals(overSeaIdentitySwitch);
    }

    public boolean hasPayerInfo() {
        // Requires the status "1" plus a non-empty name and ID number; TextUtils.isEmpty also
        // treats null as empty.
        return "1".equals(certValidStat) && !TextUtils.isEmpty(partyName) && !TextUtils.isEmpty(certNo);
    }

    public boolean isOverSea() {
        return "1".equals(overSeaFlag);
    }

    public String getCertInfoStr() {
        return partyName + " " + certNo;
    }

    public boolean isSame(String thatPartyName, String thatCertNo) {
        // hasPayerInfo is checked first, so partyName and certNo are non-empty before equals is
        // called; a null or different argument gives false.
        return hasPayerInfo() && partyName.equals(thatPartyName) && certNo.equals(thatCertNo);
    }
}
