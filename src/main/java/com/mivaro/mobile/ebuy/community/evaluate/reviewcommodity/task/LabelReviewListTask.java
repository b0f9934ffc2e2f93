/*
 * Loads one page of reviews that match a label. setRequestParams must be called before getUrl,
 * which returns "" when no product is set and otherwise builds the GET path with buildUrl. A reply
 * with returnCode "1" and a commodityReviews array is turned into CommodityReview objects. An
 * empty page, a bad reply and a network error each produce a failed result without reviews.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.request.EvaluateListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.CommodityReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.ReviewLabel;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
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
 * 按标签搜索 评论列表
 */
public class LabelReviewListTask extends EvaluateListTask {
    private EvaluateProduct product;
    private ReviewLabel label;
    private int pageIndex;

    private String buildUrl() {
        // The segment order differs from the essence list: the page comes before the label param.
        // For type "T", prdTypeVal "P", shop "S", page 2 and search param "L", the path ends
        // "essenceReviewByLables/T-P-S-total-2-L-11-.htm". The label must be non-null here.
        return SuningUrl.REVIEW_SUNING_COM + "newmobile/essenceReviewByLables/" + product.getPrdType()
                + "-" + product.getPrdTypeVal() + "-" + product.getShopId() + "-total-" + pageIndex
                + "-" + label.getSearchParam() + "-11-.htm";
    }


    public SuningNetResult parseResponse(JSONObject jsonObject) {
        final String returnCode = jsonObject.optString("returnCode");
        final JSONArray reviews = jsonObject.optJSONArray("commodityReviews");
        BasicNetResult netResult;
        if (TextUtils.equals("1", returnCode) && reviews != null) {
            // The list exists only on this branch, so failures never carry review data.
            final List<CommodityReview> commodityReviews = new ArrayList<>();
            final int length = reviews.length();
            JSONObject reviewObject;
            for (int i = 0; i < length; i++) {
                reviewObject = reviews.optJSONObject(i);
                if (reviewObject != null) {
                    commodityReviews.add(new CommodityReview(reviewObject));
                }
            }
            if (commodityReviews.isEmpty()) {
                // An empty page is built from -1 and "", the same form onNetErrorResponse returns,
                // while a bad returnCode or a missing array gives BasicNetResult(false).
                netResult = new BasicNetResult(-1, "");
            } else {
                netResult = new BasicNetResult(true, commodityReviews);
            }
        } else {
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public int getMethod() {
        return METHOD_GET; // GET
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        String link = "";
        if (product == null) {
            return link;
        }
        link = buildUrl();
        return link;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    /**
     * The values are only stored here; they take effect the next time getUrl is called.
     */
    public void setRequestParams(EvaluateProduct product, ReviewLabel label, int pageIndex) {
        this.product = product;
        this.label = label;
        this.pageIndex = pageIndex;
    }
}
