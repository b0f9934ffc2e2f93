/*
 * Requests theme club recommendations and keeps them only when each club comes with enough
 * products. setParams must be called first, because buildParams sends its four values.
 * parseResponse reads the first entry of sugGoods, accepts resCode "01" or "03", and passes that
 * entry's skus array to parseThemeClubs, which calls parseProducts once per club. Failures are
 * reported under one of two keys and returned as failed results carrying null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.ProductModel;
import com.mivaro.mobile.ebuy.community.evaluate.model.ThemeClubModel;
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

public class ThemeClubRecommendRequest extends TrackedEvaluateRequest {
    private String sceneIds;
    private String cityId;
    private String channel;
    private String userCode;

    @Override
    protected String getStatisticsPageName() {
        return "apppjwc_zttj";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys";
    }

    // Returns the list only once four theme clubs with at least three products each were found, otherwise null.
    private ArrayList<ThemeClubModel> parseThemeClubs(JSONArray jsonArray) {
        ArrayList<ThemeClubModel> result = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }

        // Clubs are taken in array order, and a club with fewer than three usable products is
        // skipped. The loop returns as soon as the fourth club is added. For example, if only the
        // entries at indexes 0, 1, 3 and 4 qualify, it returns after index 4 and never reads later
        // entries.
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            JSONObject themeObject = jsonArray.optJSONObject(i);
            String isHwg = themeObject.optString("isHwg");
            ThemeClubModel themeClub = new ThemeClubModel(themeObject);
            JSONArray productInfos = themeObject.optJSONArray("list");
            List<ProductModel> products;
            // Only an isHwg value of "1" marks the club and switches product parsing to the
            // field-by-field mapping.
            if (!TextUtils.isEmpty(isHwg) && "1".equals(isHwg)) {
                themeClub.setIsHwg(isHwg);
                products = parseProducts(productInfos, true);
            } else {
                products = parseProducts(productInfos, false);
            }
            if (products != null && products.size() >= 3) {
                themeClub.setProductList(products);
                result.add(themeClub);
            } else {
                continue;
            }
            if (result.size() == 4) {
                return result;
            }
        }
        return null;
    }

    /**
     * Builds the products for one club's list. Entries that are not objects are skipped, as is any
     * product without both a product code and a vendor id. A null or empty array gives an empty
     * list.
     */
    private List<ProductModel> parseProducts(JSONArray array, boolean isHwg) {
        List<ProductModel> products = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int j = 0, sum = array.length(); j < sum; j++) {
                JSONObject productObject = array.optJSONObject(j);
                if (productObject == null) {
                    continue;
                }
                // Flagged entries carry their codes under sugGoodsCode and supplierCode, so they
                // are mapped field by field instead of through the JSON constructor. picVersion is
                // copied even when it is empty.
                if (isHwg) {
                    ProductModel product = new ProductModel();
                    String productCode = productObject.optString("sugGoodsCode");
                    String vendorId = productObject.optString("supplierCode");
                    String picVersion = productObject.optString("picVersion");
                    if (!TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(vendorId)) {
                        product.setProductCode(productCode);
                        product.setVendorId(vendorId);
                        product.setPicVersion(picVersion);
                        products.add(product);
                    }
                } else {
                    ProductModel product = new ProductModel(productObject);
                    if (!TextUtils.isEmpty(product.getProductCode()) && !TextUtils.isEmpty(product.getVendorId())) {
                        products.add(product);
                    }
                }
            }
        }
        return products;
    }


    /**
     * All four values are stored as given, null included, and later sent unchanged by buildParams.
     */
    public void setParams(String sceneIds, String cityId, String channel, String userCode) {
        this.sceneIds = sceneIds;
        this.cityId = cityId;
        this.channel = channel;
        this.userCode = userCode;
    }

    @Override
    public int getMethodType() {
        return 0;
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
        // The count sent is fixed at 10. The channel and user code go out under the short keys c
        // and u.
        params.add(new BasicNameValuePair("count", "10"));
        params.add(new BasicNameValuePair("c", channel));
        params.add(new BasicNameValuePair("u", userCode));
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        JSONArray responseArr = json.optJSONArray("sugGoods");
        if (responseArr != null) {
            // Only the first element of sugGoods is examined.
            JSONObject goodsObj = responseArr.optJSONObject(0);
            if (goodsObj != null) {
                String resCode = goodsObj.optString("resCode", "");
                // Any resCode other than "01" or "03" is a failure, including a missing one, which
                // reads as empty text.
                if (!("01".equals(resCode) || "03".equals(resCode))) {
                    reportError("review-pjwc-20050", buildErrorCode(resCode, getResString(R.string.cmuty_collect_error_recommend_error)));
                    return new BasicNetResult(false, null);
                }
                ArrayList<ThemeClubModel> result = new ArrayList<>();
                JSONArray skuArray = goodsObj.optJSONArray("skus");
                if (skuArray != null && skuArray.length() > 0) {
                    // The success result can carry null when fewer than four clubs qualify, so
                    // callers should check the payload as well as the success flag.
                    result = parseThemeClubs(skuArray);
                    return new BasicNetResult(true, result);
                } else {
                    reportError("review-pjwc-20049", getResString(R.string.cmuty_eva_err_norecommend_zttj));
                    return new BasicNetResult(false, null);
                }
            }
        }
        // Reached when sugGoods is absent or its first element is not an object.
        reportError("review-pjwc-20050", getResString(R.string.cmuty_collect_error_recommend_error));
        return new BasicNetResult(false, null);
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
