/*
 * Plain record of one cart error with public fields, plus predicates that test errorType and
 * checkType against fixed strings.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

/**
 * 购物车接口返回的一条错误：错误码和提示，涉及的商品，以及再次提交前要通过的校验。
 * errorType为"noStock"时商品库存不足，"noActivity"时商品活动已结束；checkType为
 * "imageCode"、"slide"、"jigsaw"、"sCode"或"mobile"时需要对应的校验。
 */
public class ErrorInfo {
    public String errorCode;
    public String errorMessage;
    public String cmmdtyCode;
    public String itemNo;
    public String sceneId;
    public String ticket;
    public String errorType;
    public String checkType;
    public String imageCodePrompt;

    /**
     * Fields stay null here, whereas the JSON constructor gives "" for missing keys.
     */
    public ErrorInfo() {
    }

    public ErrorInfo(JSONObject json) {
        errorCode = json.optString("errorCode");
        errorMessage = json.optString("errorMessage");
        cmmdtyCode = json.optString("cmmdtyCode");
        itemNo = json.optString("itemNo");
        sceneId = json.optString("sceneId");
        ticket = json.optString("ticket");
        errorType = json.optString("errorType");
        checkType = json.optString("checkType");
        imageCodePrompt = json.optString("imageCodePrompt");
    }

    /**
     * Each predicate puts the constant first, so a null field just returns false.
     */
    public boolean isNoStock() {
        return "noStock".equals(errorType);
    }

    public boolean isNoActivity() {
        return "noActivity".equals(errorType);
    }

    /**
     * All the check predicates read the one checkType field, so at most one of them is true at a
     * time.
     */
    public boolean needImageCode() {
        return "imageCode".equals(checkType);
    }

    public boolean needSlideValid() {
        return "slide".equals(checkType);
    }

    public boolean needJigsawValid() {
        return "jigsaw".equals(checkType);
    }

    public boolean needSCode() {
        return "sCode".equals(checkType);
    }

    public boolean needMobileCheck() {
        return "mobile".equals(checkType);
    }

    public String getImageCodePrompt() {
        return imageCodePrompt;
    }
}
