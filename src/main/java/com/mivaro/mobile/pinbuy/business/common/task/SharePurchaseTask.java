/*
 * Posts one share card (product fields plus channel, origin and message id) as a JSON body to the
 * share gateway and reports the code in the reply. All values come from the constructor, since the
 * task has no setters. Overriding getMethod to POST replaces the GET default inherited from
 * PinJsonBaseTask.
 */
package com.mivaro.mobile.pinbuy.business.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePurchaseTask extends PinJsonBaseTask {
    private String cardImage;
    private String cardTitle;
    private String cardProductCode;
    private String cardVendorCode;
    private String channelType;
    private String origin;
    private String messageId;
    public SharePurchaseTask(String cardImage,String cardTitle,String cardProductCode ,String cardVendorCode,String channelType,String origin, String messageId){
        this.cardImage = cardImage;
        this.cardTitle = cardTitle;
        this.cardProductCode = cardProductCode;
        this.cardVendorCode = cardVendorCode;
        this.channelType = channelType;
        this.origin = origin;
        this.messageId = messageId;

    }
    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PTH_SUNING_COM +"pth-web/share/gateway/sharePurchase.do";
    }

    /**
     * JSONObject.put drops a key whose value is null, so null fields are left out, and
     * cardProductType is always general. If a put throws, the keys added before it are still sent.
     */
    @Override
    public String getPostBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardImage",cardImage);
            jsonObject.put("cardTitle",cardTitle);
            jsonObject.put("cardProductCode",cardProductCode);
            jsonObject.put("cardVendorCode",cardVendorCode);
            jsonObject.put("channelType",channelType);
            jsonObject.put("origin",origin);
            jsonObject.put("messageId",messageId);
            jsonObject.put("cardProductType","general");

            return jsonObject.toString();
        } catch (JSONException e) {
            return jsonObject.toString();
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * Success here only means a code key was present. The code itself, for example "0" parsed to
     * 0, is handed to the caller to judge.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (jsonObject.has("code")){
            Integer code = Integer.valueOf(jsonObject.optString("code"));
            return new BasicNetResult(true, code);
        } else {
            return new BasicNetResult(false);
        }
    }
}
