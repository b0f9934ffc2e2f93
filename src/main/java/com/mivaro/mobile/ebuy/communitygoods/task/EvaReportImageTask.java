/*
 * Posts a report about one review image and maps the reply to a result carrying either the item's
 * position or the server's message. setParams stores the image and its position, and
 * getRequestBody reads the review id, image id and commodity code from that image, so setParams
 * must run first. The position is never sent; it only comes back inside a successful result, so
 * the caller can tell which item was reported.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EvaReportImageTask extends SuningJsonTask {
    private EvaEachImageInfo evaluateImage;
    private int position;

    public void setParams(EvaEachImageInfo evaluateImage, int position) {
        this.evaluateImage = evaluateImage;
        this.position = position;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Joining with "" turns commodityReviewId into its string form, whatever its numeric type.
        params.add(new BasicNameValuePair("reviewId", "" + evaluateImage.commodityReviewId));
        params.add(new BasicNameValuePair("imgId", evaluateImage.imageId));
        params.add(new BasicNameValuePair("commodityCode", evaluateImage.commodityCode));
        // deviceType and callback are the same fixed values on every report.
        params.add(new BasicNameValuePair("deviceType", "5"));
        params.add(new BasicNameValuePair("callback", ""));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/reportImg.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // A network error gives false with an empty message, which looks the same as a failed
        // reply that carries no returnMsg.
        return new BasicNetResult(false, "");
    }

    /**
     * Only a returnCode of exactly "1" succeeds. A missing code reads as "" and takes the failure
     * branch, whose payload is returnMsg, or "" when that is absent.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        if ("1".equals(response.optString("returnCode"))) {
            return new BasicNetResult(true, Integer.valueOf(position));
        } else {
            return new BasicNetResult(false, response.optString("returnMsg"));
        }

    }
}
