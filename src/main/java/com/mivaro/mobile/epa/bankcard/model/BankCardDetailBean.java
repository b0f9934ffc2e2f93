/*
 * Holds the details of one bank card parsed from a JSON response. EPABean receives the object, and
 * setProperties fills these fields after the parent's own parsing. Required keys are read with
 * getString, so a missing cardType, bankIconPath, bankName, rcsCode, payChannelCode, payTypeCode,
 * providerCode or bankCardName throws JSONException. bankCode and hasBindQuickpay use optString
 * and fall back to an empty string.
 */
package com.mivaro.mobile.epa.bankcard.model;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardDetailBean extends EPABean implements Serializable {

    public String bankIconPath;
    public String rcsCode;
    public String cardNo;

    public String cardType;
    public String bankName;
    public String cardHideNo;
    /**
     * Each has* flag records only whether the matching key exists inside viewInfo, not its value;
     * without viewInfo all five stay false.
     */
    public boolean hasCvv2;
    public boolean hasCellPhone;
    public boolean hasExpirationYear;

    public  boolean hasFullName;   //是否返回姓名
    public  boolean hasCredentials;  // 是否返回身份证号



    public String dealURL;
    public String dealName;
    public String payChannelCode;
    public String payTypeCode;
    public String providerCode;
    public String bankCardName;
    public String dealId;
    public String bankCode;

    /**
     * Kept as the raw string from the response, not converted to a boolean.
     */
    public String hasBindQuickpay;


    public BankCardDetailBean(JSONObject rsb) {
        super(rsb);
    }


    @Override
    protected void setProperties(JSONObject rsb) throws JSONException {
        super.setProperties(rsb);
        cardType = rsb.getString("cardType");
        bankIconPath = rsb.getString("bankIconPath");
        bankName = rsb.getString("bankName");
        rcsCode = rsb.getString("rcsCode");
        if (rsb.has("viewInfo")) {
            JSONObject viewinfo = rsb.getJSONObject("viewInfo");
            hasCvv2 = viewinfo.has("CVV2");
            hasCellPhone = viewinfo.has("cellPhone");
            hasExpirationYear = viewinfo.has("expirationYear");
            hasFullName = viewinfo.has("fullName");  // 是否返回账户姓名
            hasCredentials = viewinfo.has("credentials"); // 是否返回身份证号
        }
        // dealName and dealURL are set only when dealInfo exists, and then both keys are required.
        if (rsb.has("dealInfo")) {
            JSONObject dealInfo = rsb.getJSONObject("dealInfo");
            dealName = dealInfo.getString("dealName");
            dealURL = dealInfo.getString("dealURL");
        }
        payChannelCode = rsb.getString("payChannelCode");
        payTypeCode = rsb.getString("payTypeCode");
        providerCode = rsb.getString("providerCode");
        bankCardName = rsb.getString("bankCardName");
        cardType = rsb.getString("cardType");
        bankCode = rsb.optString("bankCode");
        hasBindQuickpay = rsb.optString("hasBindQuickpay");
    }

}
