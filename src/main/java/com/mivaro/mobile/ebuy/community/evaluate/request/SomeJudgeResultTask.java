/*
 * Posts an order item's identifiers and parses the reply into an EvaSomeInfo built from the whole
 * JSON object. setParams must run before getRequestBody, which sends all seven stored values plus
 * fixed versionFlag and callback entries.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaSomeInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单个商品详情的返回结果解析
 *
 *
 */
public class SomeJudgeResultTask extends EvaluateListTask{
    
    private String omsOrderItemId;
    private String orderItemId;
    private String shopType;
    private String shopId;
    private String orderOnlineFlag;
    private String orderId;
    private String omsOrderId;
    
    public SuningNetResult parseResponse(JSONObject json) {
        final String returnCode = json.optString("returnCode");
        // Only returnCode "1" succeeds. Anything else, including a missing code, gives the -1
        // result, and this class makes no error report for it.
        if ("1".equals(returnCode)) {
            return new BasicNetResult(true, new EvaSomeInfo(json));
        } else {
            return new BasicNetResult(-1, "");
        }
    }
    
    /**
     * The parameter order here differs from the order used in getRequestBody, where orderItemId
     * comes before omsOrderItemId, so callers must pass values in this signature's order.
     */
    public void setParams(String omsOrderItemId, String orderItemId, String shopType, String shopId, 
            String orderOnlineFlag, String orderId, String omsOrderId){
        this.omsOrderItemId = omsOrderItemId;
        this.orderItemId = orderItemId;
        this.shopType = shopType;
        this.shopId = shopId;
        this.orderOnlineFlag = orderOnlineFlag;
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderItemId", orderItemId));
        nameValuePairs.add(new BasicNameValuePair("omsOrderItemId", omsOrderItemId));
        // versionFlag is fixed at "2", and callback is sent empty on every request.
        nameValuePairs.add(new BasicNameValuePair("versionFlag", "2"));
        nameValuePairs.add(new BasicNameValuePair("shopType", shopType));
        nameValuePairs.add(new BasicNameValuePair("shopId", shopId));
        nameValuePairs.add(new BasicNameValuePair("orderOnlineFlag", orderOnlineFlag));
        nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
        nameValuePairs.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        nameValuePairs.add(new BasicNameValuePair("callback", ""));
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getSomeJudgeResult.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network failure yields the same -1 result as a rejected reply.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
}
