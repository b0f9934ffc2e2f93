/*
 * Loads the question list for one product with a GET request and packs the question count and
 * items into a single FaqInfo. setParams supplies the product, shop and category ids, which getUrl
 * joins with underscores without checking them, so a null id shows up as "null" in the path.
 * onNetResponse passes the JSON reply to parseQuestions, and a network error gives code -1 with an
 * empty message.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionListTask extends SuningJsonTask {
    private String productId;
    private String shopId;
    private String categoryId;

    public SuningNetResult parseQuestions(JSONObject json) {
        SuningNetResult result;
        // Success needs "code" equal to "1", a "data" object, and a "questionList" array inside
        // it; each missing piece gives code -1.
        if (!TextUtils.equals("1", json.optString("code"))) {
            result = new BasicNetResult(-1, "");
        } else {
            if (!json.has("data")) {
                result = new BasicNetResult(-1, "");
            } else {
                JSONObject data = json.optJSONObject("data");
                if (data == null || !data.has("questionList")) {
                    result = new BasicNetResult(-1, "");
                } else {
                    // optString returns an empty string when "questionCnt" is absent, so the count
                    // can be empty even on success.
                    String question = data.optString("questionCnt");
                    JSONArray array = data.optJSONArray("questionList");
                    FaqInfo faqInfo = new FaqInfo();
                    List<FaqItem> faqList = new ArrayList<FaqItem>();
                    if (array == null) {
                        result = new BasicNetResult(-1, "");
                    } else {
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            // Unlike the review parser, this loop never stops early; optJSONObject
                            // gives null for a non-object entry, and that null is passed to
                            // FaqItem.
                            JSONObject jsonObj = array.optJSONObject(i);
                            FaqItem item = new FaqItem(jsonObj);
                            faqList.add(item);
                        }
                        faqInfo.setQuestionCount(question);
                        faqInfo.setQuestionList(faqList);
                        result = new BasicNetResult(true, faqInfo);
                    }
                }
            }

        }
        return result;
    }

    public void setParams(String productId, String shopId, String categoryId) {
        this.productId = productId;
        this.shopId = shopId;
        this.categoryId = categoryId;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // All values are in the URL path, so the body stays empty.
        return new ArrayList<NameValuePair>();
    }

    @Override
    public String getUrl() {
        // Example with ids P, S and C: base + "qas/product/question_P_S_C.html".
        return SuningUrl.SHOW_M_SUNING_COM + "qas/product/question_" + productId + "_" + shopId + "_" + categoryId
                + ".html";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseQuestions((JSONObject)jsonObject);
    }
}
