/*
 * Reads the useful-mark count of one review by GET, with the review id in the path. initParams
 * must run first: getUrlR needs reviewId, and the stored request code goes into the success model
 * and into two of the three failure results. onNetResponseR takes the first element of
 * reviewUsefuAndReplylList and builds an EvaSatisfyGetData from its usefulCount.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaSatisfyGetData;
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
 * 查询评价的mark个数
 */
public class UsefulReplyCountTask extends BaseReviewTask {

    private String reviewId;//评价ID
    private int requestCode;

    public void initParams(int requestCode, String reviewId, String monitorTag) {
        this.reviewId = reviewId;
        this.requestCode = requestCode;
        setModuleName(monitorTag);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateNewActivity");
    }

    @Override
    protected String getActivityName() {
        return "";
    }

    @Override
    public int getMethodR() {
        // GET
        return 0;
    }

    @Override
    protected String getModuleName() {
        return "";
    }

    @Override
    public List<NameValuePair> getRequestBodyR() {
        return new ArrayList<>();
    }

    @Override
    public String getUrlR() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getUsefulReplyCnt/" + reviewId + "-.htm";
    }

    @Override
    public SuningNetResult onNetErrorResponseR(SuningNetError netError) {
        return new BasicNetResult(requestCode, -1, "");
    }

    @Override
    public SuningNetResult onNetResponseR(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        String returnCode = jsonObject.optString("returnCode");
        String returnMsg = jsonObject.optString("returnMsg");
        if (TextUtils.equals("1", returnCode)) {
            JSONObject json = null;
            // The key must match the reply spelling exactly. If it is absent, json stays null and
            // the failure branch below is taken.
            if (jsonObject.has("reviewUsefuAndReplylList")) {
                JSONArray tmpArray = jsonObject.optJSONArray("reviewUsefuAndReplylList");
                if (tmpArray.length() > 0) {
                    try {
                        // A first entry that is not an object is logged and leaves json null,
                        // which falls through to the failure branch.
                        json = tmpArray.getJSONObject(0);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
            }
            // Both commodityReviewId and usefulCount must be present, but only usefulCount is
            // read. It is read with optInt, so a non-numeric value becomes 0.
            if (json != null && json.has("commodityReviewId") && json.has("usefulCount")) {
                EvaSatisfyGetData usefulModel = new EvaSatisfyGetData(requestCode, json.optInt("usefulCount"));
                suningNetResult = new BasicNetResult(true, usefulModel);
            } else {
                suningNetResult = new BasicNetResult(requestCode, -1, "");
            }
        } else {
            // Only this branch calls failError, and its failure result carries no request code,
            // unlike the other two failure paths.
            failError("review-pjjh-20047", getErrorDetail(returnCode, returnMsg));
            suningNetResult = new BasicNetResult(-1, "");
        }
        return suningNetResult;
    }


}
