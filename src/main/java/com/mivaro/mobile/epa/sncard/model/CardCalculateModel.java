/*
 * Holds a card allocation result parsed from JSON: the shared response code and message, a total
 * allocated amount and a limit as strings, and two optional lists. One list holds per-type maximum
 * amounts and the other holds candidate cards, and each element is built by its own model from the
 * matching array entry. getSelectedCardNoList derives the card numbers whose status is "01".
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCalculateModel extends BaseModel2 implements Serializable {

    private String totalAllocateAmount;
    private String limit;
    private List<CardMaxMoneyModel> cardTypeMaxAllocateAmount;
    private List<ChooseCardListModel> cardList;


    public CardCalculateModel(JSONObject obj) {
        super(obj);
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        super.parseJson(json);

        totalAllocateAmount = JsonUtil.optString(json, "totalAllocateAmount");
        limit = JsonUtil.optString(json, "limit");


        // A missing, JSON-null or non-array value gives null here, so the list field stays null
        // rather than empty, and callers must check it before iterating.
        JSONArray cardTypeMaxAllocateAmountArr = JsonUtil.optJsonArray(json, "cardTypeMaxAllocateAmount");
        if (cardTypeMaxAllocateAmountArr != null) {
            cardTypeMaxAllocateAmount = new ArrayList<CardMaxMoneyModel>();
            for (int i = 0; i < cardTypeMaxAllocateAmountArr.length(); i++) {
                // getJSONObject throws if an entry is not an object; the exception ends parsing in
                // the base constructor, keeping the entries added so far and leaving cardList
                // unread.
                cardTypeMaxAllocateAmount.add(new CardMaxMoneyModel(cardTypeMaxAllocateAmountArr.getJSONObject(i)));
            }
        }

        JSONArray cardListArr = JsonUtil.optJsonArray(json, "cardList");
        if (cardListArr != null) {
            cardList = new ArrayList<ChooseCardListModel>();
            for (int i = 0; i < cardListArr.length(); i++) {
                cardList.add(new ChooseCardListModel(cardListArr.getJSONObject(i)));
            }
        }

    }


    public List<ChooseCardListModel> getCardList() {
        return cardList;
    }

    public void setCardList(List<ChooseCardListModel> cardList) {
        this.cardList = cardList;
    }

    public List<CardMaxMoneyModel> getCardTypeMaxAllocateAmount() {
        return cardTypeMaxAllocateAmount;
    }

    public void setCardTypeMaxAllocateAmount(
            List<CardMaxMoneyModel> cardTypeMaxAllocateAmount) {
        this.cardTypeMaxAllocateAmount = cardTypeMaxAllocateAmount;
    }

    public String getTotalAllocateAmount() {
        return totalAllocateAmount;
    }

    public void setTotalAllocateAmount(String totalAllocateAmount) {
        this.totalAllocateAmount = totalAllocateAmount;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * Always returns a new list, which is empty when cardList is null or empty. A card is included
     * only when its chooseStatus is exactly "01"; for example, statuses 01, 02, 01 yield the first
     * and third card numbers in that order.
     */
    public ArrayList<String> getSelectedCardNoList() {
        ArrayList<String> cardNoList = new ArrayList<String>();
        if (cardList != null && cardList.size() > 0) {
            for (ChooseCardListModel cardModel : cardList) {
                if ("01".equals(cardModel.getChooseStatus())) {
                    cardNoList.add(cardModel.getCardNo());
                }
            }
        }
        return cardNoList;
    }

}
