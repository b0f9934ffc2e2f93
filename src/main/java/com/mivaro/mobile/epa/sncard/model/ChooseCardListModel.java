/*
 * Represents one card in a selectable list, parsed from a JSON array entry into ten string fields
 * such as card number, balance, face value, type and a choose status. The isChooseStatus helpers
 * classify a card by the status codes "01", "02" and "03", and two of them also consult
 * usableFlag. CardCalculateModel filters on "01" to collect selected card numbers.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCardListModel extends BaseModel2 implements Serializable {

    private String useRange;
    private String faceValue;
    private String llocateExpenses;
    private String cardBalance;
    private String cardCatalogName;
    private String cardCatelog;
    private String cardType;
    private String chooseStatus;
    private String cardNo;
    private String usableFlag;

    public ChooseCardListModel(JSONObject obj) {
        super(obj);
    }

    /**
     * Like CardMaxMoneyModel, this skips the base parseJson, so responseCode and responseMsg
     * remain null; each field becomes an empty string when its key is missing or null.
     */
    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        useRange = JsonUtil.optString(json, "useRange");
        faceValue = JsonUtil.optString(json, "faceValue");
        llocateExpenses = JsonUtil.optString(json, "llocateExpenses");
        cardBalance = JsonUtil.optString(json, "cardBalance");
        cardCatalogName = JsonUtil.optString(json, "cardCatalogName");
        cardCatelog = JsonUtil.optString(json, "cardCatelog");
        cardType = JsonUtil.optString(json, "cardType");
        chooseStatus = JsonUtil.optString(json, "chooseStatus");
        cardNo = JsonUtil.optString(json, "cardNo");
        usableFlag = JsonUtil.optString(json, "usableFlag");
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getLlocateExpenses() {
        return llocateExpenses;
    }

    public void setLlocateExpenses(String llocateExpenses) {
        this.llocateExpenses = llocateExpenses;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCardCatalogName() {
        return cardCatalogName;
    }

    public void setCardCatalogName(String cardCatalogName) {
        this.cardCatalogName = cardCatalogName;
    }

    public String getCardCatelog() {
        return cardCatelog;
    }

    public void setCardCatelog(String cardCatelog) {
        this.cardCatelog = cardCatelog;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getChooseStatus() {
        return chooseStatus;
    }

    public void setChooseStatus(String chooseStatus) {
        this.chooseStatus = chooseStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUsableFlag() {
        return usableFlag;
    }

    public void setUsableFlag(String usableFlag) {
        this.usableFlag = usableFlag;
    }

    /**
     * Each of these helpers tests the model passed in, not this instance. They call equals on its
     * status, so a status set to null through setChooseStatus throws a NullPointerException, while
     * parsed statuses are never null.
     */
    public boolean isChooseStatusOne(ChooseCardListModel cardInfo) {
        return cardInfo.getChooseStatus().equals("01");
    }

    public boolean isChooseStatusTwo(ChooseCardListModel cardInfo) {
        return cardInfo.getChooseStatus().equals("02");
    }

    public boolean isChooseStatusThree(ChooseCardListModel cardInfo) {
        return cardInfo.getChooseStatus().equals("03");
    }

    /**
     * Status "02" with usableFlag "1" matches this helper, and "02" with "0" matches the next one;
     * any other flag value, including an empty string, matches neither.
     */
    public boolean isChooseStatusTwoAndUse(ChooseCardListModel cardInfo) {
        return cardInfo.getChooseStatus().equals("02") && "1".equals(cardInfo.getUsableFlag());
    }

    public boolean isChooseStatusTwoAndDisable(ChooseCardListModel cardInfo) {
        return cardInfo.getChooseStatus().equals("02") && "0".equals(cardInfo.getUsableFlag());
    }

}
