/*
 * Holds the text, image and link of a share red packet as six strings read once from a JSON
 * object; there are no setters and it is not Parcelable, so it stays inside the process that
 * parsed it.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

public class OrderShareRedPkgModel {

    private String bonusType;
    private String bonusName;
    private String bonusContent;
    private String bonusImg;
    private String bonusLinkName;
    private String bonusLinkUrl;

    /**
     * Every field comes from the key of the same name, and any missing key becomes an empty string
     * rather than null.
     */
    public OrderShareRedPkgModel(JSONObject jsonObject) {
        this.bonusType = jsonObject.optString("bonusType");
        this.bonusName = jsonObject.optString("bonusName");
        this.bonusContent = jsonObject.optString("bonusContent");
        this.bonusImg = jsonObject.optString("bonusImg");
        this.bonusLinkName = jsonObject.optString("bonusLinkName");
        this.bonusLinkUrl = jsonObject.optString("bonusLinkUrl");
    }

    public String getBonusType() {
        return bonusType;
    }

    public String getBonusName() {
        return bonusName;
    }

    public String getBonusContent() {
        return bonusContent;
    }

    public String getBonusImg() {
        return bonusImg;
    }

    public String getBonusLinkName() {
        return bonusLinkName;
    }

    public String getBonusLinkUrl() {
        return bonusLinkUrl;
    }

}
