/*
 * Loads the extra property groups of an item, each with its selectable options, as a list of
 * EvaluateTagMoreItem. It extends EvaluateListTask directly, so it sends no statistics events. The
 * network layer calls getUrl and then onNetResponse, which casts the reply to JSONObject and hands
 * it to parseResponse. setParams must run first, because both ids go into the URL path.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagMoreItem;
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

public class MoreItemsPropertyRequest extends EvaluateListTask {
    private String itemId;
    private String subId;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String getUrl() {
        // setParams("A", "B") gives a path ending in mobile/getMoreItemsProperties/A-B.do.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getMoreItemsProperties/" + itemId + "-" + subId + ".do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object returnObj) {
        return parseResponse((JSONObject) returnObj);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult netResult;
        if (null == response) {
            netResult = new BasicNetResult(-1, "");
        } else if ("0".equals(response.optString("returnCode")) && response.has("moreItems")) {
            List<EvaluateTagMoreItem> labels = new ArrayList<>();
            // This try spans the whole item loop. A group missing proptyId or proptyName, or a
            // non-object element, stops the loop there, but the groups already added are kept and
            // the result is still a success.
            try {
                JSONArray tagItem = response.optJSONArray("moreItems");
                int len = tagItem.length();
                for (int i = 0; i < len; i++) {
                    JSONObject item = tagItem.getJSONObject(i);

                    EvaluateTagMoreItem tagMoreItem = new EvaluateTagMoreItem();

                    tagMoreItem.setProptyId(item.getInt("proptyId"));
                    tagMoreItem.setProptyName(item.getString("proptyName"));

                    JSONArray options = item.optJSONArray("options");
                    // A missing or non-array options value counts as zero options.
                    int optionsCount = options == null ? 0 : options.length();
                    ArrayList<EvaluateTagMoreItem.options> optionsList = new ArrayList<>();
                    for (int j = 0; j < optionsCount; j++) {
                        // A bad option is logged and skipped, and its group is still kept.
                        try {
                            JSONObject optionsItem = options.getJSONObject(j);
                            EvaluateTagMoreItem.options option = new EvaluateTagMoreItem.options();

                            option.setOptionId(optionsItem.getInt("optionId"));
                            option.setOptionName(optionsItem.getString("optionName"));

                            optionsList.add(option);
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                        }
                        // This call sits inside the option loop, so setOptions is never called for
                        // a group with no options.
                        tagMoreItem.setOptions(optionsList);
                    }
                    labels.add(tagMoreItem);
                }
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }
            netResult = new BasicNetResult(true, labels);
        } else {
            netResult = new BasicNetResult(-1, "");
        }
        return netResult;
    }

    /**
     * The first argument becomes the item id and the second the sub id, in that order in the URL.
     */
    public void setParams(String goodsOneId, String goodsTwoId) {
        this.itemId = goodsOneId;
        this.subId = goodsTwoId;
    }
}
