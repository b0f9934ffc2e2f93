/*
 * Fetches recommended shops from the same recommendation endpoint used for goods. It parses the
 * "shops" array of the first "sugGoods" entry into StoreCommentInfo objects. Request values come
 * from setRequestParams, the count is fixed at 10, and the comma-separated parameters string
 * becomes one repeated "parameters" pair per item. Result codes "01" and "03" are accepted. An
 * empty shop list is reported as empty data and returns failure with null data. The two error
 * paths in the parser also return failure with null data.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.StoreCommentInfo;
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
 * 店铺推荐列表
 */
public class ShopRecommendRequest extends BaseCollectTask {
    private String sceneIds;
    private String cityId;
    private String clientCode;
    private String userCode;
    private String parameters;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommend/paramsBiz.jsonp";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sceneIds", sceneIds));
        params.add(new BasicNameValuePair("cityId", cityId));
        // Fixed count. Nothing in the parser limits how many returned shops are kept.
        params.add(new BasicNameValuePair("count", "10"));
        params.add(new BasicNameValuePair("c", clientCode));
        params.add(new BasicNameValuePair("u", userCode));
        // "a,b" adds two pairs named parameters, with values "a" and "b", while a null or empty
        // string adds none. split drops trailing empty strings, so "a,b," still adds two pairs,
        // but "a,,b" adds an empty middle value.
        if (!TextUtils.isEmpty(parameters)) {
            for (String sid : parameters.split(",")) {
                params.add(new BasicNameValuePair("parameters", sid));
            }
        }
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        JSONArray shopArray = response.optJSONArray("sugGoods");
        // A missing array or a missing first entry falls through to the generic error report at
        // the end.
        if (shopArray != null) {
            JSONObject response1 = shopArray.optJSONObject(0);
            if (response1 != null) {
                String resCode = response1.optString("resCode", "");
                // Any other code is reported with the code joined to the recommend-error resource
                // text.
                if (TextUtils.equals(resCode, "01") || TextUtils.equals(resCode, "03")) {
                    List<StoreCommentInfo> stores = new ArrayList<>();
                    JSONArray shops = response1.optJSONArray("shops");
                    if (null != shops && shops.length() > 0) {
                        int size = shops.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject shopInfo = shops.optJSONObject(i);
                            // Null entries are skipped, so the list can be shorter than the array.
                            if (shopInfo != null) {
                                StoreCommentInfo storeCommentInfo = new StoreCommentInfo(shopInfo);
                                stores.add(storeCommentInfo);
                            }
                        }
                        return new BasicNetResult(true, stores);
                    } else {
                        // Here empty shop data counts as a failure, not as an empty success.
                        reportEmptyData("mf-productshoptuijian-2_empty");
                        return new BasicNetResult(false, null);
                    }
                } else {
                    reportError("mf-productshoptuijian-2_error",
                            joinErrorCode(resCode, StatisticUtil.getStringById(R.string.cmuty_collect_error_recommend_error)));
                    return new BasicNetResult(false, null);
                }
            }
        }
        reportError("mf-productshoptuijian-2_error", StatisticUtil.getStringById(R.string.cmuty_collect_error_recommend_error));
        return new BasicNetResult(false, null);
    }

    /**
     * Network errors give a failed result without any statistic report.
     */
    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    /**
     * Replaces all request fields at once and must be called before the request body is built.
     */
    public void setRequestParams( String sceneIds, String cityId,
                                 String clientCode, String userCode, String parameters) {
        this.sceneIds = sceneIds;
        this.cityId = cityId;
        this.clientCode = clientCode;
        this.userCode = userCode;
        this.parameters = parameters;
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_shop_recommend);
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
