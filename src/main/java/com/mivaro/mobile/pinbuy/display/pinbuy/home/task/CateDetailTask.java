/*
 * Requests one page of a category's product list, then parses the enrolls list, the categories and
 * two ad arrays from the JSON reply. On pages 1 and 2, up to three cateAds entries are spliced
 * into the enrolls list at fixed positions, and only the first yaoxinAds2011 entry is kept. A
 * reply becomes a successful result carrying the CateBean, and a network error becomes a failed
 * result with its message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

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

public class CateDetailTask extends SuningJsonTask {
    private int mCode;
    private int mPage;

    /**
     * cate becomes the cateId query value; page selects which ads are spliced in during parsing.
     */
    public CateDetailTask(int cate, int page) {
        this.mCode = cate;
        this.mPage = page;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // mCode + "" and mPage + "" stop MessageFormat from adding digit grouping (1234 would
        // become "1,234").
        // Example: category 12, page 1 gives
        // "...api/pgs/cateView.do?version=8&cateId=12&page=1&size=10".
        String s = MessageFormat.format("{0}api/pgs/cateView.do?version=8&cateId={1}&page={2}&size=10",
                SuningUrl.PGUA_SUNING_COM, mCode + "", mPage + "");
        return s;
    }

    /**
     * No body is sent; all parameters travel in the URL query.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        CateBean cateBean = parseCateBean(response);
        return cateBean != null ? new BasicNetResult(true, cateBean) : new BasicNetResult(false);
    }

    private CateBean parseCateBean(JSONObject response) {
        //解析
        CateBean cateBean = new CateBean();
        JSONObject enrollsObj = response.optJSONObject("enrolls");
        HomeBean.EnrollsData enrollsData = PinbuyHomeParseHelper.parseEnrollsData(enrollsObj);
        List<HomeBean.EnrollsBean> objects = enrollsData.getEnrollsBeen();
        List<AdsLanjie> adsLanjies = PinbuyHomeParseHelper.parseInterceptAds(response.optJSONArray("cateAds"));
        List<AdsLanjie> yaoxinAds2011 = PinbuyHomeParseHelper.parseInterceptAds(response.optJSONArray("yaoxinAds2011"));
        //cateads 广告插入到 list 里面
        if (objects != null && adsLanjies != null) {
            // Each size check keeps add(index, ...) within bounds, since index may equal size. For
            // 10 products on page 1, the first ad goes to index 3 after three products, making 11
            // items; the second goes to index 8, so four more products sit between the two ads.
            if (mPage == 1) {
                if (objects.size() >= 3 && adsLanjies.size() > 0) {//增加第一条广告
                    HomeBean.EnrollsBean enrollsBean2 = new HomeBean.EnrollsBean();
                    enrollsBean2.setAdLanjie(adsLanjies.get(0));
                    objects.add(3, enrollsBean2);
                }

                if (objects.size() >= 8 && adsLanjies.size() > 1) {//增加第二条广告
                    HomeBean.EnrollsBean enrollsBean2 = new HomeBean.EnrollsBean();
                    enrollsBean2.setAdLanjie(adsLanjies.get(1));
                    objects.add(8, enrollsBean2);
                }
            } else if (mPage == 2) {
                if (objects.size() >= 6 && adsLanjies.size() > 2) {//增加第三条广告
                    HomeBean.EnrollsBean enrollsBean2 = new HomeBean.EnrollsBean();
                    enrollsBean2.setAdLanjie(adsLanjies.get(2));
                    objects.add(6, enrollsBean2);
                }
            }
        }

        // Only the first yaoxinAds2011 ad is stored; extra entries are dropped.
        if (yaoxinAds2011 != null && yaoxinAds2011.size() > 0) {
            cateBean.setYaoxinAds2011(yaoxinAds2011.get(0));
        }
        cateBean.setEnrollsData(enrollsData);
        cateBean.setCategoriesBeen(PinbuyHomeParseHelper.parseCategoriesBean(response.optJSONArray("categories")));

        return cateBean;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure result carries the error's message instead of data.
        return new BasicNetResult(false, error.getMessage());
    }
}
