/*
 * Parses a promotion preview reply. The activityList entries are read only when isSuccess is "Y".
 * Each entry becomes an EppActivityVO, and its message goes to paymentMsg or orderMsg according to
 * its payment flag. Both messages stay null if the reply failed or has no entry of that kind.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 协议营销活动信息
 */
public class EppPromotionVO {

    /**
     * 是否预览成功
     */
    private String isSuccess;


    private String paymentMsg;
    private String orderMsg;

    public EppPromotionVO(JSONObject jsonObj) {
        isSuccess = jsonObj.optString("isSuccess");
        if (isSuccess()) {
            JSONArray activityList = jsonObj.optJSONArray("activityList");
            if (activityList != null && activityList.length() > 0) {
                for (int i = 0; i < activityList.length(); i++) {
                    JSONObject objectAt = activityList.optJSONObject(i);
                    if (objectAt != null) {
                        EppActivityVO bean = new EppActivityVO(objectAt);
                        if (bean.isPayment()) {
                            // Later entries overwrite earlier ones, so with several payment
                            // entries only the last message is kept; orderMsg works the same way.
                            paymentMsg = bean.getActivityMsg();
                        } else {
                            orderMsg = bean.getActivityMsg();
                        }
                    }
                }
            }
        }
    }

    private boolean isSuccess() {
        return "Y".equals(isSuccess);
    }

    public String getPaymentMsg() {
        return paymentMsg;
    }

    public String getOrderMsg() {
        return orderMsg;
    }
}
