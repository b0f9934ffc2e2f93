/*
 * Shared keys and codes for the order list screens: bundle extra names, feature switch names,
 * entry point markers and permission ids.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.config;

public class OrderConstants {

    /**跳转其他页面Bundle参数*/
    public static final String ENTER_FROM_FLAG = "enter_from_flag";
    public static final String SEARCH_KEY = "search_key";
    public static final String ORDER_ID = "orderId";
    public static final String OMS_ORDER_ID = "omsOrderId";
    public static final String VENDOR_CODE = "vendorCode";
    /**
     * AdsBannerView passes this same string, as a literal, to its switch lookup.
     */
    public static final String ORDER_SLEVEL_ADS_ON = "order_sLevel_ads_on";
    /*** FOR SWITCH */
    public static final String ORDER_CONFIRM_RECEIPT = "Confirm_receipt";
    public static final String ORDER_LOGISTICS_HELP = "Switch_LogisticsProb";

    /**订单列表点击入口标记*/
    public static final int FROM_ALL = 0;
    public static final int FROM_WAIT_PAY = 1;
    public static final int FROM_WAIT_RECEIVE = 2;
    private static final int FROM_SEARCH = 3;

    /**
     * Members of an interface are implicitly public static final, so these are plain int
     * constants.
     */
    public interface PermissionID {
        int ID_ELECTRONIC_INVOICE = 29;//电子发票
        int ID_ES_INFORMATION = 30;
        int ID_LOGISTICS_DETAIL = 42;//物流详情
    }
}
