/*
 * Displays a product's review page from data passed in the launching Intent. onCreate builds a
 * full-screen CommodityEvaluateView and then calls loadData, which builds an EvaluateProduct from
 * the extras and optionally parses a JSON "reviewInfo" string into a good rate, top labels and
 * review items. All of this goes to the view in one setData call. onDestroy releases the view
 * through destroy before the base class tears down.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveLuateToplabel;
import com.mivaro.mobile.ebuy.communitygoods.ui.CommodityEvaluateView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityEvaluateActivity extends SuningBaseActivity {

    /**
     * Created in onCreate before loadData uses it, and released in onDestroy.
     */
    private CommodityEvaluateView evaluateView;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_comment_detail);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        evaluateView = new CommodityEvaluateView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(evaluateView, true, params);

        setHeaderTitle(getString(R.string.cmuty_eva_commoditypage_title));

        // Must run after evaluateView is assigned, because every branch of loadData calls setData
        // on it.
        loadData();
    }

    private void loadData() {
        Intent intent = getIntent();
        // With no Intent, setData is never called and the view keeps whatever state it was built
        // with.
        if (intent != null) {
            EvaluateProduct product = buildEvaluateProduct(intent);
            // A missing tab index falls back to 0.
            int evaTabIndex = intent.getIntExtra("evaTabIndex", 0);
            String reviewInfo = intent.getStringExtra("reviewInfo");
            if (!TextUtils.isEmpty(reviewInfo)) {
                JSONObject jsonObject = null;
                try {
                    // Invalid JSON is only logged, so jsonObject stays null and the view gets the
                    // same defaults as a missing extra.
                    jsonObject = new JSONObject(reviewInfo);
                } catch (JSONException e) {
                    SuningLog.d(e.toString());
                }
                if (jsonObject != null) {
                    double goodRate = jsonObject.optDouble("goodRate", 0.0);
                    JSONArray jsonArray = jsonObject.optJSONArray("labelList");
                    List<EveLuateToplabel> labels = parseToplabels(jsonArray);
                    // An absent or empty labelList overrides the selectPosition extra. For
                    // example, an extra of 2 becomes -1 when there are no labels.
                    if (labels.isEmpty()) {
                        product.setSelectPosition(-1);
                    }
                    jsonArray = jsonObject.optJSONArray("reviewList");
                    List<EvaListItemInfo> reviewInfos = parseReviewList(jsonArray);
                    evaluateView.setData(product, labels, goodRate, evaTabIndex, reviewInfos);
                } else {
                    // Same defaults as a missing reviewInfo extra: no labels, a rate of 0.0 and no
                    // reviews.
                    evaluateView.setData(product, null, 0.0, evaTabIndex, null);
                }
            } else {
                evaluateView.setData(product, null, 0.0, evaTabIndex, null);
            }

        }

    }

    private List<EvaListItemInfo> parseReviewList(JSONArray jsonArray) {
        List<EvaListItemInfo> itemInfos = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                // optJSONObject yields null for an element that is not a JSON object, and that
                // null is what the constructor receives.
                itemInfos.add(new EvaListItemInfo(jsonArray.optJSONObject(i)));
            }
        }
        // Returns an empty list, never null, when the array is absent.
        return itemInfos;
    }

    private List<EveLuateToplabel> parseToplabels(JSONArray jsonArray) {
        List<EveLuateToplabel> labels = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                EveLuateToplabel label = new EveLuateToplabel();
                // Missing keys fall back to the opt defaults: an empty name, a count of 0 and an
                // id of 0.
                label.setName(jsonArray.optJSONObject(i).optString("labelName"));
                label.setCount(jsonArray.optJSONObject(i).optInt("labelCnt"));
                label.setUniqueId(jsonArray.optJSONObject(i).optInt("labelId"));
                labels.add(label);
            }
        }
        return labels;
    }

    private EvaluateProduct buildEvaluateProduct(Intent intent) {
        EvaluateProduct product = new EvaluateProduct();
        product.setProductCode(intent.getStringExtra("productCode"));
        product.setShopId(intent.getStringExtra("shopId"));
        // The type value is the same string as the product code.
        product.setPrdTypeVal(product.getProductCode());
        int prdType = intent.getIntExtra("prdType", 0);
        // Maps the numeric extra to a type string: 1 gives "style" and 2 gives "package". Any
        // other value, including 0 when the extra is absent, gives "general".
        if (prdType == 1) {
            product.setPrdType("style");
        } else if (prdType == 2) {
            product.setPrdType("package");
        } else {
            product.setPrdType("general");
        }
        // Defaults to -1 when the caller supplies no position.
        product.setSelectPosition(intent.getIntExtra("selectPosition", -1));
        return product;
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate ended before the view was created.
        if (evaluateView != null) {
            evaluateView.destroy();
        }
        super.onDestroy();
    }

}
