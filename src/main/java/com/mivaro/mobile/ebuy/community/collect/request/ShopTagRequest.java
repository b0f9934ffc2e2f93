/*
 * Loads shop tags for a tag type, sending the type and a fixed "v" value of "1.0". Before checking
 * the return code, it passes the response's "v" field to EvaluateUtils.saveAppVersion, so this
 * happens for both success and error replies. A return code of "0" yields success with one
 * StoreTagModel per "tagList" entry, each given its array index as its position. An empty or
 * absent list also returns success, without an empty-data report. Other codes are reported with
 * the joined code and message and return a result built with -1, the same result network errors
 * give.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注收藏店铺标签
 */
public class ShopTagRequest extends BaseCollectTask {
    private String tagType;

    /**
     * Takes no arguments, so setTagType must be called before the request body is built.
     */
    public ShopTagRequest() {

    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/api/shop/tags.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tagType", tagType));
        params.add(new BasicNameValuePair("v", "1.0"));
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");
        // Runs before the code check, so the "v" field of an error reply is saved too. An absent
        // field is passed as an empty string.
        EvaluateUtils.saveAppVersion(response.optString("v"));
        if (null != returnCode && "0".equals(returnCode)) {
            JSONArray dataList = response.optJSONArray("tagList");
            List<StoreTagModel> tagList = new ArrayList<>();
            // Both returns give success. The only difference is whether the list was filled.
            if (null != dataList && dataList.length() > 0) {
                int size = dataList.length();
                for (int i = 0; i < size; i++) {
                    JSONObject status = dataList.optJSONObject(i);
                    StoreTagModel tag = new StoreTagModel(status);
                    // The position is the index in tagList: the third entry gets 2.
                    tag.setPosition(i);
                    tagList.add(tag);
                }
                return new BasicNetResult(true, tagList);
            }
            return new BasicNetResult(true, tagList);
        } else {
            String code = joinErrorCode(returnCode, returnMsg);
            reportError("mf-productshoptmulu-2_error", code);
            return new BasicNetResult(-1, "");
        }
    }

    /**
     * Read when the request body is built, so it must be set first. A null type is passed as is.
     */
    public void setTagType(String tagType) {
        this.tagType = tagType;
    }


    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_2tipshop);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
