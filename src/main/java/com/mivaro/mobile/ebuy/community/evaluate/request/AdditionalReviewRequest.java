/*
 * Sends a follow-up comment on an existing review as form pairs. setParams stores the text, review
 * id and image ids, buildParams turns them into request pairs, and parseResponse maps the server's
 * returnCode to a result. Only a returnCode of "1" counts as success. Any other code is passed to
 * reportError and returned as a failure carrying returnMsg, and network errors become a failure
 * with the app's generic publish-error string.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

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

/**
 * 添加追加评论
 */
public class AdditionalReviewRequest extends TrackedEvaluateRequest {
    private String againContent;// 追评内容
    private String reviewId;
    private List<String> imageIds;

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    protected String getStatisticsPageName() {
        return "appzjpj";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity";
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1,
                TextFormatUtils.getAppString(R.string.cmuty_eva_act_myebuy_publish_evaluate_error));
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String code = json.optString("returnCode");
        String msg = json.optString("returnMsg");
        if (!TextUtils.equals("1", code)) {
            reportError("review-zjpj-20041", buildErrorCode(code, msg));
        }
        // The success result carries no payload, and unlike the publish and modify requests no
        // trackEnd call is made here; a missing returnMsg becomes an empty message because
        // optString returns "" for absent keys.
        return "1".equals(code) ? new BasicNetResult(true, null) : new BasicNetResult(-1, msg);
    }

    /**
     * Must be called before buildParams, which reads these three fields; a null imageIds list is
     * allowed and simply sends no imgIds pair.
     */
    public void setParams(String content, String reviewId, List<String> imageIds) {
        this.againContent = content;
        this.reviewId = reviewId;
        this.imageIds = imageIds;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/insertAgainReview.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("againContent", againContent));
        nameValuePairs.add(new BasicNameValuePair("commodityReviewId", reviewId));
        nameValuePairs.add(new BasicNameValuePair("deviceType", "5"));
        nameValuePairs.add(new BasicNameValuePair("sourceSystem", "android"));

        // All image ids go into one comma-joined imgIds value, added only when the loop reaches
        // the last element: ["a", "b", "c"] gives "a,b,c", and an empty list adds no imgIds pair
        // at all.
        String temp;
        StringBuilder builder = new StringBuilder();
        if (imageIds != null) {
            for (int m = 0; m < imageIds.size(); m++) {
                builder.append(imageIds.get(m));
                if (m == imageIds.size() - 1) {
                    temp = builder.toString();
                    nameValuePairs.add(new BasicNameValuePair("imgIds", temp));
                } else {
                    builder.append(",");
                }
            }
        }
        return nameValuePairs;
    }
}
