/*
 * Plain data holder that adds two ad lists and one list of enroll entries to HomeBean.BaseBean;
 * each list is held by reference and is null until its setter runs.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

public class NewPersonGroupBean extends HomeBean.BaseBean {

    private List<HomeBean.AdsBean> ads_newGroup;
    private List<HomeBean.AdsBean>  ads_new;
    /**
     * Entries reuse HomeBean.EnrollsBean rather than a type of their own, so changes to that class
     * also change what this list carries.
     */
    private List<HomeBean.EnrollsBean> newGroupList;

    public List<HomeBean.AdsBean> getAds_newGroup() {
        return ads_newGroup;
    }

    public void setAds_newGroup(List<HomeBean.AdsBean> ads_newGroup) {
        this.ads_newGroup = ads_newGroup;
    }

    public List<HomeBean.AdsBean> getAds_new() {
        return ads_new;
    }

    public void setAds_new(List<HomeBean.AdsBean> ads_new) {
        this.ads_new = ads_new;
    }

    public List<HomeBean.EnrollsBean> getNewGroupList() {
        return newGroupList;
    }

    public void setNewGroupList(List<HomeBean.EnrollsBean> newGroupList) {
        this.newGroupList = newGroupList;
    }

}
