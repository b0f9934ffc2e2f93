/*
 * Submits ratings for store staff and services as a JSON array body rather than as form pairs.
 * setServeParams supplies the list, getActivityName turns each PublishServeParams into one JSON
 * object, getContentType declares JSON, and buildParams returns null. parseResponse treats
 * returnCode "1" as success and returns cloudDiamondCnt as the payload. Codes "200210014" and
 * "200210015" also call trackEnd and skip reportError, but they still come back as a -1 failure
 * with returnMsg. The class extends TrackedNetRequest, not TrackedEvaluateRequest.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.PublishServeParams;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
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
 * 店员和服务评价
 */
public class StorePersonReviewRequest extends TrackedNetRequest {

    /**
     * Must be set before getActivityName runs, or the loop throws on a null list.
     */
    private ArrayList<PublishServeParams> serveParams;

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    protected String getStatisticsPageName() {
        return "appfwfb";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity";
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
        if (!TextUtils.equals("1", code) && !TextUtils.equals("200210014", code)
                && !TextUtils.equals("200210015", code)) {
            reportError("review-fwfb-20036", buildErrorCode(code, msg));
        } else {
            trackEnd();
        }
        // cloudDiamondCnt is read even on failure, but only the success result carries it; a
        // missing key reads as 0.
        int reCloudDrill = json.optInt("cloudDiamondCnt");
        return "1".equals(code) ? new BasicNetResult(true, reCloudDrill) : new BasicNetResult(-1, msg);
    }

    public void setServeParams(ArrayList<PublishServeParams> serveParams) {
        this.serveParams = serveParams;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/insertStorePersonReview.do";
    }

    /**
     * The body is sent as JSON from getActivityName, so no form pairs are built.
     */
    @Override
    public List<NameValuePair> buildParams() {
        return null;
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * Produces the JSON text in list order, one object per serve param; an empty list yields "[]".
     */
    @Override
    public String getActivityName() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < serveParams.size(); i++) {
                PublishServeParams serveParam = serveParams.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("allPenderorderId", serveParam.getPedningStoreId());
                jsonObject.put("omsOrderId", serveParam.getOmsOrderId());
                jsonObject.put("qualityStar", serveParam.getStorePersonStar());

                jsonObject.put("personId", serveParam.getPersonId());
                jsonObject.put("type", serveParam.getType());

                // personContent is left out when it is null or empty. Every other key is written
                // unconditionally, but JSONObject.put with a null value removes the mapping, so a
                // null from any getter also leaves that key out.
                if (!TextUtils.isEmpty(serveParam.getPersonContent())) {
                    jsonObject.put("personContent", serveParam.getPersonContent());
                }
                jsonObject.put("deviceType",serveParam.getDeviceType());
                jsonObject.put("sourceSystem",serveParam.getSourceSystem());
                jsonObject.put("labels",serveParam.getLabels());
                jsonObject.put("serviceHeadUrl",serveParam.getServicePersonUrl());

                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            SuningLog.i(e.getMessage());
        }

        return jsonArray.toString();
    }
}
