/*
 * Loads one page of a category view. getRequestBody sends the category id, page, city and a
 * channel chosen by the app flag. parseCateBean builds a CateBean from the enrolls list, three ad
 * arrays, the assist rule, the server time and the categories. On pages 1 and 2, ads from
 * "cateAds" are inserted into the enrolls list at fixed positions.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.util.PinbuyHomeParseHelper;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WishCateDetailTask extends SuningJsonTask {

    private int mCode;
    private int mPage;
    private String mCityID;
    private boolean mIsPinBuyAPP;

    /**
     * code is sent as cateId and page as the page number; only pages 1 and 2 decide where ads are
     * inserted.
     */
    public WishCateDetailTask(boolean isPinBuyAPP, int code, int page, String cityID) {
        mCode = code;
        mPage = page;
        mCityID = cityID;
        mIsPinBuyAPP = isPinBuyAPP;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/cateView.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("version", "12"));
        nvps.add(new BasicNameValuePair("cateId", Integer.toString(mCode)));
        nvps.add(new BasicNameValuePair("page", Integer.toString(mPage)));
        // The page size is fixed at 10 items.
        nvps.add(new BasicNameValuePair("size", "10"));
        nvps.add(new BasicNameValuePair("cityId", mCityID));
        // The channel value is 4 when isPinBuyAPP is true and 1 otherwise.
        if (mIsPinBuyAPP) {
            nvps.add(new BasicNameValuePair("channel", "4"));
        } else {
            nvps.add(new BasicNameValuePair("channel", "1"));
        }
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        CateBean cateBean = parseCateBean(json);
        if (cateBean != null) {
            return new BasicNetResult(true, cateBean);
        } else {
            return new BasicNetResult(false);
        }
    }

    private CateBean parseCateBean(JSONObject json) {
        CateBean cateBean = new CateBean();
        HomeBean.EnrollsData enrollsData = PinbuyHomeParseHelper.parseEnrollsData(json.optJSONObject("enrolls"));
        // Ads are inserted into this list below, and enrollsData is stored on the bean afterwards.
        List<HomeBean.EnrollsBean> enrollsBeen = enrollsData.getEnrollsBeen();
        List<AdsLanjie> cateAdsLanjieList = PinbuyHomeParseHelper.parseInterceptAds(json.optJSONArray("cateAds"));
        List<AdsLanjie> yaoxinAds2011List = PinbuyHomeParseHelper.parseInterceptAds(json.optJSONArray("yaoxinAds2011"));
        List<AdsLanjie> assisAdsList = PinbuyHomeParseHelper.parseInterceptAds(json.optJSONArray("assisAds"));
        String assisRule = json.optString("assisRule");
        long currentTimeMillis = json.optLong("currentTimeMillis");
        //广告位插到活动位中
        if (enrollsBeen != null && cateAdsLanjieList != null) {
            if (mPage == 1) {
                // On page 1 the first ad goes at index 3 when at least 3 enrolls exist, so it
                // follows the first three.
                if (enrollsBeen.size() >= 3 && cateAdsLanjieList.size() > 0) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    enrollsBean.setAdLanjie(cateAdsLanjieList.get(0));
                    enrollsBeen.add(3, enrollsBean);
                }
                // This check runs after the first insert, so the size counts that ad: 10 enrolls
                // become 11, then the second ad lands at index 8, giving 12 items with ads at 3
                // and 8.
                if (enrollsBeen.size() >= 8 && cateAdsLanjieList.size() > 1) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    enrollsBean.setAdLanjie(cateAdsLanjieList.get(1));
                    enrollsBeen.add(8, enrollsBean);
                }
            } else if (mPage == 2) {
                // Page 2 uses only the third ad, at index 6; other pages get no inserted ads.
                if (enrollsBeen.size() >= 6 && cateAdsLanjieList.size() > 2) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    enrollsBean.setAdLanjie(cateAdsLanjieList.get(2));
                    enrollsBeen.add(6, enrollsBean);
                }
            }
        }
        //广告位
        if (yaoxinAds2011List != null && yaoxinAds2011List.size() > 0) {
            // Only the first ad of each of these arrays is kept.
            cateBean.setYaoxinAds2011(yaoxinAds2011List.get(0));
        }
        if (assisAdsList != null && assisAdsList.size() > 0) {
            cateBean.setAssisAds(assisAdsList.get(0));
        }
        // An empty rule leaves the bean's assisRule unset.
        if (!TextUtils.isEmpty(assisRule)) {
            cateBean.setAssisRule(assisRule);
        }
        // optLong gives 0 when currentTimeMillis is absent.
        cateBean.setCurrentTimeMillis(currentTimeMillis);
        cateBean.setEnrollsData(enrollsData);
        cateBean.setCategoriesBeen(PinbuyHomeParseHelper.parseCategoriesBean(json.optJSONArray("categories")));
        return cateBean;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors fail with the error message.
        return new BasicNetResult(false, error.getMessage());
    }
}
