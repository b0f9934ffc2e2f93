/*
 * Fetches one already-published product review by review ID and product code, and turns the JSON
 * reply into an EvaluateInfo. setParams must run before the request, because getUrl builds the
 * path from reviewIds and commodityCodes, and onNetResponse copies all three fields into the
 * result. A result counts as success only when returnCode is "1", a reviewInfo object is present
 * and its content text is non-empty. Every other reply, and any network error, yields a result
 * built with -1 and an empty string.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据ProductReviewId查询已评价的某个商品
 */
public class GetOneEvaluatedContentTask extends SuningJsonTask {


    private String reviewIds;//评价ID

    private String commodityCodes;//商品编码

    private String omsItemId;


    public void setParams(String reviewIds, String commodityCodes, String omsItemId) {

        this.reviewIds = reviewIds;
        this.commodityCodes = commodityCodes;
        this.omsItemId = omsItemId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Both IDs go into the path rather than the query, e.g. reviewIds "123" and commodityCodes
        // "456" give "mobile/getReviewContent/123-456-.htm". A null field would appear as the text
        // "null".
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewContent/" + reviewIds + "-" + commodityCodes + "-.htm";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // All parameters travel in the URL, so the body is an empty list.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String returnCode = json.optString("returnCode");

        // Any returnCode other than "1" skips parsing and falls through to the failure result.
        if(null!=returnCode && returnCode.equals("1")){
            if(json.has("reviewInfo")) {
                JSONObject reviewInfo = json.optJSONObject("reviewInfo");

                EvaluateInfo evaluateInfo = new EvaluateInfo();

                evaluateInfo.omsOrderItemId = omsItemId;
                evaluateInfo.productCode = commodityCodes;
                evaluateInfo.productReviewId = reviewIds;


                if(reviewInfo.has("content")){
                    // HTML line breaks become spaces, e.g. "good<br/>fast" becomes "good fast".
                    evaluateInfo.evaContent = reviewInfo.optString("content").replace("<br/>"," ");
                }

                if(reviewInfo.optJSONArray("imageInfo") != null){
                    JSONArray imageInfoArray = reviewInfo.optJSONArray("imageInfo");
                    int len = imageInfoArray.length();
                    // The array is sized to the imageInfo length. An entry that is not a JSON
                    // object is logged and leaves null in its slot.
                    evaluateInfo.evaPicPath = new String[len];
                    for (int i = 0; i < len; i++) {
                        try {
                            evaluateInfo.evaPicPath[i] = imageInfoArray.getJSONObject(i).optString("url");
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                        }
                    }
                }

                if(reviewInfo.has("publishTime")){
                    evaluateInfo.productReviewTime = reviewInfo.optString("publishTime");
                }

                // A review with no text is reported as failure even if images and publish time
                // were parsed.
                if(null!=evaluateInfo.evaContent && !"".equals(evaluateInfo.evaContent)){
                    return new BasicNetResult(true, evaluateInfo);
                }

            }
        }
        return new BasicNetResult( -1, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult( -1, "");
    }
}
