/*
 * Read-only navigation entry set up by an activity: a name and a URL read according to
 * naviUrlType.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import java.io.Serializable;

/**
 * 活动可配置的一级导航：naviUrlType 为 wapUrl 时 naviUrl 为页面地址
 */
public class HomeNavigation implements Serializable {

    private String naviName;
    private String naviUrlType;
    private String naviUrl;

    public String getNaviName() {
        return naviName;
    }

    public String getNaviUrlType() {
        return naviUrlType;
    }

    public String getNaviUrl() {
        return naviUrl;
    }
}
