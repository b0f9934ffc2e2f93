/*
 * Registers an uploaded review video with the review service, either for a new review or for an
 * existing one. setVideoParams stores the video and order details plus an isUpdate flag. That flag
 * decides both whether reviewId is sent and which error tag reportError receives. Only returnCode
 * "1" succeeds, with an empty-string payload. Other codes return -1 with returnMsg, and network
 * errors return a plain false result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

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
 * 提交评价视频信息
 */
public class SubmitVideoReviewRequest extends TrackedEvaluateRequest {

    private String omsOrderItemId;
    private String channelId;
    private String channelWebId;
    private String fid;
    private String reviewId;
    private int duration;
    private boolean isUpdate;

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    protected String getStatisticsPageName() {
        return "";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String code = json.optString("returnCode");
        BasicNetResult result;
        if ("1".equals(code)) {
            result = new BasicNetResult(true, "");
        } else {

            String msg = json.optString("returnMsg");
            // isUpdate chooses the error tag: true reports under review-xgpj-20040 and false under
            // review-spfb-20034, sharing their prefixes with ModifyReviewRequest and
            // PublishReviewRequest.
            reportError(isUpdate ? "review-xgpj-20040" : "review-spfb-20034", buildErrorCode(code, msg));

            result = new BasicNetResult(-1, msg);
        }
        return result;
    }

    /**
     * The argument order differs from the field order: reviewId and isUpdate come third and
     * fourth, before channelWebId, fid and duration.
     */
    public void setVideoParams(String omsOrderItemId, String channelId, String reviewId, boolean isUpdate,
                               String channelWebId, String fid, int duration) {
        this.omsOrderItemId = omsOrderItemId;
        this.channelId = channelId;
        this.channelWebId = channelWebId;
        this.fid = fid;
        this.reviewId = reviewId;
        this.isUpdate = isUpdate;
        this.duration = duration;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/insertReviewVideo.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("omsOrderItemId", omsOrderItemId));
        params.add(new BasicNameValuePair("channelId", channelId));
        params.add(new BasicNameValuePair("channelWebId", channelWebId));
        params.add(new BasicNameValuePair("fid", fid));
        // duration is sent as decimal text, so 15 becomes "15".
        params.add(new BasicNameValuePair("duration", String.valueOf(duration)));

        if (isUpdate) {
            params.add(new BasicNameValuePair("reviewId", reviewId));
        }
        return params;
    }
}
