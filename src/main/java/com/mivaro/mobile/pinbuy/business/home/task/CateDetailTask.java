/*
 * Requests one page of a category's group-buy enrolls from cateView.do and builds a CateBean from
 * the enrolls, categories and three ad arrays. Ads from cateAds are inserted into the enrolls list
 * at page-dependent slots. The first entry of yaoxinAds2011 is kept as a single ad, and the ads
 * array is stored only when non-empty. The constructor fixes every request value, including the
 * channel flag that separates the group-buy app from other callers.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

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

/**
 * 选购拼团  大卖场接口请求
 */
public class CateDetailTask extends SuningJsonTask {

    private int mCode;
    private int mPage;
    private String mCityID;
    private boolean mIsPinBuyAPP;

    public CateDetailTask(boolean isPinBuyAPP, int code, int page, String cityId) {
        this.mCode = code;
        this.mPage = page;
        this.mCityID = cityId;
        this.mIsPinBuyAPP = isPinBuyAPP;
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
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version", "12"));
        params.add(new BasicNameValuePair("cateId", Integer.toString(mCode)));
        params.add(new BasicNameValuePair("page", Integer.toString(mPage)));
        params.add(new BasicNameValuePair("size", "10"));
        params.add(new BasicNameValuePair("cityId", mCityID));
        // The channel is "4" for the group-buy app and "1" otherwise.
        if (mIsPinBuyAPP) {
            params.add(new BasicNameValuePair("channel", "4"));
        } else {
            params.add(new BasicNameValuePair("channel", "1"));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        CateBean cateBean = parseCateBean(jsonObject);
        if (cateBean != null) {
            // parseCateBean never returns null, so this branch reports success whenever parsing
            // completes.
            result = new BasicNetResult(true, cateBean);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    private CateBean parseCateBean(JSONObject jsonObject) {
        CateBean cateBean = new CateBean();

        // Ads are inserted into the list returned by getEnrollsBeen and no setter is called on it
        // afterward, so the placement reaches enrollsData only through that same list.
        HomeBean.EnrollsData enrollsData = PinbuyHomeParseHelper.parseEnrollsData(jsonObject.optJSONObject("enrolls"));
        List<HomeBean.EnrollsBean> enrollsBeanList = enrollsData.getEnrollsBeen();
        List<AdsLanjie> adsBeanList = PinbuyHomeParseHelper.parseInterceptAds(jsonObject.optJSONArray("cateAds"));

        List<AdsLanjie> yaoxinAdsList = PinbuyHomeParseHelper.parseInterceptAds(jsonObject.optJSONArray("yaoxinAds2011"));
        List<AdsLanjie> adsList = PinbuyHomeParseHelper.parseInterceptAds(jsonObject.optJSONArray("ads"));
        if (enrollsBeanList != null && adsBeanList != null) {
            // The slots match CateDetailRecDataTask.insertAds: on page 1, ad 0 goes at index 3,
            // then ad 1 at index 8 once the list, counting ad 0, has 8 items. On page 2, ad 2 goes
            // at index 6. With exactly 3 enrolls on page 1, ad 0 is appended at the end.
            if (mPage == 1) {
                if (enrollsBeanList.size() >= 3 && adsBeanList.size() > 0) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    AdsLanjie adsBean = adsBeanList.get(0);
                    enrollsBean.setAdLanjie(adsBean);
                    enrollsBeanList.add(3, enrollsBean);
                }
                if (enrollsBeanList.size() >= 8 && adsBeanList.size() > 1) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    AdsLanjie adsBean = adsBeanList.get(1);
                    enrollsBean.setAdLanjie(adsBean);
                    enrollsBeanList.add(8, enrollsBean);
                }
            } else if (mPage == 2) {
                if (enrollsBeanList.size() >= 6 && adsBeanList.size() > 2) {
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                    AdsLanjie adsBean = adsBeanList.get(2);
                    enrollsBean.setAdLanjie(adsBean);
                    enrollsBeanList.add(6, enrollsBean);
                }
            }
        }
        // Only the first yaoxin ad is kept; any further entries are dropped.
        if (yaoxinAdsList != null && yaoxinAdsList.size() > 0) {
            cateBean.setYaoxinAds2011(yaoxinAdsList.get(0));
        }
        // An empty or null ads list leaves cateBean.ads as CateBean initialises it.
        if (adsList != null && adsList.size() > 0)
            cateBean.ads = adsList;
        cateBean.setEnrollsData(enrollsData);


        cateBean.setCategoriesBeen(PinbuyHomeParseHelper.parseCategoriesBean(jsonObject.optJSONArray("categories")));

        return cateBean;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningNetResult result;
        result = new BasicNetResult(false, error.getMessage());
        return result;
    }
}
