/*
 * Submits reviews for several order items in one request and turns the server's reply into a
 * SubmitResult. getActivityName serialises the list given to setEvaluations into JSON array text,
 * one object per item, while the request declares a JSON content type and supplies no form
 * parameters. On return code "1", the reply's success text and per-item review properties are
 * copied into the result. Any other code is reported under this task's error key and returned as a
 * failure carrying returnMsg.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.ReviewItemModel;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.SubmitParams;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.SubmitResult;
import com.mivaro.mobile.ebuy.community.evaluate.request.TrackedNetRequest;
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
 * 评论主接口
 */
public class PublishEvaluationTask extends TrackedNetRequest {

    private ArrayList<SubmitParams> evaluations;

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // Transport errors become a failure whose message is the app's localized publish-error
        // string rather than any server text.
        return new BasicNetResult(-1, TextFormatUtils.getAppString(R.string.cmuty_eva_act_myebuy_publish_evaluate_error));
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("returnCode");
        String msg = jsonObject.optString("returnMsg");
        // Unlike the order detail tasks, "0" is not counted as normal here; only "1" ends tracking
        // without an error report.
        if (!TextUtils.equals("1", code)) {
            reportError("review-nspfb-20059", buildErrorCode(code, msg));
        } else {
            trackEnd();
        }
        BasicNetResult result;
        if ("1".equals(code)) {
            SubmitResult submitResult = new SubmitResult();
            submitResult.setSuccessDoc(jsonObject.optString("successDoc"));
            JSONArray jsonArray = jsonObject.optJSONArray("multiReviewPropertiesVOList");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Entries that are not JSON objects are skipped. optDouble yields NaN and optInt
                // yields 0 for a missing field, so an item without a score gets NaN.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObj = jsonArray.optJSONObject(i);
                    if (subObj != null) {
                        ReviewItemModel reviewItem = new ReviewItemModel();
                        reviewItem.setScore(subObj.optDouble("score"));
                        reviewItem.setActivityFlag(subObj.optString("activityFlag"));
                        reviewItem.setProductImgUrl(subObj.optString("productImgUrl"));
                        reviewItem.setReCloudDrill(subObj.optInt("reCloudDrill"));
                        submitResult.getItemModel().add(reviewItem);
                    }
                }
            }
            // A "1" reply without the property array still succeeds, with successDoc set and no
            // items added.
            result = new BasicNetResult(true, submitResult);
        } else {
            result = new BasicNetResult(-1, msg);
        }
        return result;
    }

    /**
     * Must be called with a non-null list before getActivityName; a null list throws
     * NullPointerException, which the JSONException handler there does not catch.
     */
    public void setEvaluations(ArrayList<SubmitParams> evaluations) {
        this.evaluations = evaluations;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobileMulti/publishMultiCmmdtyReview.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        return null;
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public String getActivityName() {
        JSONArray jsonArray = new JSONArray();
        try {
            // Each SubmitParams becomes one object, kept in list order.
            for (int i = 0; i < evaluations.size(); i++) {
                SubmitParams subparams = evaluations.get(i);
                JSONObject jsonObject = new JSONObject();
                // A service review flag of "1" switches the order id keys to sourceOrderId and
                // sourceOrderItemId; any other value, null included, uses orderId and orderItemId.
                if ("1".equals(subparams.getServiceReviewFlag())) {
                    jsonObject.put("sourceOrderId", subparams.getShopId());
                    jsonObject.put("sourceOrderItemId", subparams.getOmsorderId());
                } else {
                    jsonObject.put("orderId", subparams.getShopId());
                    jsonObject.put("orderItemId", subparams.getOmsorderId());
                }
                jsonObject.put("omsOrderId", subparams.getOmsorderItemId());
                jsonObject.put("omsOrderItemId", subparams.getPartNumber());
                jsonObject.put("deviceType", subparams.getSourceCode());
                jsonObject.put("sourceSystem", subparams.getPlatform());
                jsonObject.put("reviewContent", subparams.getSourceOrderId());//评价内容
                jsonObject.put("qualityStar", subparams.getOrderOnlineFlag());
                // Both attribute keys are written only when their value is non-empty, so a missing
                // value leaves the key out instead of sending an empty string.
                if (!TextUtils.isEmpty(subparams.getShopType())) {//服务评价
                    jsonObject.put("serviceAttribute", subparams.getShopType());
                }
                if (!TextUtils.isEmpty(subparams.getProductImgUrl())) {//送货评价
                    jsonObject.put("deliverAttribute", subparams.getProductImgUrl());
                }
                jsonObject.put("orderOnlineFlag", subparams.getServiceReviewFlag());
                jsonObject.put("reviewLabels", subparams.getBadTip());//评价标签
                jsonObject.put("imgIds", subparams.getMiddlingTip());
                jsonObject.put("videoId", subparams.getGoodTip());
                jsonObject.put("anonFlag", subparams.getRemark());//是否匿名

                jsonArray.put(jsonObject);
            }
            SuningLog.e("PublishEvaluationTask", jsonArray.toString());
        } catch (JSONException e) {
            SuningLog.i(e.getMessage());
        }
        return jsonArray.toString();
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate." +
                "pushnew.activity.PublishMoreProEvaActivity";
    }

    @Override
    protected String getStatisticsPageName() {
        return "appnewspfb";
    }
}
