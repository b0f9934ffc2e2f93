/*
 * Bundles, as plain getters and setters, a list of HomeBean.CategoriesBean, a
 * HomeBean.EnrollsData, two AdsLanjie values, a long and an assisRule string. No field is checked
 * or derived, and each setter stores its argument as given. Fields have package access, so classes
 * in this package can read and write them without the accessors.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

public class CateBean {
    List<HomeBean.CategoriesBean> categoriesBeen;
    HomeBean.EnrollsData enrollsData;
    AdsLanjie yaoxinAds2011;
    AdsLanjie assisAds;
    /**
     * Stays 0 until setCurrentTimeMillis is called; nothing here reads the clock to fill it.
     */
    long currentTimeMillis;
    /**
     * Null until set; the bean does not check it against assisAds or any other field.
     */
    String assisRule;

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
