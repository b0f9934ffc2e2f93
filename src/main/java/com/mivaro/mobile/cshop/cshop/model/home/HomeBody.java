/*
 * Read-only body of the shop home response, filled by parsing. Shop details, counts and flags are
 * strings, so counts such as shopSalesNum must be parsed before arithmetic. Nested objects group
 * related settings: star score, second floor (loft), guide, float icon, recommendation, share
 * config. The home page can take three navigation lists: bottomList for bottom tabs, naviList for
 * top tabs and naviConfig for navigation set up by activities.
 */
package com.mivaro.mobile.cshop.cshop.model.home;

import com.mivaro.mobile.cshop.cshop.model.shopinfo.StarShopScore;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺首页数据：店铺信息、星级、引导与浮标、底部与顶部导航、首页楼层地址
 */
public class HomeBody implements Serializable {

    private String shopName;
    private String logoUrl;
    private String shopTypeUrl;
    private String shopCust;
    private String shopSalesNum;
    private String netSalesNum;
    /**
     * A size given as a string and not as a number.
     */
    private String labelLogoSize;
    private String keyword;
    private String powerFlag;
    private String bannerPicUrl;
    /**
     * bannerGotoType decides how bannerGotoUrl is opened when the banner is tapped.
     */
    private String bannerGotoType;
    private String bannerGotoUrl;
    private String htmlUrl;
    /**
     * htmlUrl and weexUrl give two web-based ways to render the page, and htmlType says which kind
     * of HTML page htmlUrl is.
     */
    private String htmlType;
    private String weexUrl;
    private String imStatus;
    /**
     * Names which tab the page opens on, as a string code.
     */
    private String landTab;
    private StarShopScore starShopScore;
    private Loft loft;
    private HomeGuide guide;
    private HomeFloat floatIcon;
    private HomeSecret secret;
    /**
     * Share settings object; despite the field name it is a ShareConfig and not a map.
     */
    private ShareConfig shareConfigMap;
    /**
     * The three navigation lists use different element types, so each is parsed and read on its
     * own.
     */
    private List<BottomNavigation> bottomList;
    private List<TopNavi> naviList;
    private List<HomeNavigation> naviConfig;

    public String getShopName() {
        return shopName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getShopTypeUrl() {
        return shopTypeUrl;
    }

    public String getShopCust() {
        return shopCust;
    }

    public String getShopSalesNum() {
        return shopSalesNum;
    }

    public String getNetSalesNum() {
        return netSalesNum;
    }

    public String getLabelLogoSize() {
        return labelLogoSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPowerFlag() {
        return powerFlag;
    }

    public String getBannerPicUrl() {
        return bannerPicUrl;
    }

    public String getBannerGotoType() {
        return bannerGotoType;
    }

    public String getBannerGotoUrl() {
        return bannerGotoUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getHtmlType() {
        return htmlType;
    }

    public String getWeexUrl() {
        return weexUrl;
    }

    public String getImStatus() {
        return imStatus;
    }

    public String getLandTab() {
        return landTab;
    }

    public StarShopScore getStarShopScore() {
        return starShopScore;
    }

    public Loft getLoft() {
        return loft;
    }

    public HomeGuide getGuide() {
        return guide;
    }

    public HomeFloat getFloatIcon() {
        return floatIcon;
    }

    public HomeSecret getSecret() {
        return secret;
    }

    public ShareConfig getShareConfigMap() {
        return shareConfigMap;
    }

    public List<BottomNavigation> getBottomList() {
        return bottomList;
    }

    public List<TopNavi> getNaviList() {
        return naviList;
    }

    public List<HomeNavigation> getNaviConfig() {
        return naviConfig;
    }

    /**
     * 店铺二楼：loftUrl 为二楼页面地址
     */
    public static class Loft implements Serializable {

        private String loftUrl;

        public String getLoftUrl() {
            return loftUrl;
        }
    }
}
