/*
 * Builds underscore-joined recommendation keys for cart and order pages and sends them through
 * StatisticsTools.customEvent. Clicks go out as recommendation/recvalue events and exposures as
 * exposure/expvalue events. The short overloads fill in page type cart1 or group position 1 and
 * delegate to the full methods. The full methods write the position as "group-(serial+1)", so a
 * zero-based serial 0 becomes 1. The ForBuy, ForAdsFusion and ForRealMKT variants use fixed tokens
 * in place of a caller's page type.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class TSStatisicUtil {
	/**
	 * pageType 如果接口没有返回默认使用cart1模块上报
	 */
	public static final String DEFAULT_PAGETYPE = "cart1";

	public static final String PAGETYPE_CART1_SCENEID = "5-36";
	
	/**
	 * 物流页面pageType
	 */
	public static final String PAGETYPE_CART4 = "cart4";
	/**
	 * 物流页面sceneId
	 */
	public static final String PAGETYPE_CART4_SCENEID = "5-39";
	/**
	 * 订单详情页面pageType
	 */
	public static final String PAGETYPE_ORDER_DETAIL = "ddxq";
	/**
	 * 订单详情页面sceneId
	 */
	public static final String PAGETYPE_ORDER_DETAIL_SCENEID = "5-63";
	/**
	 * 订单详情物流模块sceneId
	 */
	public static final String PAGETYPE_ORDER_LOGISTICS_SCENEID = "5-62";
	/**
	 * 物流详情页面pageType
	 */
	public static final String PAGETYPE_LOGISTICS_DETAIL = "wlxq";
	/**
	 * 确认收货成功页面pageType
	 */
	public static final String PAGETYPE_CONFIRM_RECEIPT_SUCCESS = "qrsh";

	/**
	 * 确认收货成功页面sceneid
	 */
	public static final String PAGETYPE_CONFIRM_RECEIPT_SUCCESS_SCENEID = "5-74";
	
	/**
	 * Group position used when a caller gives none; it is one-based, like the serial after its +1.
	 */
	private static final int GROUP_POS = 1; //起始为1

    public static void statisicClickSrc(String moduleType,
                                        int moudelSerial, CartRecommendModel product, String sugClickSrc
    ) {
        // Delegates with page type cart1 and group position 1.
        statisicClickSrc(DEFAULT_PAGETYPE, moduleType, GROUP_POS, moudelSerial, product, sugClickSrc);
    }

    public static void statisicExposureSrc(String moduleType,
                                           int moudelSerial, CartRecommendModel product) {
        statisicExposureSrc(DEFAULT_PAGETYPE, moduleType, GROUP_POS, moudelSerial, product);
    }

    public static void statisicClickSrc(String pageType, String moduleType,
                                        int moudelSerial, CartRecommendModel product, String sugClickSrc
    ) {
        // Keeps the given page type but fixes the group position at 1.
        statisicClickSrc(pageType, moduleType, GROUP_POS, moudelSerial, product, sugClickSrc);
    }

    public static void statisicExposureSrc(String pageType, String moduleType,
                                           int moudelSerial, CartRecommendModel product) {
        statisicExposureSrc(pageType, moduleType, GROUP_POS, moudelSerial, product);
    }

    /**
     * 发送上报点击src日志
     *
     * @param pageType
     * @param moduleType
     * @param moudelSerial
     * @param product
     */
    public static void statisicClickSrc(String pageType, String moduleType,
                                        int groupPostition, int moudelSerial, CartRecommendModel product, String sugClickSrc
    ) {
        // product must be non-null here, since its fields are read directly.
        String sugGoodsCode = product.sugGoodsCode;

        // Example: pageType cart1, moduleType m, group 1, serial 0, click source s, shop S, goods
        // G and handwork H give "cart1_none_m_1-1_s_S_G_H".
        StringBuilder builder = new StringBuilder().append(pageType).append("_")//
                .append("none").append("_")//
                .append(moduleType).append("_")//
                .append(groupPostition).append("-").append(moudelSerial + 1).append("_")//
                .append(sugClickSrc).append("_")//
                .append(product.getShopCode()).append("_")//
                .append(sugGoodsCode).append("_")//
                .append(product.handwork);
        StatisticsTools.customEvent("recommendation", "recvalue", builder.toString());
    }

    public static void statisicExposureSrcSingle(
            String builder
    ) {
        // Sends an already-formatted key unchanged as an exposure event.
        StatisticsTools.customEvent("exposure", "expvalue", builder);
    }

    /**
     * 发送上报曝光src日志
     *
     * @param pageType
     * @param moduleType
     * @param moudelSerial
     * @param product
     */
    public static void statisicExposureSrc(String pageType, String moduleType,
                                           int groupPostition, int moudelSerial, CartRecommendModel product
    ) {
        String sugGoodsCode = product.sugGoodsCode;

        // Exposure keys drop the "none" token and the click source, so the same inputs give
        // "cart1_m_1-1_S_G_H".
        StringBuilder builder = new StringBuilder().append(pageType).append("_")//
                .append(moduleType).append("_")//
                .append(groupPostition).append("-").append(moudelSerial + 1).append("_")//
                .append(product.getShopCode()).append("_")//
                .append(sugGoodsCode).append("_")//
                .append(product.handwork);
        StatisticsTools.customEvent("exposure", "expvalue", builder.toString());
    }

    /**
     * 发送上报点击src日志（recknx）
     *
     * @param product
     */
    public static void statisicClickSrcForBuy(String moduleType,
                                              int groupPostition, int moudelSerial, CartRecommendModel product, String sugClickSrc
    ) {
        String sugGoodsCode = product.sugGoodsCode;

        // The fixed "recknx" token follows the module type, e.g. "cart1_m_recknx_1-1_s_S_G_H".
        StringBuilder builder = new StringBuilder()//
                .append(DEFAULT_PAGETYPE).append("_")//
                .append(moduleType).append("_")//
                .append("recknx").append("_")//
                .append(groupPostition).append("-").append(moudelSerial + 1).append("_")//
                .append(sugClickSrc).append("_")//
                .append(product.getShopCode()).append("_")//
                .append(sugGoodsCode).append("_")//
                .append(product.handwork);
        StatisticsTools.customEvent("recommendation", "recvalue", builder.toString());
    }

    /**
     * 发送上报曝光-src日志（recknx）
     *
     * @param product
     */
    public static void statisicExposureSrcForBuy(int groupPostition, int moudelSerial, CartRecommendModel product
    ) {
        String sugGoodsCode = product.sugGoodsCode;

        // No module type appears here: "cart1_recknx_1-1_S_G_H".
        StringBuilder builder = new StringBuilder()//
                .append(DEFAULT_PAGETYPE).append("_")//
                .append("recknx").append("_")//
                .append(groupPostition).append("-").append(moudelSerial + 1).append("_")//
                .append(product.getShopCode()).append("_")//
                .append(sugGoodsCode).append("_")//
                .append(product.handwork);
        StatisticsTools.customEvent("exposure", "expvalue", builder.toString());
    }

    /**
     * 发送上报点击src日志（recadgwc）
     *
     * @param product
     */
    public static void statisicClickSrcForAdsFusion(
            int groupPostition, int moudelSerial, CartRecommendModel product, String sugClickSrc
    ) {
        String sugGoodsCode = product.sugGoodsCode;

        // The fixed tail "3_0_0_0" takes the place of the product's handwork value, e.g.
        // "cart1_none_recadgwc_1-1_s_S_G_3_0_0_0".
        StringBuilder builder = new StringBuilder().append(DEFAULT_PAGETYPE).append("_")//
                .append("none").append("_")//
                .append("recadgwc").append("_")//
                .append(groupPostition).append("-").append(moudelSerial + 1).append("_")//
                .append(sugClickSrc).append("_")//
                .append(product.getShopCode()).append("_")//
                .append(sugGoodsCode).append("_")//
                .append("3_0_0_0");
        StatisticsTools.customEvent("recommendation", "recvalue", builder.toString());
    }

    /**
     * 发送上报曝光-src日志（recadgwc）
     *
     * @param groupPostition
     * @param moudelSerial
     * @param product
     */
    public static void statisicExposureSrcForAdsFusion(int groupPostition, int moudelSerial, CartRecommendModel product
    ) {
        String sugGoodsCode = product.sugGoodsCode;

        // Same fixed tail for exposure: "cart1_recadgwc_1-1_S_G_3_0_0_0".
        StringBuilder builder = new StringBuilder().append(DEFAULT_PAGETYPE).append("_")//
                .append("recadgwc").append("_")//
                .append(groupPostition).append("-").append(moudelSerial + 1).append("_")//
                .append(product.getShopCode()).append("_")//
                .append(sugGoodsCode).append("_")//
                .append("3_0_0_0");
        StatisticsTools.customEvent("exposure", "expvalue", builder.toString());
    }

    /**
     * 发送上报曝光（recgjgtx）
     */
    public static void statisicExposureSrcForRealMKT(CartRecommendModel product,String moudelName) {
        // A null product sends nothing, unlike the methods above; the position is always "1-1".
        if(product != null){
            StringBuilder builder = new StringBuilder().append(DEFAULT_PAGETYPE).append("_")//
                    .append("recgjgtx").append("_")//
                    .append("1-1").append("_")//
                    .append(product.getShopCode()).append("_")//
                    .append( product.sugGoodsCode).append("_")//
                    .append(product.handwork);

            StatisticsTools.customEvent("exposure", "expvalue", builder.toString());
        }
    }

    /**
     * 发送上报点击（recgjgtx）
     */
    public static void statisicClickSrcForRealMKT(CartRecommendModel product,String moudelName) {
        if(product != null){
            StringBuilder builder = new StringBuilder().append(DEFAULT_PAGETYPE).append("_")//
                    .append(TextUtils.isEmpty(moudelName) ? "none" : moudelName).append("_")//
                    .append("recgjgtx").append("_")//
                    .append("1-1").append("_b_")//
                    .append(product.getShopCode()).append("_")//
                    .append(product.sugGoodsCode).append("_")//
                    .append(product.handwork);

            StatisticsTools.customEvent("recommendation", "recvalue", builder.toString());
        }

    }

}
