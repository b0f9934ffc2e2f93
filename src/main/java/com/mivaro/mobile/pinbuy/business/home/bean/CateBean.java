/*
 * Plain data holder grouping home-page pieces: enrollment data, two AdsLanjie slots, an assist
 * rule string, a long timestamp, a category list, recommended categories, an ad list and
 * recommended goods. Values are stored and returned exactly as set, with no derivation between
 * fields.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import java.util.List;

public class CateBean {

    /**
     * These package-private fields are reached through the getters and setters below. The three
     * public fields at the end have no accessors and are read or written directly.
     */
    HomeBean.EnrollsData enrollsData;
    AdsLanjie yaoxinAds2011;
    AdsLanjie assisAds;
    String assisRule;
    /**
     * Stays 0 until setCurrentTimeMillis is called, since a long field defaults to zero.
     */
    long currentTimeMillis;
    List<HomeBean.CategoriesBean> categoriesBeen;
    public HomeBean.HomePageRecommendCates recommendCategories;
    public List<AdsLanjie> ads;
    public HomeRecData recommendGoods;

    public List<HomeBean.CategoriesBean> getCategoriesBeen() {
        return categoriesBeen;
    }

    public void setCategoriesBeen(List<HomeBean.CategoriesBean> categoriesBeen) {
        this.categoriesBeen = categoriesBeen;
    }

    public HomeBean.EnrollsData getEnrollsData() {

        return enrollsData;
    }

    public void setEnrollsData(HomeBean.EnrollsData enrollsData) {
        this.enrollsData = enrollsData;
    }

    public AdsLanjie getYaoxinAds2011() {
        return yaoxinAds2011;
    }

    public void setYaoxinAds2011(AdsLanjie yaoxinAds2011) {
        this.yaoxinAds2011 = yaoxinAds2011;
    }

    public AdsLanjie getAssisAds() {
        return assisAds;
    }

    public void setAssisAds(AdsLanjie assisAds) {
        this.assisAds = assisAds;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getAssisRule() {
        return assisRule;
    }

    public void setAssisRule(String assisRule) {
        this.assisRule = assisRule;
    }
}
