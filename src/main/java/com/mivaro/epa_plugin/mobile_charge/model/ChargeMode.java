/*
 * Holds one payment mode filled from JSON by parseJson, and every getter returns null until that
 * runs. The activity lists modes by modeName and lets only needExtFlag "1" proceed. It sends
 * modeCode, modelId, productCode, providerCode and the encoded extFields in the bill query, and
 * forwards the amount rules to the confirm page.
 */
package com.mivaro.epa_plugin.mobile_charge.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费方式: needExtFlag 为 1 时可以缴费, 否则 errorMsg 说明原因; extFields 为查询账单要补充的字段
 */
public class ChargeMode {

    private String modeCode;
    private String modeName;
    private String modelId;
    private String productCode;
    private String providerCode;
    private String needExtFlag;
    private String errorMsg;
    private String payAmountRule;
    private String payAmountRuleMsg;
    private String dateValue;
    private List<ExtraField> extFields;

    public void parseJson(JSONObject json) {
        modeCode = json.optString("modeCode");
        modeName = json.optString("modeName");
        modelId = json.optString("modelId");
        productCode = json.optString("productCode");
        // Only providerCode stays null when its key is absent, instead of the empty string
        // optString gives, which lets the bill query leave the parameter out.
        providerCode = json.has("providerCode") ? json.optString("providerCode") : null;
        needExtFlag = json.optString("needExtFlag");
        errorMsg = json.optString("errorMsg");
        payAmountRule = json.optString("payAmountRule");
        payAmountRuleMsg = json.optString("payAmountRuleMsg");
        dateValue = json.optString("dateValue");
        // The list is rebuilt on every call and is never null afterwards. A missing array leaves
        // it empty, and entries that are not objects are skipped; for example, [{..}, 5] yields
        // one field.
        extFields = new ArrayList<>();
        JSONArray array = json.optJSONArray("extFields");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject field = array.optJSONObject(i);
            if (field != null) {
                extFields.add(new ExtraField(field));
            }
        }
    }

    public String getModeCode() {
        return modeCode;
    }

    public String getModeName() {
        return modeName;
    }

    public String getModelId() {
        return modelId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getNeedExtFlag() {
        return needExtFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPayAmountRule() {
        return payAmountRule;
    }

    public String getPayAmountRuleMsg() {
        return payAmountRuleMsg;
    }

    /**
     * 日期格式附加字段的取值
     */
    public String getDateValue() {
        return dateValue;
    }

    /**
     * Returns the list itself, so setValue on its items changes what encodeList later sends.
     */
    public List<ExtraField> getExtFields() {
        return extFields;
    }
}
