package com.mivaro.mobile.cshop.util;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Addresses and codes of the shop pages. Every address is a folder of the shop host, which comes from the
 * app's server setting (SuningUrl) when this class is first used.
 */
public class ConstantValues {

    /** Statistics page codes of the shop home, the search page, the hot sell list and the category page. */
    public static final String HOME_PAGE_CODE = "cshop_home";
    public static final String SEARCH_PAGE_CODE = "cshop_search";
    public static final String HOT_SELL_MODULE = "cshop_hot_sell";
    public static final String STATISTICS_MODULE_CODE = "cshop_category";

    /** Spm text of a promotion click: title, activity code, description, start time, end time. */
    public static final String PROMOTION_SPM_FORMAT = "{0}_{1}_{2}_{3}_{4}";

    private static final String SHOP_HOST = SuningUrl.SHOP_M_SUNING_COM;

    public static final String HOME_URL = SHOP_HOST + "app/home/";
    public static final String SHOP_INFO_URL = SHOP_HOST + "app/shopInfo/";
    public static final String SHOP_DURIAN_DETAIL_URL = SHOP_HOST + "durian/detail/";
    public static final String SHOP_ACTIVITY_URL = SHOP_HOST + "app/shopActivity.do";
    public static final String SHOP_MEMBER_URL = SHOP_HOST + "app/shopMember.do";
    public static final String SHOP_WELFARE_URL = SHOP_HOST + "app/shopWelfare.do";
    public static final String QUERY_MEM_RULE_URL = SHOP_HOST + "app/queryMemRule.do";
    public static final String CATEGORY_URL = SHOP_HOST + "app/category/";
    public static final String CATEGORY_GOODS_URL = SHOP_HOST + "app/categoryGoods/";
    public static final String GOODS_URL = SHOP_HOST + "app/goods/";
    public static final String GOODS_SEARCH_URL = SHOP_HOST + "app/goodsSearch/";
    public static final String HOT_SEARCH_URL = SHOP_HOST + "app/hotSearch/";
    public static final String WITH_USER_NEW_URL = SHOP_HOST + "app/";
    public static final String CUST_NUM_URL = SHOP_HOST + "app/custNum/";
    public static final String COLLECT_URL = SHOP_HOST + "app/collect/";
    public static final String COLLECTION_POLITE_URL = SHOP_HOST + "app/collectionPolite.do?";
    public static final String SHARE_ACTIVITY_URL = SHOP_HOST + "app/shareActivity.do?";
    public static final String OPEN_SHARE_URL = SHOP_HOST + "app/openShare.do?";
    public static final String QUERY_NO_LOGIN_SHARE_URL = SHOP_HOST + "app/queryNoLoginShare.do";
    public static final String ACTIVITY_JOIN_URL = SHOP_HOST + "app/activityJoin.do";
    public static final String ACTIVITY_TYPE_LIST_URL = SHOP_HOST + "app/activityTypeList.do";
    public static final String QUERY_ACTIVITY_PERMISSION_URL = SHOP_HOST + "app/queryActivityPermission.do";
    public static final String REAL_TIME_MARKET_QUERY_URL = SHOP_HOST + "app/realTimeMarket/";
    public static final String REAL_TIME_MARKET_EXECUTE_URL = SHOP_HOST + "app/realTimeMarketExecute.do";
    public static final String RULE_URL = SHOP_HOST + "rule.html";

    /** Backgrounds of the member gift dialog. */
    public static final String VIP_GIFT_BG_ALL = SuningUrl.IMAGE_SUNING_CN + "cshop/vip_gift_bg_all.png";
    public static final String VIP_GIFT_BG_BIRTHDAY = SuningUrl.IMAGE_SUNING_CN + "cshop/vip_gift_bg_birthday.png";
    public static final String VIP_GIFT_BG_FESTIVAL = SuningUrl.IMAGE_SUNING_CN + "cshop/vip_gift_bg_festival.png";
}
