/*
 * Asks the recommendation service for goods to show after a review is done and parses them into
 * Cart1EvaluteRecommand objects. The request sends the scene, city, channel, user and free-form
 * parameters given to setParams, plus a fixed count of 30. Only the first entry of the reply's
 * sugGoods array is read. Each failure path reports its own error ID and then returns a failed
 * result with a null payload.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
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

public class RecommendGoodsRequest extends TrackedEvaluateRequest {
    private String sceneIds;
    private String cityId;
    private String channelCode;
    private String userCode;
    private String parameters;

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // A network error gives a failed result without any statistics report.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("sugGoods");
        if (jsonArray != null) {
            JSONObject item = jsonArray.optJSONObject(0);
            if (item != null) {
                String resCode = item.optString("resCode", "");
                // Result codes "01" and "03" are accepted. Any other code, including a missing one
                // read as "", is reported as "review-pjwc-20052" with the code joined to the
                // localized error text.
                if (!"01".equals(resCode) && !"03".equals(resCode)) {
                    reportError("review-pjwc-20052", buildErrorCode(resCode, getResString(R.string.cmuty_collect_error_recommend_error)));
                    return new BasicNetResult(false, null);
                } else {
                    List<Cart1EvaluteRecommand> goodsList = new ArrayList<>();
                    JSONArray skus = item.optJSONArray("skus");
                    if (skus != null && skus.length() > 0) {
                        // Entries that are not JSON objects are skipped, so a skus array holding
                        // only such entries still yields a success with an empty list.
                        for (int i = 0; i < skus.length(); ++i) {
                            JSONObject jsonObject = skus.optJSONObject(i);
                            if (jsonObject != null) {
                                Cart1EvaluteRecommand goods = new Cart1EvaluteRecommand(jsonObject);
                                goodsList.add(goods);
                            }
                        }
                        return new BasicNetResult(true, goodsList);
                    }
                    // An accepted code with no skus, or an empty skus array, is reported as
                    // "review-pjwc-20051" with just the text and no code prefix.
                    reportError("review-pjwc-20051", getResString(R.string.cmuty_eva_err_norecommend_mlym));
                    return new BasicNetResult(false, null);
                }
            }
        }
        // Reached when sugGoods is absent or its first entry is not an object.
        reportError("review-pjwc-20052", getResString(R.string.cmuty_collect_error_recommend_error));
        return new BasicNetResult(false, null);
    }

    /**
     * The arguments c and u are sent as the request parameters named c and u.
     */
    public void setParams(String sceneIds, String cityId, String c, String u, String parameters) {
        this.sceneIds = sceneIds;
        this.cityId = cityId;
        this.channelCode = c;
        this.userCode = u;
        this.parameters = parameters;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recommend/paramsBiz.jsonp";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sceneIds", sceneIds));
        params.add(new BasicNameValuePair("cityId", cityId));
        // The request size is fixed at thirty items.
        params.add(new BasicNameValuePair("count", "30"));
        params.add(new BasicNameValuePair("c", channelCode));
        params.add(new BasicNameValuePair("u", userCode));
        params.add(new BasicNameValuePair("parameters", parameters));
        return params;
    }

    @Override
    protected String getStatisticsPageName() {
        return "apppjwc_mlym";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys";
    }
}
