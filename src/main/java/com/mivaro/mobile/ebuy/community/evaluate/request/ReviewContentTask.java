/*
 * Loads the text, image urls and publish time of one review and builds an EvaluateInfo from them.
 * setParams must run first, because getUrl puts the review id and product code into the GET path.
 * omsOrderItemId is never sent and is only copied into the result, and the request body is always
 * empty.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论详情
 *
 *
 */
public class ReviewContentTask extends EvaluateListTask {
    
    private String productCode;
    private String productReviewId;
    private String omsOrderItemId;
    
    public SuningNetResult parseResponse(JSONObject json) {
        final String returnCode = json.optString("returnCode");
        // Parsing starts only when returnCode is "1" and reviewInfo is present; otherwise the
        // method falls through to the -1 result at the end.
        if (returnCode != null && TextUtils.equals(returnCode, "1") && json.has("reviewInfo")) {
            JSONObject reviewInfo = json.optJSONObject("reviewInfo");
            EvaluateInfo evaluateInfo = new EvaluateInfo();
            evaluateInfo.omsOrderItemId = omsOrderItemId;
            evaluateInfo.productCode = productCode;
            evaluateInfo.productReviewId = productReviewId;
            if (reviewInfo.has("content")) {     //评论内容
                String content = reviewInfo.optString("content");
                // Line breaks from the server become spaces, so "Good<br/>fit" is stored as "Good
                // fit".
                content = content.replace("<br/>", " ");
                evaluateInfo.evaContent = content;
            }
            if (reviewInfo.optJSONArray("imageInfo") != null) {    //评论图片
                JSONArray imgInfoArr = reviewInfo.optJSONArray("imageInfo");
                int length = imgInfoArr.length();
                // The array is sized to the reply. An entry that is not a JSON object is logged
                // and its slot stays null, so consumers must allow null paths.
                evaluateInfo.evaPicPath = new String[length];
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject imgInfo = imgInfoArr.getJSONObject(i);
                        evaluateInfo.evaPicPath[i] = imgInfo.optString("url");
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
            }
            if (reviewInfo.has("publishTime")) {  //评论时间
                evaluateInfo.productReviewTime = reviewInfo.optString("publishTime");
            }
            // Success needs non-empty content, so a review with images and a time but no text
            // still returns the -1 result.
            if (evaluateInfo.evaContent != null && !"".equals(evaluateInfo.evaContent)){
                return new BasicNetResult(true, evaluateInfo);
            }
        }
        return new BasicNetResult(-1, "");
    }
    
    public void setParams(String productReviewId,String productCode, String omsOrderItemId){
        this.productReviewId = productReviewId;
        this.productCode = productCode;
        this.omsOrderItemId = omsOrderItemId;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        // The parts are joined with "-" and a trailing "-" before the suffix, so review id 12 and
        // product code 34 give ".../mobile/getReviewContent/12-34-.htm". A null field would appear
        // as "null" in the path.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewContent/" + productReviewId + "-" + productCode + "-.htm";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
}
