/*
 * Fetches one page of product questions with a GET request whose parameters all sit in the URL
 * path, and turns the JSON reply into a CommunityFAQInfo holding the question count and content
 * list. setParams must run before the request is built, because getUrl joins the three stored
 * strings. onNetResponse passes the reply to parseFaqResponse. Network errors and every reply that
 * is not the expected shape give the same BasicNetResult(-1, "").
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.CommunityFAQContent;
import com.mivaro.mobile.ebuy.communitygoods.model.CommunityFAQInfo;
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

public class CommunityFaqTask extends SuningJsonTask {
    private String productCode;
    private String shopId;
    private String pageIndex;
    public void setParams(String productCode, String shopId, String pageIndex) {
        this.productCode = productCode;
        this.shopId = shopId;
        this.pageIndex = pageIndex;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The body is empty because every request parameter travels in the URL built by getUrl.
        return new ArrayList<NameValuePair>();
    }

    @Override
    public String getUrl() {
        // Example: product "A1", shop "S2" and page "3" give the path
        // "qas/product/question_A1_S2_3.html" after the host prefix.
        return SuningUrl.SHOW_M_SUNING_COM + "qas/product/question_" +
          productCode + "_" +
          shopId + "_" +
          pageIndex + ".html";
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseFaqResponse((JSONObject) o);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(-1, "");
    }

    /**
     * Success needs code "1", a "data" key and a "questionList" key inside it; any other shape
     * falls through to the shared (-1, "") result at the end.
     */
    public SuningNetResult parseFaqResponse(JSONObject response) {
        String returnCode = response.optString("code");
        if(TextUtils.equals("1", returnCode)) {
            if (response.has("data")) {
                JSONObject data = response.optJSONObject("data");
                if (data.has("questionList")) {
                    // optString gives "" when questionCnt is absent, so the count can be empty
                    // even when the list is present.
                    String questionCnt = data.optString("questionCnt");
                    JSONArray jsonArray = data.optJSONArray("questionList");
                    CommunityFAQInfo faqData = new CommunityFAQInfo();
                    List<CommunityFAQContent> faqContentList = new ArrayList<>();
                    // A questionList value that is not an array counts as failure, not as an empty
                    // list.
                    if (jsonArray == null) {
                        return new BasicNetResult(-1, "");
                    }
                    int jsonCount = jsonArray.length();
                    for (int i = 0; i < jsonCount; i++) {
                        // optJSONObject gives null for an element that is not an object, and that
                        // null is passed to the CommunityFAQContent constructor unchanged.
                        faqContentList.add(new CommunityFAQContent(jsonArray.optJSONObject(i)));
                    }
                    faqData.setFaqNumber(questionCnt);
                    faqData.setFaqContents(faqContentList);

                    return new BasicNetResult(true, faqData);
                }
            }
        }
        return new BasicNetResult(-1, "");
    }
}
