package com.mivaro.mobile.pinbuy.pageroute;

/**
 * Page type codes dispatched by InnerPageRouter. Each value must stay unique because they are used
 * as switch case labels there.
 */
public interface InnerPageConstants {
    /* 道道模块*/

    /**
     * 通用用户中心页
     */
    int PAGE_GENERAL_USER_CENTER = 9000;
    /**
     * 云信中心
     */
    int PAGE_JALNOLIA_CENTER = 9001;
    /**
     * 推荐详情页
     */
    int PAGE_RECOMMEND_DETAIL_PAGE = 9002;

    /* 海购模块*/

    /**
     * 海购内容详情
     */
    int PAGE_HAIGOU_DETAIL = 9003;
    /**
     * 海购错误页
     */
    int PAGE_HAIGOU_ERROR = 9004;
    /**
     * 海购业务首页
     */
    int PAGE_HAIGOU_BUSINESS_HOME = 9005;
    /**
     * Zone模块: PPTV视频内容页
     */
    int PAGE_ZONE_PPTV_CONTENT = 9006;
    /**
     * 详情大图
     */
    int PAGE_DETAIL_BIG_IMAGE_ACTIVITY = 9007;

    /* 海购模块*/

    /**
     * 海购商品详情
     */
    int PAGE_HAIGOU_DETAIL_ACTIVITY = 9008;

    /* 拼购模块*/

    /**
     * 拼购商品详情
     */
    int PAGE_PINGOU_GOODS_DETAIL_ACTIVITY = 9009;

    /**
     * 海购搜索页
     */
    int PAGE_HAIGOU_SEARCH_ACTIVITY = 9010;

    /**
     * uvideo相关
     */
    int PAGE_UVIDEO_MAIN_ACTIVITY = 9011;//MainActivity 主页面，展示视频播放

    /* 通用*/

    /**
     * 内参转换为基础参数
     */
    String FLAG_INNER_USE_BASE_TYPE_CODE = "9";
}
