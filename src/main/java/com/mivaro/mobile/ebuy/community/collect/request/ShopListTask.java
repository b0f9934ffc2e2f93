/*
 * Loads one page of favorite shops for a tab such as "all", "new", "coupon" or "activity".
 * Parameters come either from a ShopListParams set through setParams or from the loose fields set
 * through setQuery. A non-null ShopListParams wins both in buildParams and in getErrorKey. On a
 * returnCode of "0", parseResponse calls reportElapsed and wraps favoriteCount and the
 * shopInfoList entries, as StoreModel objects, in a CollectInfo. Other codes are reported under
 * the tab's error key and give a result built with -1.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.CollectInfo;
import com.mivaro.mobile.ebuy.community.collect.model.StoreModel;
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
 * 全部店铺
 */
public class ShopListTask extends BaseCollectTask {

    /**
     * One error key per tab, chosen in getErrorKey.
     */
    private static final String ERROR_ALL = "mf-productshopdetail-2_errorall";
    private static final String ERROR_NEW = "mf-productshopdetail-2_errornew";
    private static final String ERROR_COUPON = "mf-productshopdetail-2_errorcoupon";
    private static final String ERROR_ACTIVITY = "mf-productshopdetail-2_erroractivity";
    /**
     * These four query fields are read only while params is null.
     */
    private String tab;
    private String filter;
    private int pageNumber;
    private int pageSize;
    /**
     * When non-null, takes precedence over the four loose fields above.
     */
    private ShopListParams params;


    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(false, error);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject vo) {
        String code = vo.optString("returnCode");
        String msg = vo.optString("returnMsg");
        BasicNetResult result;
        if (code != null && "0".equals(code)) {
            reportElapsed();
            JSONArray shopList = vo.optJSONArray("shopInfoList");
            List<StoreModel> stores = new ArrayList<>();
            if (shopList != null && shopList.length() > 0) {
                CollectInfo ci = new CollectInfo();
                // optInt yields 0 when favoriteCount is absent.
                ci.setFavoriteCount(vo.optInt("favoriteCount"));
                int len = shopList.length();
                StoreModel store;
                for (int i = 0; i < len; i++) {
                    // Every index produces a StoreModel, even where the entry is not an object and
                    // optJSONObject gives null.
                    store = new StoreModel(shopList.optJSONObject(i));
                    stores.add(store);
                }
                ci.setStoreInfo(stores);
                result = new BasicNetResult(true, ci);
            } else {
                // An empty or missing shop list still counts as success, with no stores and the
                // count taken from the response.
                CollectInfo ci = new CollectInfo();
                ci.setFavoriteCount(vo.optInt("favoriteCount"));
                ci.setStoreInfo(stores);
                result = new BasicNetResult(true, ci);
            }
        } else {
            reportError(getErrorKey(), joinErrorCode(code, msg));
            // Network failures keep their error object, but a rejected response gives a bare -1
            // result.
            result = new BasicNetResult(-1, "");
        }
        return result;
    }

    public void setParams(ShopListParams params) {
        this.params = params;
    }

    /**
     * The third argument is stored as the page number and sent as "pn".
     */
    public void setQuery(String tab, String filter, int toEndDay, int pageSize) {
        this.tab = tab;
        this.filter = filter;
        this.pageNumber = toEndDay;
        this.pageSize = pageSize;
    }

    @Override
    public String buildUrl() {

        return new StringBuilder().append(SuningUrl.FAVORITE_SUNING_COM).append("favorite/api/shop/list.do").toString();

    }

    @Override
    public List<NameValuePair> buildParams() {
        // Both branches send the same five keys; only the source of the values differs, and unset
        // numbers are sent as "0".
        List<NameValuePair> params = null;
        if (null != this.params) {
            params = new ArrayList<>();
            params.add(new BasicNameValuePair("tab", this.params.tab));
            params.add(new BasicNameValuePair("filter", this.params.filter));
            params.add(new BasicNameValuePair("pn", String.valueOf(this.params.pageNumber)));
            params.add(new BasicNameValuePair("ps", String.valueOf(this.params.pageSize)));
            params.add(new BasicNameValuePair("v", "1.0"));
        } else {
            params = new ArrayList<>();
            params.add(new BasicNameValuePair("tab", tab));
            params.add(new BasicNameValuePair("filter", filter));
            params.add(new BasicNameValuePair("pn", String.valueOf(pageNumber)));
            params.add(new BasicNameValuePair("ps", String.valueOf(pageSize)));
            params.add(new BasicNameValuePair("v", "1.0"));
        }

        return params;
    }

    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_shoplist);

    }

    /**
     * Example: with params null and setQuery("coupon", ...), the key is ERROR_COUPON; an unknown
     * or null tab gives "".
     */
    protected String getErrorKey() {
        String tab = "";
        if (null != params)
            tab = params.tab;
        else
            tab = this.tab;
        if (TextUtils.equals("activity", tab)) {
            return ERROR_ACTIVITY;
        } else if (TextUtils.equals("all", tab)) {
            return ERROR_ALL;
        } else if (TextUtils.equals("coupon", tab)) {
            return ERROR_COUPON;
        } else if (TextUtils.equals("new", tab)) {
            return ERROR_NEW;
        } else {
            return "";
        }
    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }

    /**
     * Chainable builder in which each with-method sets one field and returns this; fields left
     * unset stay 0 or null and are sent that way.
     */
    public final static class ShopListParams {
        private int pageSize;
        private int pageNumber;
        private String tab;
        private String filter;

        public int getPageSize() {
            return pageSize;
        }

        public ShopListParams withPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }

        public ShopListParams withTab(String tab) {
            this.tab = tab;
            return this;
        }

        public ShopListParams withPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public ShopListParams withFilter(String filter) {
            this.filter = filter;
            return this;
        }
    }

}
