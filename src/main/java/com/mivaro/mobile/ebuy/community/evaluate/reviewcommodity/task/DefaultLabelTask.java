/*
 * Fetches the default review labels for one product. setProduct must run first, because it sets
 * the scope segments and getUrl reads the product. The JSON reply is then parsed into a list of
 * ReviewLabel objects. An empty list, a bad returnCode and a network error are all reported as a
 * failure carrying "".
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.request.EvaluateListTask;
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

public class DefaultLabelTask extends EvaluateListTask {
    private String scopeType = "";
    private String clusterId = "";

    private EvaluateProduct product;

    /**
     * A non-empty cuId with canCompare true selects the "cluster" scope with that id; otherwise
     * the product type is the scope and the cluster segment is empty. The product must not be
     * null, because getCuId is called on it at once.
     */
    public void setProduct(EvaluateProduct product, boolean canCompare) {
        this.product = product;
        if (!TextUtils.isEmpty(this.product.getCuId()) && canCompare) {
            scopeType = "cluster";
            clusterId = this.product.getCuId();
        } else {
            scopeType = this.product.getPrdType();
            clusterId = "";
        }
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        final String returnCode = jsonObject.optString("returnCode");
        final JSONObject defaultLabelInfo = jsonObject.optJSONObject("defaultLabelInfo");
        BasicNetResult netResult;
        final List<ReviewLabel> reviewLabels = new ArrayList<>();
        if (TextUtils.equals("1", returnCode) && defaultLabelInfo != null) {
            final JSONArray labels = defaultLabelInfo.optJSONArray("label");
            // A missing label array counts as zero labels and so ends as a failure.
            final int length = labels == null ? 0 : labels.length();
            JSONObject labelObject;
            for (int i = 0; i < length; i++) {
                labelObject = labels.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (labelObject != null) {
                    reviewLabels.add(new ReviewLabel(labelObject));
                }
            }
            if (reviewLabels.isEmpty()) {
                netResult = new BasicNetResult(false, "");
            } else {
                netResult = new BasicNetResult(true, reviewLabels);
            }
        } else {
            netResult = new BasicNetResult(false, "");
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
        // For scope "cluster", prdTypeVal "P", shopId "S" and cluster "C", the path ends in
        // "cluster-P-S-C-10----.htm"; without a cluster it becomes "T-P-S--10----.htm" for product
        // type "T".
        String link = SuningUrl.REVIEW_SUNING_COM + "essencemobile/getDefaultLabelCnt/" + scopeType + "-" + product.getPrdTypeVal() + "-" + product.getShopId() + "-" + clusterId + "-10----.htm";
        return link;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }
}
