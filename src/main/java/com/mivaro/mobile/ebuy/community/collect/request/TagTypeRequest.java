/*
 * Loads the second-level category tags of the user's product favorites, sending the tag type as
 * the tag_type parameter. On returnCode "0" the tagType2List array is turned into Level2Category
 * objects. Other codes are reported and give a false result with no data.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.collect.model.Level2Category;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TagTypeRequest extends BaseTimedTask {

    /**
     * The "2" initializer is always replaced, because the only constructor assigns its argument; a
     * null argument puts null into the tag_type pair.
     */
    private String tagType = "2";

    public TagTypeRequest(String tagType) {
        this.tagType = tagType;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tag_type", tagType));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/myProductFavoritesTagsJsonp.do";
    }

    public SuningNetResult parseResult(JSONObject object) {
        String returnCode = object.optString("returnCode");
        String returnMsg = object.optString("returnMsg");
        BasicNetResult netResult;
        if ("0".equals(returnCode)) {
            // optJSONArray returns null when the key is missing or is not an array, so
            // Level2Category.parse receives null in that case.
            List<Level2Category> categoryList = Level2Category.parse(object.optJSONArray("tagType2List"));
            netResult = new BasicNetResult(true, categoryList);
        } else {
            // A missing returnCode reads as "" and is reported here like any other non-zero code.
            reportError("mf-productcataloglist-2_error", joinErrorCode(returnCode, returnMsg));
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResult((JSONObject) object);
    }
}
