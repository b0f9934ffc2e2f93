/*
 * One top navigation tab. topNaviUrlType is a string code that selects the page, and topNaviUrl
 * matters only for the H5 types.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 首页顶部导航：9 首页、13 全部商品、14 新品、23 热销、24 促销、22 与 8 为H5页面、0 活动配置导航
 */
public class TopNavi implements Serializable {

    private String topNaviName;
    private String topNaviUrlType;
    private String topNaviUrl;

    /**
     * Builds a tab from a name and a type code only; topNaviUrl stays null, which is enough for
     * native tabs, e.g. new TopNavi(name, "9") for the home tab.
     */
    public TopNavi(String topNaviName, String topNaviUrlType) {
        this.topNaviName = topNaviName;
        this.topNaviUrlType = topNaviUrlType;
    }

    public String getTopNaviName() {
        return topNaviName;
    }

    public String getTopNaviUrlType() {
        return topNaviUrlType;
    }

    public String getTopNaviUrl() {
        return topNaviUrl;
    }
}
