/*
 * Loads one page of the favorites product list for a chosen tab and reports the start, success or
 * failure to StatisticUtil under a title that depends on the tab. A caller must build a
 * ProductListParams, pass it to setQuery, then call load, which records the start time, opens the
 * statistic and executes the request. getRequestBody, getErrorKey, getTitle and parseResponse all
 * read query.tab, so a query that was never set fails with a NullPointerException. Successful
 * replies are parsed into GoodsCollect items, and for the price and promotion tabs they are also
 * passed through GoodsCollect.filterNoSale.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductListTask extends CollectJsonTask {

    /**
     * Sent as appVersion by this task and also read directly by PriceNoticeTask, so changing it
     * affects both requests.
     */
    protected static final String APP_VERSION = "20180510";

    private final SuningBaseActivity activity;
    private ProductListParams query;

    /**
     * Set from SystemClock.elapsedRealtime in load and subtracted in parseResponse to report the
     * duration; a task executed without load would report the time since boot.
     */
    private long startTime;

    public ProductListTask(SuningBaseActivity activity) {
        super();
        this.activity = activity;
    }

    public SuningNetResult parseResponse(JSONObject vo) {
        SuningNetResult result;
        String code = vo.optString("returnCode");
        String msg = vo.optString("returnMsg");

        // Any code other than "0" is reported with getErrorKey and a "code_msg" detail; for
        // example, code "5" with msg "busy" gives "5_busy".
        if (!"0".equals(code)) {
            StatisticUtil.reportFailWithMessage(getTitle(), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity", getUrl(), getErrorKey(), code + "_" + msg, this);
            result = new BasicNetResult(false);
        } else {
            StatisticUtil.reportSuccess(getTitle(), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity", getUrl(), String.valueOf(SystemClock.elapsedRealtime() - startTime), this);
            List<GoodsCollect> list = GoodsCollect.parse(vo.optJSONArray("productFavoriteAppInfoList"));
            // The list is filtered in place before it is wrapped, only for the price and promotion
            // tabs, and an empty list skips the call.
            if(!list.isEmpty() && ("price".equals(query.tab) || "promotion".equals(query.tab))){
                GoodsCollect.filterNoSale(list);
            }
            result = new BasicNetResult(true, list);
        }
        return result;
    }


    public void load() {
        startTime = SystemClock.elapsedRealtime();
        StatisticUtil.startStatistic(getTitle(), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
        execute();
    }

    public void setQuery(ProductListParams query) {
        this.query = query;
    }

    /**
     * Maps all, promotion and price to their error keys; any other tab, including a null tab,
     * yields an empty string.
     */
    protected String getErrorKey() {
        return "all".equals(query.tab) ? "mf-productall-2_error"
                : "promotion".equals(query.tab) ? "mf-productcutlist-2_error"
                : "price".equals(query.tab) ? "mf-productdownprice-2_error" : "";
    }

    /**
     * Uses the same tab mapping as getErrorKey, resolving one string resource per tab and falling
     * back to an empty title.
     */
    protected String getTitle() {
        return "all".equals(query.tab) ? StatisticUtil.getStringById(R.string.cmuty_collect_modulename_allpro)
                : "promotion".equals(query.tab) ? StatisticUtil.getStringById(R.string.cmuty_collect_modulename_promotionpro)
                : "price".equals(query.tab) ? StatisticUtil.getStringById(R.string.cmuty_collect_modulename_pricepro) : "" ;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("lesCityId", Module.getLocationService().getCityPDCode()));
        parameters.add(new BasicNameValuePair("pageSize", String.valueOf(query.pageSize)));
        parameters.add(new BasicNameValuePair("currentPage", String.valueOf(query.currentPage)));
        parameters.add(new BasicNameValuePair("tab", query.tab));
        parameters.add(new BasicNameValuePair("secondTab", query.secondTab));// 二级分类
        // filter is sent only when non-empty, and its default is the empty string, so it is left
        // out unless withFilter supplies text.
        if (!TextUtils.isEmpty(query.filter))
            parameters.add(new BasicNameValuePair("filter", query.filter));
        parameters.add(new BasicNameValuePair("appVersion", APP_VERSION));
        parameters.add(new BasicNameValuePair("priceChannel", "2"));
        return parameters;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FAVORITE_SUNING_COM + "api/product/list.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error);
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    /**
     * Builder-style query holder: each with method changes this instance and returns it for
     * chaining, and the defaults give page 1 with a size of 20 and no tab or second tab.
     */
    public final static class ProductListParams {
        private int currentPage = 1;
        private String tab;
        private String filter = "";
        private int pageSize = 20;
        private String secondTab;

        public ProductListParams() {
            super();
        }

        public int getPageSize() {
            return pageSize;
        }

        public ProductListParams withCurrentPage(int currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public ProductListParams withTab(String tab) {
            this.tab = tab;
            return this;
        }

        public ProductListParams withPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public ProductListParams withSecondTab(String secondTab) {
            this.secondTab = secondTab;
            return this;
        }

        public String getTab() {
            return tab;
        }

        public ProductListParams withFilter(String filter) {
            this.filter = filter;
            return this;
        }
    }
}
