package com.mivaro.service.ebuy.service.transaction.modle;

import org.json.JSONObject;

/**
 * One error of a cart answer: its code and message, the product it concerns, and what the server
 * wants next. "errorType" tells a product out of stock ("noStock") or whose activity has ended
 * ("noActivity"); "checkType" names the check to pass before trying again: "imageCode", "slide",
 * "jigsaw", "sCode" or "mobile" (with sceneId, ticket and the image code prompt).
 */
public class ErrorInfo {

    public String errorCode;
    public String errorMessage;
    public String cmmdtyCode;
    public String itemNo;
    public String sceneId;
    public String ticket;
    private final String errorType;
    private final String checkType;
    private final String imageCodePrompt;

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

    public boolean isNoStock() {
        return "noStock".equals(errorType);
    }

    public boolean isNoActivity() {
        return "noActivity".equals(errorType);
    }

    public boolean needImageCode() {
        return "imageCode".equals(checkType);
    }

    public String getImageCodePrompt() {
        return imageCodePrompt;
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
}
