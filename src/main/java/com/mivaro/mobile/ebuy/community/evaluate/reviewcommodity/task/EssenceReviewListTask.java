/*
 * Loads one page of essence reviews for a product and a label. setRequestParams stores the
 * product, label and page, and getUrl then builds a GET address from them, or returns "" when no
 * product is set. A reply with returnCode "1" and a commodityReviews array becomes a list of
 * CommodityReview objects. The result carries that list whether or not it is empty.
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

public class EssenceReviewListTask extends EvaluateListTask {
    private EvaluateProduct product;
    private ReviewLabel label;
    private int pageIndex;

    /**
     * The label must be non-null too, because getUrl checks only the product. For type "T",
     * prdTypeVal "P", shop "S", search param "L" and page 2, the path ends
     * "getEssenceReviewList/T-P-S-L-2-default-11-----.htm".
     */
    private String buildUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "newmobile/getEssenceReviewList/" + product.getPrdType()
                + "-" + product.getPrdTypeVal() + "-" + product.getShopId() + "-" + label.getSearchParam()
                + "-" + pageIndex + "-default-11-----.htm";
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        final String returnCode = jsonObject.optString("returnCode");
        final JSONArray reviews = jsonObject.optJSONArray("commodityReviews");
        BasicNetResult netResult;
        final List<CommodityReview> commodityReviews = new ArrayList<>();
        if (TextUtils.equals("1", returnCode) && reviews != null) {
            final int length = reviews.length();
            JSONObject reviewObject;
            for (int i = 0; i < length; i++) {
                reviewObject = reviews.optJSONObject(i);
                // Non-object entries are skipped rather than failing the page.
                if (reviewObject != null) {
                    commodityReviews.add(new CommodityReview(reviewObject));
                }
            }
            // An empty page is reported as a failure but still carries the empty list, so callers
            // reading the data get a list, not null.
            if (commodityReviews.isEmpty()) {
                netResult = new BasicNetResult(false, commodityReviews);
            } else {
                netResult = new BasicNetResult(true, commodityReviews);
            }
        } else {
            netResult = new BasicNetResult(false, commodityReviews);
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

    public void setRequestParams(EvaluateProduct product, ReviewLabel label, int pageIndex) {
        this.product = product;
        this.label = label;
        this.pageIndex = pageIndex;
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
        // Network errors give a failure with no data attached, unlike the parse failures, which
        // carry the list.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }
}
