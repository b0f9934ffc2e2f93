/*
 * Fetches recommended products from the recommendation endpoint and turns them into
 * FindRecommendModel objects. setParams must be called first, since buildParams sends its four
 * values along with a fixed count of "20" and a flag of "1". parseResponse reads only the first
 * entry of sugGoods and accepts it when its resCode is "01" or "03". It then converts up to 20 of
 * that entry's skus, copying product and vendor codes from the first item under
 * displayJson.product. An accepted entry with no skus goes to reportEmptyData, any other shape
 * goes to reportError, and both paths return a result built with false and null.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.FindRecommendModel;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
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
 * 发现好货
 */
public class FindRecommendTask extends BaseCollectTask {

    private String sceneIds;
    private String cityId;
    private String clientCode;
    private String userCode;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        // The network error object is kept in the result for the caller.
        return new BasicNetResult(false, error);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject vo) {
        JSONArray sugGoods = vo.optJSONArray("sugGoods");
        if (sugGoods != null) {
            // optJSONObject returns null for an empty array or a non-object first element, which
            // falls through to the error report below.
            JSONObject sugGood = sugGoods.optJSONObject(0);
            if (sugGood != null) {
                String resCode = sugGood.optString("resCode", "");
                // Any other resCode, including a missing one read as "", skips to the error report
                // below.
                if ("01".equals(resCode) || "03".equals(resCode)) {
                    List<FindRecommendModel> recommends = new ArrayList<>();
                    JSONArray skus = sugGood.optJSONArray("skus");
                    if (skus != null && skus.length() > 0) {
                        // Caps the loop at 20, the count requested in buildParams: for 35 skus
                        // only the first 20 are read, and for 7 skus all 7 are read.
                        int count = skus.length() < 20 ? skus.length() : 20;
                        JSONObject product;
                        for (int i = 0; i < count; i++) {
                            product = skus.optJSONObject(i);
                            // Non-object entries are skipped and not replaced, so the list can
                            // hold fewer than count models.
                            if (product == null)
                                continue;
                            FindRecommendModel at = new FindRecommendModel(product, "");
                            at.setHandwork(product.optString("handwork"));
                            JSONObject dis = product.optJSONObject("displayJson");
                            // Without displayJson or a non-empty product array, the model is added
                            // without its product and vendor codes being set here.
                            if (dis != null) {
                                JSONArray properties = dis.optJSONArray("product");
                                if (properties != null && properties.length() > 0) {
                                    JSONObject itemPro = properties.optJSONObject(0);
                                    if (itemPro != null) {
                                        at.setProductCode(itemPro.optString("productCode"));
                                        at.setVenderCode(itemPro.optString("venderCode"));
                                    }
                                }
                            }
                            recommends.add(at);
                        }
                    } else {
                        // An accepted resCode with no skus is reported as empty data, not as an
                        // error.
                        reportEmptyData("mf-contenttuijian-2_empty");
                        return new BasicNetResult(false, null);
                    }
                    // The list can be empty if no sku entry was an object.
                    return new BasicNetResult(true, recommends);
                }
            }
        }
        // Reached when sugGoods is missing, its first entry is not an object, or its resCode is
        // neither "01" nor "03".
        reportError("mf-contenttuijian-2_error", StatisticUtil.getStringById(R.string.cmuty_collect_error_recommend_error));
        return new BasicNetResult(false, null);
    }

    public void setParams(String sceneIds, String cityId, String clientCode, String userCode) {
        this.sceneIds = sceneIds;
        this.cityId = cityId;
        this.clientCode = clientCode;
        this.userCode = userCode;
    }

    @Override
    public String buildUrl() {

        return new StringBuilder().append(SuningUrl.TUIJIAN_SUNING_COM).append("recommend-portal/dyBase.jsonp").toString();
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sceneIds", sceneIds));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("count", "20"));
        params.add(new BasicNameValuePair("flag", "1"));
        params.add(new BasicNameValuePair("c", clientCode));
        params.add(new BasicNameValuePair("u", userCode));
        return params;
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_find_recommend);
    }

    @Override
    protected String getActivityName(){
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
