/*
 * Builds a paged category request, turns the JSON reply into a CateBean and reports it as a
 * BasicNetResult. The SuningJsonTask base takes the address from getUrl, then passes the reply
 * JSON to onNetResponse or a failure to onNetErrorResponse. While parsing, entries of the
 * "cateAds" array are spliced into the enrolls list at fixed positions chosen by the page number.
 * Only the first entry of each of the other ad arrays is kept.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.util.PinbuyHomeParseHelper;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * parse json data bean
 *
 */
public class WishCateDetailTask extends SuningJsonTask {
    /**
     * Category id, sent in the URL as cateId.
     */
    private int mCode;
    /**
     * Page number, used in the URL and to pick ad slots while parsing; only pages 1 and 2 get
     * cateAds inserted.
     */
    private int mPage;

    public WishCateDetailTask(int cateId, int currentPage) {
        mCode = cateId;
        mPage = currentPage;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // cateId and page are turned into Strings first so MessageFormat does not add grouping
        // separators (12345 would become "12,345").
        return MessageFormat.format("{0}api/pgs/cateView.do?version=8&cateId={1}&page={2}&size=20"
                , SuningUrl.PGUA_SUNING_COM, mCode + "", mPage + "");
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(final JSONObject jsonObject) {
        CateBean cateBean = parseCateBean(jsonObject);
        if (cateBean != null) {
            return new BasicNetResult(true, cateBean);
        } else {
            return new BasicNetResult(false);
        }
    }

    /**
     * Always builds and returns a new CateBean. Absent keys leave its fields unset, because
     * optJSONObject and optJSONArray give null for them.
     */
    private CateBean parseCateBean(final JSONObject o) {
        CateBean cateBean = new CateBean();
        HomeBean.EnrollsData enrollsData = PinbuyHomeParseHelper.parseEnrollsData(o.optJSONObject("enrolls"));
        List<HomeBean.EnrollsBean> enrolls = enrollsData.getEnrollsBeen();
        List<AdsLanjie> lanjieList = PinbuyHomeParseHelper.parseInterceptAds(o.optJSONArray("cateAds"));
        List<AdsLanjie> yaoxinAds2011List = PinbuyHomeParseHelper.parseInterceptAds(o.optJSONArray("yaoxinAds2011"));
        List<AdsLanjie> assisAdsList = PinbuyHomeParseHelper.parseInterceptAds(o.optJSONArray("assisAds"));
        String assisRule = o.optString("assisRule");
        // optLong gives 0 when the key is absent, and that 0 is stored as is.
        long currentTimeMillis = o.optLong("currentTimeMillis");
        if (enrolls != null && lanjieList != null) {
            // Page 1 takes cateAds 0 and 1 and page 2 takes cateAds 2, so no ad is shown on both
            // pages.
            if (mPage == 1) {
                // Needs at least 3 enrolls and 1 ad; the ad becomes index 3, the fourth row.
                if (enrolls.size() >= 3 && lanjieList.size() > 0) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    enrollsBean.setAdLanjie(lanjieList.get(0));
                    enrolls.add(3, enrollsBean);
                }
                // This size check sees the list after the first insert. With 7 enrolls, the insert
                // at 3 makes 8 items, so the second ad still goes in at index 8, the end.
                if (enrolls.size() >= 8 && lanjieList.size() > 1) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    enrollsBean.setAdLanjie(lanjieList.get(1));
                    enrolls.add(8, enrollsBean);
                }
            } else if (mPage == 2) {
                // Needs at least 6 enrolls and 3 ads; the ad lands at index 6, after the sixth
                // item.
                if (enrolls.size() >= 6 && lanjieList.size() > 2) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    enrollsBean.setAdLanjie(lanjieList.get(2));
                    enrolls.add(6, enrollsBean);
                }
            }
        }
        if (yaoxinAds2011List != null && yaoxinAds2011List.size() > 0) {
            cateBean.setYaoxinAds2011(yaoxinAds2011List.get(0));
        }

        if (assisAdsList != null && assisAdsList.size() > 0) {
            cateBean.setAssisAds(assisAdsList.get(0));
        }

        // optString gives an empty string for an absent key, which this check skips.
        if (!TextUtils.isEmpty(assisRule)) {
            cateBean.setAssisRule(assisRule);
        }

        cateBean.setCurrentTimeMillis(currentTimeMillis);
        // Stores the enrolls data read at the start of this method.
        cateBean.setEnrollsData(enrollsData);
        cateBean.setCategoriesBeen(PinbuyHomeParseHelper.parseCategoriesBean(o.optJSONArray("categories")));
        return cateBean;
    }

    @Override
    public SuningNetResult onNetErrorResponse(final SuningNetError error) {
        // The failure result carries the error's message.
        return new BasicNetResult(false, error.getMessage());
    }

}
