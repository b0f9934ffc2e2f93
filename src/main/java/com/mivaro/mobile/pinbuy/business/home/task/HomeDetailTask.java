/*
 * Requests the pin-buy home channel data and turns the JSON reply into a HomeBean. A caller
 * creates the task and calls setParams, which fills the fields that getRequestBody later sends
 * along with fixed values to the URL from getUrl. A reply goes through onNetResponse to the static
 * parseHome, and a failure goes through onNetErrorResponse; both return a BasicNetResult.
 * parseHome reads the top-level keys one section at a time, filling nested beans itself or through
 * PinbuyHomeParseHelper and SystemUtils. At the end it stores the whole raw reply in SuningSP
 * under CACHE_PIN_HOME_DATA.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HotGoodsBean;
import com.mivaro.mobile.pinbuy.business.home.util.PinbuyHomeParseHelper;
import com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.bean.NewPersonGroupBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDetailTask extends SuningJsonTask {

    /**
     * The request fields below are written only by setParams and read only by getRequestBody, so
     * setParams must run before the request is built; otherwise each string is sent as null and
     * the false flag selects channel "1".
     */
    private boolean mIsPinBuyAPP;
    private String mDistrictCode;
    private String mCityCode;
    private String mDeviceID;
    /**
     * Holds the value passed to setParams as instID; getRequestBody sends it as the custNum
     * parameter.
     */
    private String custNum;
    private String clt;
    /**
     * Preferences key that parseHome writes the raw reply JSON under; any code reading that cache
     * back must use this same constant.
     */
    public static final String CACHE_PIN_HOME_DATA = "pin_home_data_cache";


    /**
     * Sets no state; every request field keeps its default until setParams is called.
     */
    public HomeDetailTask() {

    }


    /**
     * The argument order (cityCode, instID, deviceID, districtCode, clt) does not match the order
     * of the request parameters, so callers must pass by position with care; instID is stored as
     * custNum, and deviceID is later sent as "sid".
     */
    public void setParams(boolean isPinBuyAPP, String cityCode, String instID, String deviceID, String districtCode, String clt) {
        this.mIsPinBuyAPP = isPinBuyAPP;
        this.mCityCode = cityCode;
        this.custNum = instID;
        this.mDeviceID = deviceID;
        this.mDistrictCode = districtCode;
        this.clt = clt;
    }

    @Override
    public int getMethod() {
        // Fixed method code handed to the base task; it does not depend on any field set by
        // setParams.
        return 0;
    }

    @Override
    public String getUrl() {
        // Joins the shared host constant from SuningUrl with the channel view path; any change to
        // the host constant affects this request too.
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/channelViewNew.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Builds a new list on each call in a fixed order, mixing constants with the fields from
        // setParams; a null field is added as a null value, not skipped.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("version", "12"));
        nvps.add(new BasicNameValuePair("cityId",mCityCode));
        nvps.add(new BasicNameValuePair("custNum", this.custNum));
        nvps.add(new BasicNameValuePair("sid", mDeviceID));
        nvps.add(new BasicNameValuePair("sceneIds", "15-80"));
        // The one input-driven branch: mIsPinBuyAPP true sends channel "4", false (including when
        // setParams was never called) sends "1".
        if (mIsPinBuyAPP){
            nvps.add(new BasicNameValuePair("channel","4"));
        } else {
            nvps.add(new BasicNameValuePair("channel", "1"));
        }
        nvps.add(new BasicNameValuePair("districtCode", this.mDistrictCode));
        nvps.add(new BasicNameValuePair("channelCode", "2"));
        nvps.add(new BasicNameValuePair("clt", clt));
        nvps.add(new BasicNameValuePair("funcAdsType", "1"));
        nvps.add(new BasicNameValuePair("snTerminal", "284000002003"));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Reports success whenever a JSON reply arrives; if json is null, parseHome returns null
        // and the result still carries success with a null bean.
        HomeBean bean = parseHome(json);
        return new BasicNetResult(true, bean);
    }

    /**
     * Static so it can be called without a task instance on any JSONObject of this shape. Returns
     * null only for null input; otherwise it returns a HomeBean whose sections are filled in the
     * order below, and any missing key leaves that section empty, default or unset rather than
     * failing, because the org.json opt methods return null, "" or 0 for absent keys.
     */
    public static HomeBean parseHome(JSONObject json) {
        // Stays null when json is null, which is what the caller sees as the bean.
        HomeBean customDatas = null;

        if (json != null) {
            customDatas = new HomeBean();
            // optString gives "" when the key is absent, so both fields are always set, never
            // null.
            String currentTimeMillis = json.optString("currentTimeMillis");
            String bannerAdsSwitch = json.optString("bannerAdsSwitch");
            customDatas.setCurrentTimeMillis(currentTimeMillis);
            customDatas.setBannerAdsSwitch(bannerAdsSwitch);

            JSONArray adsArray = json.optJSONArray("adsNew");
            List<HomeBean.AdsBean> adsList = new ArrayList<>();
            // optJSONObject returns null for an element that is not an object, so such elements
            // are skipped; a reply of [ {..}, 5, {..} ] yields two AdsBean entries.
            if (adsArray != null && adsArray.length() > 0) {
                for (int i = 0; i < adsArray.length(); i++) {
                    JSONObject ads = adsArray.optJSONObject(i);
                    if(ads != null) {
                        HomeBean.AdsBean adsBean = new HomeBean.AdsBean();
                        adsBean.setSort(ads.optInt("sort"));
                        adsBean.setTargetUrl(ads.optString("targetUrl"));
                        adsBean.setCreateTime(ads.optLong("createTime"));
                        adsBean.setId(ads.optInt("id"));
                        adsBean.setEndTime(ads.optLong("endTime"));
                        adsBean.setTag(ads.optString("tag"));
                        adsBean.setImgUrl(ads.optString("imgUrl"));
                        adsBean.setTitle(ads.optString("title"));
                        adsBean.setStartTime(ads.optLong("startTime"));
                        adsBean.setState(ads.optInt("state"));
                        adsBean.setCreator(ads.optString("creator"));
                        adsBean.setAreaId(ads.optString("areaId"));
                        adsBean.setDescription(ads.optString("description"));
                        adsBean.setPid(ads.optString("pid"));
                        adsBean.setCmpImgUrl(ads.optString("cmpImgUrl"));
                        adsBean.setCmpTargetUrl(ads.optString("cmpTargetUrl"));
                        adsBean.setApsClickUrl(ads.optString("apsClickUrl"));
                        adsList.add(adsBean);
                    }
                }
            }
            // Set even when the array is missing or empty, so getAds sees an empty list rather
            // than null in that case.
            customDatas.setAds(adsList);


            // Category entries follow the same pattern as the ads: non-object entries are skipped
            // and an empty list is stored when none are present.
            JSONArray catesArray = json.optJSONArray("cates");
            List<HomeBean.CatesBean> catesList = new ArrayList<>();
            if (catesArray != null && catesArray.length() > 0) {
                for (int i = 0; i < catesArray.length(); i++) {
                    JSONObject cates = catesArray.optJSONObject(i);
                    if(cates != null) {
                        HomeBean.CatesBean catesBean = new HomeBean.CatesBean();
                        catesBean.setSort(cates.optInt("sort"));

                        catesBean.setStatus(cates.optInt("status"));
                        catesBean.setCateName(cates.optString("cateName"));
                        catesBean.setCreateTime(cates.optLong("createTime"));
                        catesBean.setPromoteId(cates.optInt("promoteId"));
                        catesBean.setCateId(cates.optInt("cateId"));
                        catesBean.setBandCateId(cates.optInt("bandCateId"));
                        catesBean.setCateIconUrl(cates.optString("cateIconUrl"));
                        catesBean.setTargetUrl(cates.optString("targetUrl"));
                        catesList.add(catesBean);
                    }

                }
            }
            customDatas.setCates(catesList);


            // Function ads are mapped with their own field set, which adds lastModifier and
            // modifyTime and leaves out pid and the cmp and aps fields read for adsNew.
            JSONArray funcAdsArray = json.optJSONArray("funcAds");
            List<HomeBean.FuncAdsBean> funcAdsList = new ArrayList<>();
            if (funcAdsArray != null && funcAdsArray.length() > 0) {
                for (int i = 0; i < funcAdsArray.length(); i++) {
                    JSONObject funcAds = funcAdsArray.optJSONObject(i);
                    if(funcAds != null) {
                        HomeBean.FuncAdsBean bean = new HomeBean.FuncAdsBean();
                        bean.setAreaId(funcAds.optString("areaId"));
                        bean.setCreateTime(funcAds.optLong("createTime"));
                        bean.setCreator(funcAds.optString("creator"));
                        bean.setDescription(funcAds.optString("description"));
                        bean.setEndTime(funcAds.optLong("endTime"));
                        bean.setId(funcAds.optInt("id"));
                        bean.setImgUrl(funcAds.optString("imgUrl"));
                        bean.setLastModifier(funcAds.optString("lastModifier"));
                        bean.setModifyTime(funcAds.optLong("modifyTime"));
                        bean.setSort(funcAds.optInt("sort"));
                        bean.setStartTime(funcAds.optLong("startTime"));
                        bean.setState(funcAds.optInt("state"));
                        bean.setTag(funcAds.optString("tag"));
                        bean.setTargetUrl(funcAds.optString("targetUrl"));
                        bean.setTitle(funcAds.optString("title"));
                        funcAdsList.add(bean);
                    }
                }
            }
            customDatas.setFuncAds(funcAdsList);

            // The has check makes a missing key produce null explicitly; that null is passed on to
            // the helper unchanged.
            JSONObject cityChannelRelObj = json.has("cityChannelRel") ? json.optJSONObject("cityChannelRel") : null;
            customDatas.setCityChannelRel(PinbuyHomeParseHelper.parseCityChannelRel(cityChannelRelObj));

            JSONObject enrollsObj = json.optJSONObject("enrolls");
            // enrolls, enrolls_1 and later enrolls_2 go through the same helper, each from its own
            // key, and the result is stored whatever the helper returns.
            HomeBean.EnrollsData enrollsList = PinbuyHomeParseHelper.parseEnrollsData(enrollsObj);
            customDatas.setEnrolls(enrollsList);

            JSONObject enrolls1Obj = json.optJSONObject("enrolls_1");
            HomeBean.EnrollsData enrolls_1List = PinbuyHomeParseHelper.parseEnrollsData(enrolls1Obj);
            customDatas.setEnrolls_1(enrolls_1List);

            // Result of parseAdsLanjie is stored directly, including for a missing ads_lanjie
            // object (passed as null).
            JSONObject lanjie = json.optJSONObject("ads_lanjie");
            customDatas.setAdsLanjie(PinbuyHomeParseHelper.parseAdsLanjie(lanjie));

            JSONObject newTopLogo = json.optJSONObject("newTopLogo");
            // newTopLogo is set only when the object exists, so without it HomeBean keeps whatever
            // default it holds.
            if(newTopLogo != null) {
                HomeBean.TopLogoBean topLogoBean = new HomeBean.TopLogoBean();
                topLogoBean.setSort(newTopLogo.optInt("sort"));
                topLogoBean.setTargetUrl(newTopLogo.optString("targetUrl"));
                topLogoBean.setCreateTime(newTopLogo.optLong("createTime"));
                topLogoBean.setId(newTopLogo.optInt("id"));
                topLogoBean.setEndTime(newTopLogo.optLong("endTime"));
                topLogoBean.setLastModifier(newTopLogo.optString("lastModifier"));
                topLogoBean.setModifyTime(newTopLogo.optLong("modifyTime"));
                topLogoBean.setTag(newTopLogo.optString("tag"));
                topLogoBean.setImgUrl(newTopLogo.optString("imgUrl"));
                topLogoBean.setTitle(newTopLogo.optString("title"));
                topLogoBean.setStartTime(newTopLogo.optLong("startTime"));
                topLogoBean.setState(newTopLogo.optInt("state"));
                topLogoBean.setCreator(newTopLogo.optString("creator"));
                topLogoBean.setAreaId(newTopLogo.optString("areaId"));
                topLogoBean.setDescription(newTopLogo.optString("description"));
                customDatas.setNewTopLogo(topLogoBean);
            }

            JSONArray categorieArray = json.optJSONArray("categories");
            // Unlike ads, cates and funcAds, categories are set only for a non-empty array; a
            // missing or empty array leaves the bean's own value untouched.
            if (categorieArray != null&& categorieArray.length() > 0){
                List<HomeBean.CategoriesBean> categoriesList = new ArrayList<>();
                for (int i = 0; i < categorieArray.length(); i++) {
                    JSONObject categorie = categorieArray.optJSONObject(i);
                    if (categorie != null){
                        HomeBean.CategoriesBean categoriesBean = new HomeBean.CategoriesBean();
                        categoriesBean.setEndTime(categorie.optLong("endTime"));
                        categoriesBean.setStartTime(categorie.optLong("startTime"));
                        categoriesBean.setId(categorie.optInt("id"));
                        categoriesBean.setImgUrl(categorie.optString("imgUrl"));
                        categoriesBean.setName(categorie.optString("name"));
                        categoriesBean.setSort(categorie.optInt("sort"));
                        categoriesList.add(categoriesBean);
                    }
                }
                customDatas.setCategories(categoriesList);
            }
            // list starts empty and is replaced by the helper's result only when newGroupList.list
            // is a non-empty array; any other shape keeps the empty list.
            JSONObject obj = json.optJSONObject("newGroupList");
            List<HomeBean.EnrollsBean> list = new ArrayList<>();
            if(obj != null){

                JSONArray listArray = obj.optJSONArray("list");
                if(listArray!= null && listArray.length()>0){
                    list = PinbuyHomeParseHelper.analysisEncrollList(listArray);
                }

            }

            // Reads "ads_newGroup" into AdsBean with a shorter field set than adsNew (no pid,
            // cmpImgUrl, cmpTargetUrl or apsClickUrl).
            JSONArray ads_newGroup = json.optJSONArray("ads_newGroup");
            List<HomeBean.AdsBean> ads_newGroupList = new ArrayList<>();
            if (ads_newGroup != null && ads_newGroup.length() > 0){
                for (int i = 0; i < ads_newGroup.length(); i++) {
                    JSONObject ads_ngObj = ads_newGroup.optJSONObject(i);
                    if (ads_ngObj != null){
                        HomeBean.AdsBean ads_ngBean = new HomeBean.AdsBean();
                        ads_ngBean.setSort(ads_ngObj.optInt("sort"));
                        ads_ngBean.setTargetUrl(ads_ngObj.optString("targetUrl"));
                        ads_ngBean.setCreateTime(ads_ngObj.optLong("createTime"));
                        ads_ngBean.setId(ads_ngObj.optInt("id"));
                        ads_ngBean.setEndTime(ads_ngObj.optLong("endTime"));
                        ads_ngBean.setTag(ads_ngObj.optString("tag"));
                        ads_ngBean.setImgUrl(ads_ngObj.optString("imgUrl"));
                        ads_ngBean.setTitle(ads_ngObj.optString("title"));
                        ads_ngBean.setStartTime(ads_ngObj.optLong("startTime"));
                        ads_ngBean.setState(ads_ngObj.optInt("state"));
                        ads_ngBean.setCreator(ads_ngObj.optString("creator"));
                        ads_ngBean.setAreaId(ads_ngObj.optString("areaId"));
                        ads_ngBean.setDescription(ads_ngObj.optString("description"));
                        ads_newGroupList.add(ads_ngBean);
                    }
                }
            }

            // "ads_new" is a separate key from the "adsNew" read at the top; it is mapped with the
            // same short field set as ads_newGroup.
            JSONArray ads_new = json.optJSONArray("ads_new");
            List<HomeBean.AdsBean> ads_newList = new ArrayList<>();
            if (ads_new != null && ads_new.length() > 0){
                for (int i = 0; i < ads_new.length(); i++) {
                    JSONObject ads_ngObj = ads_new.optJSONObject(i);
                    if (ads_ngObj != null){
                        HomeBean.AdsBean ads_ngBean = new HomeBean.AdsBean();
                        ads_ngBean.setSort(ads_ngObj.optInt("sort"));
                        ads_ngBean.setTargetUrl(ads_ngObj.optString("targetUrl"));
                        ads_ngBean.setCreateTime(ads_ngObj.optLong("createTime"));
                        ads_ngBean.setId(ads_ngObj.optInt("id"));
                        ads_ngBean.setEndTime(ads_ngObj.optLong("endTime"));
                        ads_ngBean.setTag(ads_ngObj.optString("tag"));
                        ads_ngBean.setImgUrl(ads_ngObj.optString("imgUrl"));
                        ads_ngBean.setTitle(ads_ngObj.optString("title"));
                        ads_ngBean.setStartTime(ads_ngObj.optLong("startTime"));
                        ads_ngBean.setState(ads_ngObj.optInt("state"));
                        ads_ngBean.setCreator(ads_ngObj.optString("creator"));
                        ads_ngBean.setAreaId(ads_ngObj.optString("areaId"));
                        ads_ngBean.setDescription(ads_ngObj.optString("description"));
                        ads_newList.add(ads_ngBean);
                    }
                }
            }
            // The NewPersonGroupBean is always attached, but each of its three lists is set only
            // when non-empty; with all three keys missing it is attached with its own defaults.
            NewPersonGroupBean newPersonGroupBean = new NewPersonGroupBean();
            if (ads_newGroupList.size()>0){
                newPersonGroupBean.setAds_newGroup(ads_newGroupList);
            }
            if (ads_newList.size()>0){
                newPersonGroupBean.setAds_new(ads_newList);
            }
            // The null check covers the helper's return value, since list may have been replaced
            // by it.
            if (list != null && list.size()>0){
                newPersonGroupBean.setNewGroupList(list);
            }
            customDatas.setNewPersonGroupBean(newPersonGroupBean);
            
            // ads99 reuses TopLogoBean and its full field mapping, and like newTopLogo is set only
            // when the object exists.
            JSONObject ads99 = json.optJSONObject("ads99");
            if(ads99 != null){
                HomeBean.TopLogoBean ads99Bean = new HomeBean.TopLogoBean();
                ads99Bean.setSort(ads99.optInt("sort"));
                ads99Bean.setTargetUrl(ads99.optString("targetUrl"));
                ads99Bean.setCreateTime(ads99.optLong("createTime"));
                ads99Bean.setId(ads99.optInt("id"));
                ads99Bean.setEndTime(ads99.optLong("endTime"));
                ads99Bean.setLastModifier(ads99.optString("lastModifier"));
                ads99Bean.setModifyTime(ads99.optLong("modifyTime"));
                ads99Bean.setTag(ads99.optString("tag"));
                ads99Bean.setImgUrl(ads99.optString("imgUrl"));
                ads99Bean.setTitle(ads99.optString("title"));
                ads99Bean.setStartTime(ads99.optLong("startTime"));
                ads99Bean.setState(ads99.optInt("state"));
                ads99Bean.setCreator(ads99.optString("creator"));
                ads99Bean.setAreaId(ads99.optString("areaId"));
                ads99Bean.setDescription(ads99.optString("description"));
                customDatas.setAds99(ads99Bean);
            }
            // Every element is passed to parseAdsLanjie, including non-objects, which arrive as
            // null; the list is assigned only when the array has at least one element.
            JSONArray tagLogoArray = json.has("tagLogo") ? json.optJSONArray("tagLogo") : null;
            if (tagLogoArray != null && tagLogoArray.length() > 0) {
                List<AdsLanjie> tagLogoList = new ArrayList<>();
                for (int index = 0; index < tagLogoArray.length(); index++) {
                    JSONObject itemObject = tagLogoArray.optJSONObject(index);
                    tagLogoList.add(PinbuyHomeParseHelper.parseAdsLanjie(itemObject));
                }
                customDatas.tagLogo = tagLogoList;
            }
            //视频播放开关
            JSONObject videoSwitch = json.has("videoSwitch") ? json.optJSONObject("videoSwitch")
                    : null;
            if (videoSwitch != null) {
                // A missing code becomes "", which fails the check below; only code "1" lets the
                // data string through, and a missing data key then stores "".
                String code = videoSwitch.has("code") ? videoSwitch.optString("code") : "";
                if ("1".equals(code)) {
                    customDatas.videoSwitch = videoSwitch.has("data") ? videoSwitch
                            .optString("data") : "";
                }
            }
            // Only the first element of sugGoods is read; any later elements are ignored.
            JSONArray scrollDataArray = json.has("sugGoods") ? json.optJSONArray("sugGoods"):null;
            if (scrollDataArray != null) {
                if (scrollDataArray.length() > 0) {
                    JSONObject reccomendData = scrollDataArray.optJSONObject(0);
                    String resCode = reccomendData.has("resCode") ? reccomendData.optString
                            ("resCode") : "";
                    JSONArray sugGoodslistArray = reccomendData.has("skus") ? reccomendData
                            .optJSONArray("skus") : null;
                    if (sugGoodslistArray != null) {
                        // One EnrollsBean is built per skus element and the list replaces
                        // mReccomendData only when skus exists, even if it is empty.
                        List<HomeBean.EnrollsBean> reccomendDataList = new ArrayList<>();
                        for (int i = 0; i < sugGoodslistArray.length(); i++) {
                            JSONObject EnrollsItemObj = sugGoodslistArray.optJSONObject(i);
                            HomeBean.EnrollsBean itembean = new HomeBean.EnrollsBean();
                            itembean.setProductCode(EnrollsItemObj.has("sugGoodsCode") ?
                                EnrollsItemObj    .optString("sugGoodsCode") : "");
                            itembean.setVenderCode(EnrollsItemObj.has("shopCode") ?
                                    EnrollsItemObj    .optString("shopCode") : "");
                            itembean.setActId(EnrollsItemObj.has("activeId") ?
                                    EnrollsItemObj    .optString("activeId") : "");
                            itembean.setItemName(EnrollsItemObj.has("sugGoodsName") ?
                                EnrollsItemObj    .optString("sugGoodsName") : "");
                            itembean.setItemDesc(EnrollsItemObj.has("sugGoodsDes") ?
                                    EnrollsItemObj    .optString("sugGoodsDes") : "");
                            // Defaults apply only when a key is absent: an item with just
                            // sugGoodsCode "A" gets actType 1, minAmount 1, cateId 0, price 0.0
                            // and memberNum 2, and empty strings for the other text fields.
                            itembean.setActType(EnrollsItemObj.has("actType") ? EnrollsItemObj
                                    .optInt("actType") : 1);
                            itembean.setMinAmount(EnrollsItemObj.has("amount") ? EnrollsItemObj
                                    .optInt("amount") : 1);
                            itembean.setCateId(EnrollsItemObj.has("cateId") ? EnrollsItemObj
                                    .optInt("cateId") : 0);
                            itembean.setPrice(EnrollsItemObj.has("pgPrice") ? EnrollsItemObj
                                    .optDouble("pgPrice") : 0d);
                            itembean.setMemberNum(EnrollsItemObj.has("memberNum") ?
                                    EnrollsItemObj.optInt("memberNum") : 2);
                            itembean.setOrigin(EnrollsItemObj.has("orign") ? EnrollsItemObj
                                    .optString("orign") : "");
                            itembean.handwork = EnrollsItemObj.has("handwork") ? EnrollsItemObj
                                    .optString("handwork") : "";
                            // Every recommended item gets sourceFrom 0, so items built here can be
                            // told apart from ones whose sourceFrom is set elsewhere.
                            itembean.sourceFrom = 0;
                            reccomendDataList.add(itembean);
                        }
                        customDatas.mReccomendData = reccomendDataList;
                    }
                }
            }

            // Missing switches fall back to different values: hotGoodsSwitch to "" but picSwitch
            // to "0".
            customDatas.hotGoodsSwitch = json.has("hotGoodsSwitch") ? json.optString("hotGoodsSwitch"):"";
                customDatas.picSwitch = json.has("picSwitch") ? json.optString("picSwitch"):"0";
                JSONObject scrollObj = json.optJSONObject("hotGoods");
                if (scrollObj != null) {
                    JSONArray scrollArray = scrollObj.has("sugGoods") ? scrollObj.optJSONArray("sugGoods") : null;
                    if(scrollArray !=null && scrollArray.length() > 0 ){
                        // As with the top-level sugGoods, only the first entry of
                        // hotGoods.sugGoods is read; its "parameter" text is shared by every sku
                        // built below.
                        JSONObject jsonobj = scrollArray.optJSONObject(0);
                        String resCode = jsonobj.has("resCode") ? jsonobj.optString("resCode") : "";
                        String recommendDes = jsonobj.has("parameter") ? jsonobj.optString("parameter") : "";
                        JSONArray skusArray = jsonobj.has("skus") ? jsonobj.optJSONArray("skus") : null;
                        if(skusArray!=null){
                            List<HotGoodsBean.SugGoods.Skus> list1 = new ArrayList<>();
                            for (int i = 0; i < skusArray.length(); i++) {
                                JSONObject skuJson = skusArray.optJSONObject(i);
                                HotGoodsBean.SugGoods.Skus  skusbean = new HotGoodsBean.SugGoods.Skus();
                                skusbean.labelCode = skuJson.has("labelCode") ? skuJson.optString("labelCode"):"";
                                skusbean.labelName = skuJson.has("labelName") ? skuJson.optString("labelName"):"";
                                skusbean.labelDesc = skuJson.has("labelDesc") ? skuJson.optString("labelDesc"):"";
                                skusbean.labelPic = skuJson.has("labelPic") ? skuJson.optString("labelPic"):"";
                                skusbean.annualSales = skuJson.has("annualSales") ? skuJson.optString("annualSales"):"";
                                skusbean.jumpUrl = skuJson.has("jumpUrl") ? skuJson.optString("jumpUrl"):"";
                                // Copies the one parameter string into each sku, so with parameter
                                // "P" and three skus all three carry "P".
                                skusbean.parameter = recommendDes;

                                // A sku without a list array keeps its own default list; with an
                                // array, each element becomes a Data bean whose fields are all
                                // strings, even price, amount and memberNum, with "" for absent
                                // keys.
                                JSONArray listArray = skuJson.has("list") ? skuJson.optJSONArray("list") : null;
                                if( listArray !=null){
                                    List<HotGoodsBean.SugGoods.Skus.Data> listBean = new ArrayList<>();
                                    for (int j = 0; j < listArray.length(); j++) {
                                        JSONObject listJsonObj = listArray.optJSONObject(j);
                                        HotGoodsBean.SugGoods.Skus.Data  listItembean = new HotGoodsBean.SugGoods.Skus.Data();
                                        listItembean.sugGoodsCode = listJsonObj.has("sugGoodsCode") ? listJsonObj.optString("sugGoodsCode"):"";
                                        listItembean.sugGoodsName = listJsonObj.has("sugGoodsName") ? listJsonObj.optString("sugGoodsName"):"";
                                        listItembean.promotionId = listJsonObj.has("promotionId") ? listJsonObj.optString("promotionId"):"";
                                        listItembean.promotionType = listJsonObj.has("promotionType") ? listJsonObj.optString("promotionType"):"";
                                        listItembean.promotionInfo = listJsonObj.has("promotionInfo") ? listJsonObj.optString("promotionInfo"):"";
                                        listItembean.shopCode = listJsonObj.has("shopCode") ? listJsonObj.optString("shopCode"):"";
                                        listItembean.supplierCode = listJsonObj.has("supplierCode") ? listJsonObj.optString("supplierCode"):"";
                                        listItembean.productType = listJsonObj.has("productType") ? listJsonObj.optString("productType"):"";
                                        listItembean.priceType = listJsonObj.has("priceType") ? listJsonObj.optString("priceType"):"";
                                        listItembean.price = listJsonObj.has("price") ? listJsonObj.optString("price"):"";
                                        listItembean.refPrice = listJsonObj.has("refPrice") ? listJsonObj.optString("refPrice"):"";
                                        listItembean.pictureUrl = listJsonObj.has("pictureUrl") ?listJsonObj.optString("pictureUrl"):"";
                                        listItembean.activeId = listJsonObj.has("activeId") ? listJsonObj.optString("activeId"):"";
                                        listItembean.actType = listJsonObj.has("actType") ? listJsonObj.optString("actType"):"";
                                        listItembean.amount = listJsonObj.has("amount") ? listJsonObj.optString("amount"):"";
                                        listItembean.cateId = listJsonObj.has("cateId") ? listJsonObj.optString("cateId"):"";
                                        listItembean.memberNum = listJsonObj.has("memberNum") ?  listJsonObj.optString("memberNum"):"";
                                        listItembean.orign = listJsonObj.has("orign") ? listJsonObj.optString("orign"):"";
                                        listItembean.pgFlag =  listJsonObj.has("pgFlag") ? listJsonObj.optString("pgFlag"):"";
                                        listItembean.handwork =  listJsonObj.has("handwork") ? listJsonObj.optString("handwork"):"";
                                        listBean.add(listItembean);
                                    }
                                    skusbean.list = listBean;
                                }
                                list1.add(skusbean);
                            }
                            // sugGoods is replaced only when the skus array exists; otherwise the
                            // bean's previous value stays.
                            customDatas.sugGoods = list1;
                        }
                    }
                }
            // enrolls_2 is assigned directly to the field rather than through a setter, but uses
            // the same helper as enrolls and enrolls_1.
            JSONObject enrolls_2Obj = json.optJSONObject("enrolls_2");
            HomeBean.EnrollsData enrolls_2List = PinbuyHomeParseHelper.parseEnrollsData(enrolls_2Obj);
            customDatas.enrolls_2 = enrolls_2List;
            JSONObject labels88JSONObj = json.has("labels_88") ? json.optJSONObject("labels_88") : null;
            // The object is converted only when its code is "1", compared without case, and the
            // whole object, code included, is handed to SystemUtils for mapping to
            // Labels88TransFree.
            if (labels88JSONObj != null && "1".equalsIgnoreCase(labels88JSONObj.optString("code"))) {
                customDatas.labels_88 = SystemUtils.parseJsonToObject(labels88JSONObj.toString(), HomeBean.Labels88TransFree.class);
            }
            customDatas.homePageRecommendSwitch = json.has("homePageRecommendSwitch") ? json.optString("homePageRecommendSwitch") : "";
            //精品推荐-配置信息
            if(json.has("homePageRecommendCates") && json.optJSONObject("homePageRecommendCates") != null) {
                // A failure while mapping the configuration is logged and swallowed, so
                // homePageRecommendCates keeps its prior value and parsing continues with the next
                // keys.
                try {
                    customDatas.homePageRecommendCates = SystemUtils.parseJsonToObject(json.optJSONObject("homePageRecommendCates").toString(), HomeBean.HomePageRecommendCates.class);
                } catch (Exception e) {
                    SuningLog.e("HomeDetailTask", "parse homePageRecommendCates exception");
                }
            }
            customDatas.homePageLabelSwitch = json.has("homePageLabelSwitch") ? json.optString("homePageLabelSwitch") : "";
            //精品推荐-标签配置信息
            if(json.has("homePageLabel") && json.optJSONArray("homePageLabel") != null) {
                try {
                    // Uses fastjson to map the label array, after converting the org.json array to
                    // text; a failure is logged and leaves homePageLabels unchanged.
                    customDatas.homePageLabels = com.alibaba.fastjson.JSONObject.parseArray(json.optJSONArray("homePageLabel").toString(),HomeBean.homePageLabel.class);
                } catch (Exception e) {
                    SuningLog.e("HomeDetailTask", "parse homePageRecommendCates exception");
                }
            }
            // The raw reply, not the parsed bean, is cached, and only after all the sections above
            // have been read, so a cached copy can be fed back through parseHome.
            SuningSP.getInstance().putPreferencesVal(CACHE_PIN_HOME_DATA, json.toString());
        }


        // Null for null input, otherwise the filled bean.
        return customDatas;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Wraps the error message in a failed result instead of throwing.
        return new BasicNetResult(false, error.getMessage());
    }
}
