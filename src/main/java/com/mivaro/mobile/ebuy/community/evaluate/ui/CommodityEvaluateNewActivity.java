/*
 * Shows an aggregated review page for one product. onCreate builds a full-screen
 * CommodityEvaluateNewView, loads data from the launching Intent, and then fills in the
 * page-statistics record. The EvaluateProduct built here carries more Intent extras than the plain
 * review page: supplier, name, goods type, shop code and an optional cuId. The view receives only
 * that product. The "reviewInfo" JSON is read only to decide whether the label selection is kept.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveLuateToplabel;
import com.mivaro.mobile.ebuy.communitygoods.ui.CommodityEvaluateNewView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityEvaluateNewActivity extends SuningBaseActivity {

    private CommodityEvaluateNewView evaluateNewView;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_page_eva_juhe_title);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        evaluateNewView = new CommodityEvaluateNewView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(evaluateNewView, true, params);

        setHeaderTitle(getString(R.string.cmuty_eva_commoditypage_title));

        loadData();

        // The statistics fields are set after loadData. The page name reuses getStatisticsTitle,
        // so the reported name always matches the statistics title.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe));
    }

    private void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            EvaluateProduct product = buildEvaluateProduct(intent);
            String reviewInfo = intent.getStringExtra("reviewInfo");
            // Both branches hand the same product to the view. The only effect of reviewInfo is
            // that an empty or missing labelList resets selectPosition to -1.
            if (!TextUtils.isEmpty(reviewInfo)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(reviewInfo);
                } catch (JSONException e) {
                    // When the JSON is malformed, the exception is logged, jsonObject stays null
                    // and setData is skipped.
                    SuningLog.d(e.toString());
                }
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("labelList");
                    List<EveLuateToplabel> labels = parseToplabels(jsonArray);
                    if (labels.isEmpty()) {
                        product.setSelectPosition(-1);
                    }
                    evaluateNewView.setData(product);
                }
            } else {
                evaluateNewView.setData(product);
            }

        }

    }

    /**
     * Parses labelName, labelCnt and labelId from each element, using "" or 0 when a field is
     * missing. Here the returned list is used only to check whether it is empty.
     */
    private List<EveLuateToplabel> parseToplabels(JSONArray jsonArray) {
        List<EveLuateToplabel> labels = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                EveLuateToplabel label = new EveLuateToplabel();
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
        // getStringExtra gives null for any of these extras that are absent, and that null is
        // stored as is.
        product.setSupplierCode(intent.getStringExtra("supplierCode"));
        product.setProductName(intent.getStringExtra("productName"));
        product.setGoodsType(intent.getStringExtra("goodsType"));
        product.setFaqShopCode(intent.getStringExtra("shopCode"));
        product.setPrdTypeVal(product.getProductCode());
        // 1 maps to "style", 2 to "package", and every other value, including the default 0, maps
        // to "general".
        int prdType = intent.getIntExtra("prdType", 0);
        if (prdType == 1) {
            product.setPrdType("style");
        } else if (prdType == 2) {
            product.setPrdType("package");
        } else {
            product.setPrdType("general");
        }
        // The hasExtra check leaves cuId untouched when the extra is absent, instead of setting it
        // to null.
        if (intent.hasExtra("cuId")) {
            product.setCuId(intent.getStringExtra("cuId"));
        }
        // Defaults to -1 when the caller sends no selectPosition; loadData may still override it.
        product.setSelectPosition(intent.getIntExtra("selectPosition", -1));
        return product;
    }

    @Override
    protected void onDestroy() {
        // The view is released before super.onDestroy; the null check covers an activity whose
        // onCreate never created the view.
        if (evaluateNewView != null) {
            evaluateNewView.destroy();
        }
        super.onDestroy();
    }

}
