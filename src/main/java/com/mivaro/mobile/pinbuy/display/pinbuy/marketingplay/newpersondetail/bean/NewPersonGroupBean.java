/*
 * Plain data holder for the new-person group page, adding two ad lists and a list of enroll
 * entries to the fields inherited from HomeBean.BaseBean. It has no logic of its own: each getter
 * returns the list reference exactly as it was set, or null if its setter was never called.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

public class NewPersonGroupBean extends HomeBean.BaseBean {

    /*===========顶碎屏bean==============*/
    private List<HomeBean.AdsBean> ads_newGroup;
    /*===========顶banner==============*/
    private List<HomeBean.AdsBean> ads_new;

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
