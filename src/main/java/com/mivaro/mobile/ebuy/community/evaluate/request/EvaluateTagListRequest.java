/*
 * Fetches the review tag choices for one product and turns the JSON reply into an
 * EvaluateTagListModel. TrackedEvaluateRequest builds the URL from getApiPath and hands the parsed
 * reply to parseResponse. Call setGoodsId, and setReviewFlag if needed, before sending: the id is
 * read when the URL is built and the flag when the reply is parsed. A returnCode other than "1" is
 * reported to statistics and gives a failed result. A "1" reply fills the model from up to three
 * optional sections of the reply.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateReviewPublish;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagListModel;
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

public class EvaluateTagListRequest extends TrackedEvaluateRequest {
    private String goodsId;
    /**
     * Chooses which error ID reportError uses; it is false by default, which gives the
     * "review-spfb-20031" ID.
     */
    private boolean reviewFlag;

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult netResult;
        // optString yields "" when the key is absent, so a reply without returnCode counts as an
        // error.
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");
        if (!TextUtils.equals("1", returnCode)) {
            reportError(reviewFlag ? "review-xgpj-20038" : "review-spfb-20031", buildErrorCode(returnCode, returnMsg));
        }
        if ("1".equals(returnCode)) {
            EvaluateTagListModel listModel = new EvaluateTagListModel();
            // Each section is optional: when its key is absent, the matching model setter is never
            // called and the model keeps its own default for it.
            if (response.has("newLabels")) {
                JSONArray labels = response.optJSONArray("newLabels");
                ArrayList<EvaluateTagItem> goodList = new ArrayList<EvaluateTagItem>();
                ArrayList<EvaluateTagItem> badList = new ArrayList<EvaluateTagItem>();
                int labelsCount = labels.length();
                for (int i = 0; i < labelsCount; i++) {
                    // A bad element only skips itself: the exception is logged and the loop goes
                    // on with the next index.
                    try {
                        JSONObject labelsItem = labels.getJSONObject(i);
                        EvaluateTagItem badItem = new EvaluateTagItem();
                        badItem.setLabelId(labelsItem.optInt("labelId"));
                        badItem.setLabelName(labelsItem.optString("labelName"));
                        String labelType = labelsItem.optString("labelType");

                        // Only the exact type "good" goes to the good list; anything else,
                        // including a missing labelType (read as ""), goes to the bad list. For
                        // example, types good, bad and "" give one good item and two bad items.
                        if (TextUtils.equals("good", labelType)) {
                            goodList.add(badItem);
                        } else {
                            badList.add(badItem);
                        }
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
                listModel.setNewLabelsGood(goodList);
                listModel.setNewLabelsBad(badList);
            }

            // Unlike newLabels, these labels are not split by type; every readable element goes
            // into one list.
            if (response.has("labels")) {
                JSONArray labels = response.optJSONArray("labels");
                ArrayList<EvaluateTagItem> goodList = new ArrayList<EvaluateTagItem>();
                int labelsCount = labels.length();
                for (int i = 0; i < labelsCount; i++) {
                    try {
                        JSONObject labelsItem = labels.getJSONObject(i);
                        EvaluateTagItem badItem = new EvaluateTagItem();
                        badItem.setLabelId(labelsItem.optInt("labelId"));
                        badItem.setLabelName(labelsItem.optString("labelName"));
                        goodList.add(badItem);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
                listModel.setLabels(goodList);
            }

            if (response.has("reviewPublishPage")) {
                JSONObject reviewPublishPage = response.optJSONObject("reviewPublishPage");
                EvaluateReviewPublish reviewPublish = new EvaluateReviewPublish();
                reviewPublish.setBadTip(reviewPublishPage.optString("badTip"));
                reviewPublish.setMiddlingTip(reviewPublishPage.optString("middlingTip"));
                // The reply's goodTip key feeds setTopTip.
                reviewPublish.setTopTip(reviewPublishPage.optString("goodTip"));
                listModel.setReviewPublishPage(reviewPublish);
            }
            netResult = new BasicNetResult(true, listModel);
        } else {
            netResult = new BasicNetResult(-1, "");
        }
        return netResult;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setReviewFlag(boolean b) {
        this.reviewFlag = b;
    }

    @Override
    public String getApiPath() {
        // An id "123" gives a path ending in mobile/reviewNewLabels/123-.htm; an id that was never
        // set is concatenated as the text null.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/reviewNewLabels/" + goodsId + "-.htm";
    }

    @Override
    public List<NameValuePair> buildParams() {
        return new ArrayList<>();
    }

    @Override
    protected String getStatisticsPageName() {
        return "";
    }

    @Override
    protected String getTagName() {
        // The base constructor reads this once as the default statistics tag; setTagName can
        // replace it afterwards.
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys";
    }

}
