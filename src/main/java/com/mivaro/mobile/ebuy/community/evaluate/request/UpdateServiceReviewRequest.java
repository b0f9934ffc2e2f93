/*
 * Updates the service and delivery scores of an order through the EvaluateListTask API rather than
 * the tracked request base. setParams stores the two order ids and two scores, and getRequestBody
 * posts them as four form pairs to getUrl. onNetResponse casts the reply to JSONObject before
 * handing it to parseResponse. Only returnCode "1" succeeds, with no payload. Other codes return
 * -1 with an empty message and are not reported, while network errors return the generic
 * publish-error string.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpdateServiceReviewRequest extends EvaluateListTask {

    private String orderId;

    private String omsOrderId;

    private String serviceAttribute;

    private String deliverAttribute; // 配送满意度评价分数

    public SuningNetResult parseResponse(JSONObject json) {
        String code = json.optString("returnCode");
        BasicNetResult netResult = null;
        if ("1".equals(code)) {
            netResult = new BasicNetResult(true, null);
        } else {
            netResult = new BasicNetResult(-1, "");
        }
        return netResult;
    }


    /**
     * 获取请求方法
     */
    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    /**
     * 设置Post请求体
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("orderId", orderId));
        nameValuePair.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        nameValuePair.add(new BasicNameValuePair("serviceAttribute", serviceAttribute));
        // The delivery score is sent under the key spelled delieveAttribute; renaming the key
        // changes what the server receives.
        nameValuePair.add(new BasicNameValuePair("delieveAttribute", deliverAttribute));

        return nameValuePair;
    }


    /**
     * 获取请求地址
     */
    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/updateServierReview.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, TextFormatUtils.getAppString(R.string.cmuty_eva_act_myebuy_publish_evaluate_error));
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // A reply that is not a JSONObject fails this cast with ClassCastException.
        return parseResponse((JSONObject) object);
    }

    /**
     * Call before the request is sent; any field left unset is posted with a null value.
     */
    public void setParams(String orderId, String omsOrderId, String serviceAttribute, String deliverAttribute) {
        this.orderId = orderId;
        this.omsOrderId = omsOrderId; // 订单号
        this.serviceAttribute = serviceAttribute;
        this.deliverAttribute = deliverAttribute;
    }

}
