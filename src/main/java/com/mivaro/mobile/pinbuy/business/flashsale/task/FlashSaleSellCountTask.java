/*
 * Fetches sold quantities for a batch of flash-sale products and returns them keyed by the product
 * code the caller supplied. setParams appends each product's code and activity ID to two parallel
 * lists, and getRequestBody dash-joins them into partnumber and actId. onNetResponse matches each
 * returned itemCode against the stored codes, normalising both with ProductCodeUtil.productCode18.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 秒杀商品的已售数量。结果按请求时的商品编码存放：HashMap&lt;商品编码, FlashSaleSellCountModel&gt;。
 */
public class FlashSaleSellCountTask extends SuningJsonTask {

    /**
     * Index i of both lists is the same product; the lists are only appended to, so repeated
     * setParams calls accumulate.
     */
    private final List<String> mCodes = new ArrayList<>();
    private final List<String> mActIds = new ArrayList<>();

    public void setParams(List<FlashSaleProductModel> prodList) {
        if (prodList != null) {
            for (FlashSaleProductModel prod : prodList) {
                mCodes.add(prod.productCode);
                mActIds.add(prod.actId);
            }
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/flashsale/sellCount.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        StringBuilder codes = new StringBuilder();
        StringBuilder actIds = new StringBuilder();
        for (int i = 0; i < mCodes.size(); i++) {
            if (i > 0) {
                codes.append("-");
                actIds.append("-");
            }
            // A null code becomes an empty segment, which keeps positions aligned with actId; two
            // products give partnumber C1'-C2' and actId A1-A2.
            codes.append(mCodes.get(i) == null ? "" : ProductCodeUtil.productCode18(mCodes.get(i)));
            actIds.append(mActIds.get(i));
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("partnumber", codes.toString()));
        params.add(new BasicNameValuePair("actId", actIds.toString()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data == null) {
            return new BasicNetResult(false);
        }
        HashMap<String, FlashSaleSellCountModel> countMap = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            // Items without itemCode are skipped. saledStore becomes 0 when it is missing or not
            // numeric, and an empty array succeeds with an empty map.
            if (item == null || !item.has("itemCode")) {
                continue;
            }
            FlashSaleSellCountModel count = new FlashSaleSellCountModel();
            count.itemCode = item.optString("itemCode");
            count.saledStore = item.optInt("saledStore");
            // Matching on normalised codes makes the key the caller's original code. One returned
            // item fills several keys when different requested codes normalise to the same value,
            // and unmatched items are dropped.
            String returned = ProductCodeUtil.productCode18(count.itemCode);
            for (String code : mCodes) {
                if (code != null && ProductCodeUtil.productCode18(code).equals(returned)) {
                    countMap.put(code, count);
                }
            }
        }
        return new BasicNetResult(true, countMap);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
