/*
 * Turns home-page JSON into beans: group-buy enroll lists, categories, intercept ads and a city
 * channel link. The two EnrollsData parsers differ only in where they look. parseEnrollsData reads
 * "realCount" and "list" from the object it is given, while parseThridCateEnrollsData first
 * descends into its "data" child; both pass the list to analysisEncrollList. The list parsers
 * never return null and skip array entries that are not JSON objects. parseAdsLanjie and
 * parseCityChannelRel return null for a null object, and parseInterceptAds leaves those nulls out.
 * All methods are static and keep no state.
 */
package com.mivaro.mobile.pinbuy.business.home.util;

import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PinbuyHomeParseHelper {

    /**
     * A null object gives an EnrollsData whose setters were never called. Otherwise a missing
     * realCount becomes 0 and a missing list becomes an empty list.
     */
    public static HomeBean.EnrollsData parseEnrollsData(JSONObject data){
        JSONArray jsonArray = null;
        HomeBean.EnrollsData enrollsData = new HomeBean.EnrollsData();
        if(data!=null){
            int realCount = data.optInt("realCount");
            jsonArray = data
                        .optJSONArray("list");
            List<HomeBean.EnrollsBean> enrollsBeen = analysisEncrollList(jsonArray);
            enrollsData.setEnrollsBeen(enrollsBeen);
            enrollsData.setRealCount(realCount);
        }
        return enrollsData;
    }

    /**
     * 解析三级分类推荐返回的拼团数据
     */
    public static HomeBean.EnrollsData parseThridCateEnrollsData(JSONObject object){
        // Unlike parseEnrollsData, the count and list are read from the nested "data" object. If
        // "data" is missing or is not an object, the result is left unfilled, the same as for a
        // null argument.
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        HomeBean.EnrollsData enrollsData = new HomeBean.EnrollsData();
        if(object!=null){
            if (object.has("data")) {
                jsonObject = object.optJSONObject("data");
            }
            if(jsonObject!=null){
                int realCount = jsonObject.optInt("realCount");
                jsonArray = jsonObject
                        .optJSONArray("list");
                List<HomeBean.EnrollsBean> enrollsBeen = analysisEncrollList(jsonArray);
                enrollsData.setEnrollsBeen(enrollsBeen);
                enrollsData.setRealCount(realCount);
            }
        }
        return enrollsData;
    }

    /**
     * 解析拼团列表
     */
    public static List<HomeBean.EnrollsBean> analysisEncrollList(JSONArray jsonArray){
        // The result is always a new list, empty when the array is null or empty.
        List<HomeBean.EnrollsBean> enrollsBeen = new ArrayList<>();
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject datajo = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list may be shorter than
                // the array.
                if(datajo!=null){
                    HomeBean.EnrollsBean enrollsBean = new HomeBean.EnrollsBean();

                    // When a key is missing, these fields take org.json's opt defaults: "" for
                    // strings, 0 for ints and longs, and NaN for doubles such as sort, price and
                    // score.
                    enrollsBean.setActId(datajo.optString("actId"));
                    enrollsBean.setCreateTime(datajo.optLong("createTime"));
                    enrollsBean.setItemDesc(datajo.optString("itemDesc"));
                    enrollsBean.setMemberNum(datajo.optInt("memberNum"));
                    enrollsBean.setAuditEndTime(datajo.optLong("auditEndTime"));
                    enrollsBean.setPreheatStartTime(datajo.optLong("preheatStartTime"));
                    enrollsBean.setAuditStartTime(datajo.optLong("auditStartTime"));
                    enrollsBean.setItemName(datajo.optString("itemName"));
                    enrollsBean.setEnrollEndTime(datajo.optLong("enrollEndTime"));
                    enrollsBean.setSort(datajo.optDouble("sort"));
                    enrollsBean.setPrice(datajo.optDouble("price"));
                    enrollsBean.setEnrollId(datajo.optInt("enrollId"));
                    enrollsBean.setFlag(datajo.optInt("flag"));
                    enrollsBean.setAuditStatus(datajo.optInt("auditStatus"));
                    enrollsBean.setCateId(datajo.optInt("cateId"));
                    enrollsBean.setVenderCode(datajo.optString("venderCode"));
                    enrollsBean.setScore(datajo.optDouble("score"));
                    enrollsBean.setProductCode(datajo.optString("productCode"));
                    enrollsBean.setAuditTime(datajo.optLong("auditTime"));
                    enrollsBean.setPgTag(datajo.optString("pgTag"));
                    enrollsBean.setPreheatEndTime(datajo.optLong("preheatEndTime"));
                    enrollsBean.setEnrollStartTime(datajo.optLong("enrollStartTime"));
                    enrollsBean.setImgUrl(datajo.optString("imgUrl"));

                    // These fields check has() first and fall back to explicit defaults; assisNum
                    // defaults to the string "0", not an empty string.
                    enrollsBean.setOrigin(datajo.has("origin") ? datajo.optString("origin") : "");
                    enrollsBean.setMinAmount(datajo.has("minAmount") ? datajo.optInt("minAmount") : 0);
                    enrollsBean.setAssisNum(datajo.has("assisNum") ? datajo.optString("assisNum") : "0");
                    enrollsBean.setActivityStartTime(datajo.has("activityStartTime") ? datajo.optLong("activityStartTime") : 0);
                    enrollsBean.setActivityEndTime(datajo.has("activityEndTime") ? datajo.optLong("activityEndTime") : 0);
                    enrollsBean.setActType(datajo.has("actType") ? datajo.optInt("actType") : 0);
                    enrollsBean.videoUrl = datajo.has("videoUrl") ? datajo.optString("videoUrl") : "";
                    enrollsBean.supplierCode = datajo.has("supplierCode") ? datajo.optString("supplierCode") : "";
                    enrollsBeen.add(enrollsBean);
                }
            }
        }
        return enrollsBeen;
    }

    public static List<HomeBean.CategoriesBean> parseCategoriesBean(JSONArray jsonArray){
        // Follows the same pattern as analysisEncrollList: a null or empty array gives an empty
        // list, non-object entries are skipped, and missing keys take opt defaults.
        List<HomeBean.CategoriesBean> categoriesBeen = new ArrayList<>();
        if (null != jsonArray && jsonArray.length() > 0) {
                for(int i = 0;i<jsonArray.length(); i++){
                    JSONObject data = jsonArray.optJSONObject(i);
                    if(data!=null){
                        HomeBean.CategoriesBean categoriesBean = new HomeBean.CategoriesBean();
                        categoriesBean.setEndTime(data.optLong("endTime"));
                        categoriesBean.setStartTime(data.optLong("startTime"));
                        categoriesBean.setId(data.optInt("id"));
                        categoriesBean.setImgUrl(data.optString("imgUrl"));
                        categoriesBean.setName(data.optString("name"));
                        categoriesBean.setSort(data.optInt("sort"));
                        categoriesBeen.add(categoriesBean);
                    }
                }
        }

        return categoriesBeen;
    }

    /**
     * 解析拦截广告
     */
    public static List<AdsLanjie> parseInterceptAds(JSONArray jsonArray) {
        List<AdsLanjie> adsLanjies = new ArrayList<>();
        // An array of length 0 returns the same kind of empty list that a null array does.
        if (null == jsonArray || jsonArray.length() < 1) {
            return adsLanjies;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jo = jsonArray.optJSONObject(i);
            // Non-object entries come back null from optJSONObject, parseAdsLanjie returns null
            // for them, and they are left out.
            AdsLanjie adsLanjie = parseAdsLanjie(jo);
            if (adsLanjie != null) {
                adsLanjies.add(adsLanjie);
            }
        }
        return adsLanjies;
    }

    public static AdsLanjie parseAdsLanjie(JSONObject jo) {
        // Returns null only for a null input; any non-null object yields a bean, with missing keys
        // set to opt defaults (an empty string or 0).
        AdsLanjie adsLanjie = null;
        if (jo == null) {
            return adsLanjie;
        }
        adsLanjie = new AdsLanjie();
        adsLanjie.setSort(jo.optInt("sort"));
        adsLanjie.setTargetUrl(jo.optString("targetUrl"));
        adsLanjie.setCreateTime(jo.optLong("createTime"));
        adsLanjie.setId(jo.optInt("id"));
        adsLanjie.setEndTime(jo.optLong("endTime"));
        adsLanjie.setLastModifier(jo.optString("lastModifier"));
        adsLanjie.setModifyTime(jo.optLong("modifyTime"));
        adsLanjie.setTag(jo.optString("tag"));
        adsLanjie.setImgUrl(jo.optString("imgUrl"));
        adsLanjie.setTitle(jo.optString("title"));
        adsLanjie.setStartTime(jo.optLong("startTime"));
        adsLanjie.setState(jo.optInt("state"));
        adsLanjie.setCreator(jo.optString("creator"));
        adsLanjie.setAreaId(jo.optString("areaId"));
        adsLanjie.setDescription(jo.optString("description"));

        return adsLanjie;
    }

    /**
     * 解析切换区域图片和targetUrl
     */
    public static HomeBean.CityChannelRelBean parseCityChannelRel(JSONObject object) {
        // A null input gives null. Otherwise all four fields are set, with an empty string for any
        // missing key.
        HomeBean.CityChannelRelBean relBean = null;
        if (object != null) {
            relBean = new HomeBean.CityChannelRelBean();
            String targetUrl = object.has("targetUrl") ? object.optString("targetUrl") : "";
            String imgUrl = object.has("imgUrl") ? object.optString("imgUrl") : "";
            String cityId = object.has("cityId") ? object.optString("cityId") : "";
            String cityName = object.has("cityName") ? object.optString("cityName") : "";
            relBean.targetUrl = targetUrl;
            relBean.imgUrl = imgUrl;
            relBean.cityId = cityId;
            relBean.cityName = cityName;
        }
        return relBean;
    }
}
