/*
 * Looks up a product's review counts with a GET whose parameters all sit in the URL path. The path
 * is built from the product passed to setProduct, and setProduct must be called before getUrl
 * runs. A reply with returnCode "1" and a non-empty reviewCounts array is mapped into an
 * EveluateInfo from its first element only. Anything else, and any network error, gives (-1, "").
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveluateInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询某个商品名下的好差评数量
 */
public class ReviewCountTask extends SuningJsonTask {
    private EvaluateProduct product;

    private EveluateInfo parseReviewInfo(JSONObject json) {
        EveluateInfo info = new EveluateInfo();
        info.setAgainReviewCount(json.optInt("againCount"));
        info.setBadCount(json.optInt("oneStarCount"));
        // Star buckets are merged: four plus five stars count as good, two plus three as normal,
        // and one star alone as bad. For example, 4 four-star and 6 five-star reviews give a good
        // count of 10.
        info.setGoodCount(json.optInt("fourStarCount") + json.optInt("fiveStarCount"));
        info.setNormalCount(json.optInt("twoStarCount") + json.optInt("threeStarCount"));
        info.setOrderShowCount(json.optInt("picFlagCount"));
        // optDouble gives NaN when qualityStar is missing, where the optInt calls give 0.
        info.setScore(json.optDouble("qualityStar"));
        info.setTotalCount(json.optInt("totalCount"));
        info.setSmallVideoCount(json.optInt("smallVideoCount"));
        info.setInstallCount(json.optInt("installCount"));
        return info;
    }

    public SuningNetResult parseResult(JSONObject json) {
        String returnCode = json.optString("returnCode");
        if (TextUtils.equals("1", returnCode)) {
            if (json.has("reviewCounts")) {
                JSONArray array = json.optJSONArray("reviewCounts");
                if (array != null && array.length() > 0) {
                    try {
                        return new BasicNetResult(true, parseReviewInfo(array.getJSONObject(0)));
                    } catch (JSONException e) {
                        // A first element that is not a JSON object is only logged here, and the
                        // method falls through to the failure result below.
                        SuningLog.e(this, e);
                    }

                }
            }
        }
        return new BasicNetResult(-1, "");
    }

    public void setProduct(EvaluateProduct prod) {
        product = prod;
    }

    @Override
    public int getMethod() {
        // GET
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String getUrl() {
        // With type 1, type value 123 and shop 0, the path becomes
        // mobile/getReviewCnt/1-123-0-10----.htm.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewCnt/" + product.getPrdType() + "-" + product.getPrdTypeVal() + "-" + product.getShopId() + "-10" + "----.htm";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResult((JSONObject) obj);
    }

}
