/*
 * Reports shop home clicks through CshopUtils. Each method picks the page code from isSShop, an
 * area string resource and an element value, so callers only name the click. The six tabs share
 * one area and differ by element number 1 to 6.
 */
package com.mivaro.mobile.cshop.util;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;

/**
 * 店铺首页的点击埋点：顶部导航的各个tab、搜索、收藏、分享与促销活动
 */
public class ShopStatistics {

    /**
     * isSShop true picks the sshp page string and false the shp one, so the same click is logged
     * under a different page code.
     */
    private static String page(CShopBaseActivity activity, boolean isSShop) {
        return activity.getString(isSShop ? R.string.cshop_new_click_sshp : R.string.cshop_new_click_shp);
    }

    /**
     * The element is sent as text, e.g. 5 becomes "5" for the hot sell tab.
     */
    private static void clickTab(CShopBaseActivity activity, boolean isSShop, int element) {
        CshopUtils.reportSpmClick(page(activity, isSShop), activity.getString(R.string.cshop_new_click_tab),
                String.valueOf(element));
    }

    public static void clickHomeTab(CShopBaseActivity activity, boolean isSShop) {
        clickTab(activity, isSShop, 1);
    }

    public static void clickAllGoodsTab(CShopBaseActivity activity, boolean isSShop) {
        clickTab(activity, isSShop, 2);
    }

    public static void clickNaviConfigTab(CShopBaseActivity activity, boolean isSShop) {
        clickTab(activity, isSShop, 3);
    }

    public static void clickNewGoodsTab(CShopBaseActivity activity, boolean isSShop) {
        clickTab(activity, isSShop, 4);
    }

    public static void clickHotSellTab(CShopBaseActivity activity, boolean isSShop) {
        clickTab(activity, isSShop, 5);
    }

    public static void clickServiceTab(CShopBaseActivity activity, boolean isSShop) {
        clickTab(activity, isSShop, 6);
    }

    public static void clickSearch(CShopBaseActivity activity, boolean isSShop) {
        // Search, collect and share all sit in the tof area and differ only by their element
        // string resource.
        CshopUtils.reportSpmClick(page(activity, isSShop), activity.getString(R.string.cshop_new_click_tof),
                activity.getString(R.string.cshop_new_click_3));
    }

    public static void collectClick(CShopBaseActivity activity, boolean isSShop, String shopId) {
        // Uses the fuller report call, which also carries an empty field and the shop id.
        CshopUtils.reportComClickFull(page(activity, isSShop), activity.getString(R.string.cshop_new_click_tof),
                activity.getString(R.string.cshop_new_click_1), activity.getString(R.string.cshop_new_click_collect), "", shopId);
    }

    public static void shareClick(CShopBaseActivity activity, boolean isSShop) {
        CshopUtils.reportSpmClick(page(activity, isSShop), activity.getString(R.string.cshop_new_click_tof),
                activity.getString(R.string.cshop_new_click_5));
    }

    /**
     * position is zero-based and reported one-based: the third promotion, position 2, is sent as
     * "3". The page code is fixed and does not depend on the shop kind.
     */
    public static void reportPromotionClick(CShopBaseActivity activity, int position) {
        CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp005),
                activity.getString(R.string.cshop_new_click_rlEs), String.valueOf(position + 1));
    }
}
