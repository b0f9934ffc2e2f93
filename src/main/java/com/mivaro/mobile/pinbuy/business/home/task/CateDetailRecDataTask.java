/*
 * Requests a category page with recommended goods from cateViewNew.do and parses the reply into a
 * CateBean holding categories, recommended categories and a "guess you like" goods list. Goods
 * from recommendGoods.skus become EnrollsBean items, and intercept ads from cateAds are spliced
 * into that list at fixed slots on pages 1 and 2. The constructor sets category, page and city,
 * while setHomeRecParams supplies the remaining request fields and should be called before
 * getRequestBody. mPage is read both as a request parameter and to choose the ad slots.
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
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.mobile.pinbuy.business.home.util.PinbuyHomeParseHelper;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取更多拼团大卖场 推荐数据
 */
public class CateDetailRecDataTask extends SuningJsonTask {

    /**
     * Sent as cateId; mCategoryCode below is sent separately as categoryCode.
     */
    private int mCode;
    private int mPage;
    private String mCityID;
    private String mDistrictCode;
    private String mCustNum;
    private String mDeviceID;
    private int mCategoryCode;
    private int mMaxRowNum;


    public CateDetailRecDataTask(int code, int page, String cityId) {
        this.mCode = code;
        this.mPage = page;
        this.mCityID = cityId;
    }

    public void setHomeRecParams(String districtCode, String custNum, String deviceID, int categoryCode, int maxRowNum) {
        this.mDistrictCode = districtCode;
        this.mCustNum = custNum;
        this.mDeviceID = deviceID;
        this.mCategoryCode = categoryCode;
        this.mMaxRowNum = maxRowNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/cateViewNew.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version", "12"));
        params.add(new BasicNameValuePair("cateId", Integer.toString(mCode)));
        params.add(new BasicNameValuePair("page", Integer.toString(mPage)));
        params.add(new BasicNameValuePair("size", "10"));
        params.add(new BasicNameValuePair("cityId", mCityID));
        params.add(new BasicNameValuePair("channel", "1"));

        params.add(new BasicNameValuePair("districtCode", mDistrictCode));
        params.add(new BasicNameValuePair("custNum", mCustNum));
        params.add(new BasicNameValuePair("sid", mDeviceID));
        params.add(new BasicNameValuePair("pictureType", "0"));
        params.add(new BasicNameValuePair("pictureLocation", "1"));

        // These two ints stay 0 if setHomeRecParams was never called, so "0" is sent.
        params.add(new BasicNameValuePair("maxRowNum", Integer.toString(mMaxRowNum)));
        params.add(new BasicNameValuePair("categoryCode", Integer.toString(mCategoryCode)));
        params.add(new BasicNameValuePair("channelCode", "2"));
        params.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        // parseCateBean always builds a new CateBean rather than returning null, so success is
        // reported whenever it completes.
        CateBean cateBean = parseCateBean(jsonObject);
        if (cateBean != null) {
            result = new BasicNetResult(true, cateBean);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    private CateBean parseCateBean(JSONObject jsonObject) {
        CateBean cateBean = new CateBean();

        // The categories array is read with optJSONArray, so a missing key passes null to the
        // helper.
        cateBean.setCategoriesBeen(PinbuyHomeParseHelper.parseCategoriesBean(jsonObject.optJSONArray("categories")));

        if (jsonObject.has("recommendCategories")) {
            JSONObject recGoodsJson = jsonObject.optJSONObject("recommendCategories");
            if (recGoodsJson != null) {
                cateBean.recommendCategories = SystemUtils.parseJsonToObject(
                        recGoodsJson.toString(), HomeBean.HomePageRecommendCates.class);
            }
        }

        // The ads are parsed before the goods so that insertAds can splice them into the goods
        // list.
        List<AdsLanjie> adsBeanList = PinbuyHomeParseHelper.parseInterceptAds(jsonObject.optJSONArray("cateAds"));

        // 猜你喜欢的商品
        JSONObject recommendGoodsJson = null;
        if (jsonObject.has("recommendGoods")) {
            recommendGoodsJson = jsonObject.optJSONObject("recommendGoods");
        }
        // resCode defaults to "" and maxRowNum to 0 when absent. Only resCode "01" produces an
        // enrolls list; other codes still store recData, but with no goods.
        if (recommendGoodsJson != null) {
            String resCode = "";
            if (recommendGoodsJson.has("resCode")) {
                resCode = recommendGoodsJson.optString("resCode");
            }
            HomeRecData recData = new HomeRecData();
            recData.resCode = resCode;
            recData.maxRowNum = recommendGoodsJson.optInt("maxRowNum");
            if ("01".equals(resCode)) {
                HomeBean.EnrollsData enrollsData = new HomeBean.EnrollsData();
                JSONArray skusArray = recommendGoodsJson.optJSONArray("skus");
                List<HomeBean.EnrollsBean> sugGoodsList = parseSugGoods(skusArray);
                enrollsData.setEnrollsBeen(sugGoodsList);
                // realCount is taken before insertAds runs, so it counts goods only: 10 skus plus
                // 2 ads on page 1 give a list of 12 but realCount 10.
                enrollsData.setRealCount(sugGoodsList.size());

                // insertAds adds ad entries to sugGoodsList in place.
                insertAds(sugGoodsList, adsBeanList);
                cateBean.setEnrollsData(enrollsData);
            }
            cateBean.recommendGoods = recData;
        }

        return cateBean;
    }

    /**
     * Page 1 puts ad 0 at index 3 when the list has at least 3 items, then ad 1 at index 8 when
     * the list, now including ad 0, has at least 8 items. Page 2 puts ad 2 at index 6 when it has
     * at least 6. Other pages get no ads. Because add(n) accepts n equal to size, 7 goods on page
     * 1 become 8 after ad 0 and ad 1 is appended at the end. A null list or null ad list leaves
     * everything untouched.
     */
    private void insertAds(List<HomeBean.EnrollsBean> list, List<AdsLanjie> adList) {
        if (list == null || adList == null) {
            return;
        }
        if (mPage == 1) {
            if (list.size() >= 3 && adList.size() > 0) {
                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                AdsLanjie adsLanjie = adList.get(0);
                enrollsBean.setAdLanjie(adsLanjie);
                list.add(3, enrollsBean);
            }
            if (list.size() >= 8 && adList.size() > 1) {
                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                AdsLanjie adsLanjie = adList.get(1);
                enrollsBean.setAdLanjie(adsLanjie);
                list.add(8, enrollsBean);
            }
        } else if (mPage == 2) {
            // Page 2 uses the third ad, so the cateAds array must hold at least three entries for
            // this slot to fill.
            if (list.size() >= 6 && adList.size() > 2) {
                HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();
                AdsLanjie adsLanjie = adList.get(2);
                enrollsBean.setAdLanjie(adsLanjie);
                list.add(6, enrollsBean);
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningNetResult result;
        // The error's message becomes the failure data, unlike the empty string used by
        // CancelOrDelOrderTask.
        result = new BasicNetResult(false, error.getMessage());
        return result;
    }

    /**
     * 解析大卖场猜你喜欢的商品数据
     */
    private List<HomeBean.EnrollsBean> parseSugGoods(JSONArray skusArray) {
        // Returns an empty list for a null or empty array, so callers can always read size().
        List<HomeBean.EnrollsBean> listBeans = new ArrayList<HomeBean.EnrollsBean>();
        if (skusArray != null && skusArray.length() > 0) {
            int count = skusArray.length();
            HomeBean.EnrollsBean enrollsBean;
            for (int i = 0; i < count; i++) {
                JSONObject object = skusArray.optJSONObject(i);
                enrollsBean = new HomeBean.EnrollsBean();

                JSONObject sugGoodsJson = object.optJSONObject("extAttr");
                // A sku without an extAttr object is skipped entirely, so the result can be
                // shorter than the array.
                if (sugGoodsJson != null) {
                    String origin = "";
                    if (sugGoodsJson.has("orign")) {
                        origin = sugGoodsJson.optString("orign");
                    }
                    enrollsBean.setOrigin(origin);

                    // Fields read from extAttr fall back to defaults when absent: pgNum 2, cateId
                    // 0, amount 1, activityType 1, and "" for the strings. The value of "orign" is
                    // read under that spelling.
                    int pgNum = 2;
                    if (sugGoodsJson.has("pgNum")) {
                        pgNum = sugGoodsJson.optInt("pgNum");
                    }
                    enrollsBean.setMemberNum(pgNum);

                    int cateId = 0;
                    if (sugGoodsJson.has("cateId")) {
                        cateId = sugGoodsJson.optInt("cateId");
                    }
                    enrollsBean.setCateId(cateId);

                    int amount = 1;
                    if (sugGoodsJson.has("amount")) {
                        amount = sugGoodsJson.optInt("amount");
                    }
                    enrollsBean.setMinAmount(amount);

                    int type = 1;
                    if (sugGoodsJson.has("activityType")) {
                        type = sugGoodsJson.optInt("activityType");
                    }
                    enrollsBean.setActType(type);

                    String enrollCode = "";
                    if (sugGoodsJson.has("activityId")) {
                        enrollCode = sugGoodsJson.optString("activityId");
                    }
                    enrollsBean.setActId(enrollCode);

                    String itemDesc = "";
                    if (sugGoodsJson.has("gdsDesc")) {
                        itemDesc = sugGoodsJson.optString("gdsDesc");
                    }
                    enrollsBean.setItemDesc(itemDesc);

                    // Name, product code, shop code, price and handwork are read from the sku
                    // object itself, not from extAttr.
                    String itemName = "";
                    if (object.has("gdsName")) {
                        itemName = object.optString("gdsName");
                    }
                    enrollsBean.setItemName(itemName);

                    String productCode = "";
                    if (object.has("gdsCode")) {
                        productCode = object.optString("gdsCode");
                    }
                    enrollsBean.setProductCode(productCode);

                    String venderCode = "";
                    if (object.has("shopCode")) {
                        venderCode = object.optString("shopCode");
                    }
                    enrollsBean.setVenderCode(venderCode);
                    double price = 0;
                    if (object.has("pgPrice")) {
                        // Price is 0 when the key is absent; optDouble returns NaN when the key is
                        // present but not numeric.
                        price = object.optDouble("pgPrice");
                    }
                    enrollsBean.setPrice(price);
                    enrollsBean.handwork = object.has("handwork") ? object.optString("handwork") : "";
                    // Every item built here gets sourceFrom 0.
                    enrollsBean.sourceFrom = 0;
                    listBeans.add(enrollsBean);
                }


            }
        }
        return listBeans;
    }
}
