/*
 * Holds string keys and int page codes for the transaction module, with no logic. Several keys
 * repeat strings also found in CartConstants, such as KEY_CART2_NO, TWO_SOURCE_DATA and
 * KEY_IS_FROM_CART1, so a value stored under one class's constant is found again under the
 * other's.
 */
package com.mivaro.mobile.ebuy.transaction.common.config;

/**
 * Every member is a compile-time constant, so the values are inlined where they are used. Changing
 * one needs the code that uses it to be rebuilt.
 */
public class TSIntentConstants {
    public static final String KEY_CART2_NO = "cart2_no";
    public static final String KEY_FROM_CART2 = "cart2";
    public static final String KEY_CREDIT_PAY_FLAG = "credit_pay";
    public static final String KEY_CREDIT_RXD_PAY_FLAG = "credit_rxd_pay";
    public static final String KEY_SECOND_PAY_FLAG = "second_pay";
    public static final String KEY_FROM_FLAG = "fromFlag";
    public static final String KEY_PAY_ORDERID = "pay_orderId";
    public static final String KEY_PAY_INTEREST = "pay_interest";
    public static final String KEY_PAY_PERIODS = "pay_periods";

    public static final String KEY_HWG_ORDER_FLAG = "hwg_order"; // 海外购订单标识


    /**
     * 海外购
     */
    public static final String KEY_SOURCE_TYPE = "sourceType";  //订单详情页面或物流信息页面海外购判断字段

    /**
     * KEY_ORDERID and KEY_ORDER_ID hold the same string, as do KEY_PRODUCTTYPE and
     * KEY_PRODUCT_TYPE, KEY_PRODUCTCODE and KEY_PRODUCT_CODE, and KEY_VENDOR_CODE and
     * KEY_VENDORCODE. Each pair is interchangeable, and editing only one side of a pair would make
     * them stop matching.
     */
    public static final String KEY_ORDERID = "orderId";   // 订单详情页面或物流信息页面海外购订单号
    public static final String KEY_PRODUCTTYPE = "productType";   // 订单详情页面或物流信息页面海外购单元货品类型
    public static final String KEY_PRODUCT_TYPE = "productType"; // 海外购单元货品类型
    public static final String KEY_PRODUCTCODE = "productCode";  // 订单详情页面或物流信息页面海外购单元货品编码
    public static final String KEY_PRODUCT_CODE = "productCode";  // 海外购单元货品编码
    public static final String KEY_VENDOR_CODE = "vendorCode";  // 海外购供应商
    public static final String KEY_VENDORCODE = "vendorCode";  // 海外购供应商
    public static final String KEY_SUPPLIER_CODE = "supplierCode";   // 海外购卖家编码
    public static final String KEY_SHOP_CODE = "shopCode";   // 海外购商铺编码
    public static final String KEY_ORDER_ID = "orderId";   // 海外购订单号
    /**
     * All page codes in this class are distinct ints, so each code identifies one page. 270008 and
     * 270010 are not assigned here, and any new code should avoid the existing values.
     */
    public static final int ORDER_LIST_ALL_PAGE = 270001;   // 订单列表页
    public static final int ORDER_LIST_WAIT_RECEIPT_PAGE = 270002;   // 待收货订单列表页
    public static final int ORDER_LIST_WAIT_PAY_PAGE = 270003;   // 待支付订单列表页
    public static final int ORDER_DETAIL_PAGE = 270004;   //   订单详情
    public static final int ORDER_LOGISTICS_LIST_PAGE = 270005;   // 物流信息列表页
    public static final int ORDER_LOGISTICS_DETAIL_PAGE = 270006;   // 物流信息页
    public static final int ORDER_STORE_LIST_PAGE = 270007;   // 到店自提订单列表页
    public static final int ORDER_ESINFO_SUBMIT_PAGE = 270009;   // 到店自提订单电子凭证页
    public static final int CART4_NEW_PAGE = 270011;   //电子券购物车页
    public static final int CART4_PAGE_PLUGIN = 270012;   //电子券购物车页PluginActivity
    public static final int CART1_MAIN_PAGE = 271001;   //Cart1 MainActivtiy
    public static final int CART2_MAIN_PAGE = 273001;   //Cart2 MainActivtiy
    public static final int CART_RESTORE_PAGE = 273002;   //购物车一键恢复页面
    public static final int CART3_PAGE = 274001;   //点券购物车
    public static final int OTHER_PAY_PAGE = 274002;   //代付页
    public static final int CART4_PAGE = 274003;   //电子券购物车
    public static final int WAP_PAY_PAGE = 274004;   //apk里的支付方式

    public static final int COMMODITY_MAIN_PAGE = 252013;   //推荐优惠券-直通车 commodity
    public static final int COUPONS_CENTER_PAGE = 272401;   //优惠券中心
    public static final int MY_COUPON_PAGE = 272402;   //我的礼券页
    public static final int COUPON_SEARCH_PAGE = 272403;   //优惠券搜索页
    public static final int COUPON_SEARCH_RESULT_PAGE = 272404;   //优惠券搜索结果页
    public static final int MY_COUPON_DETAIL_PAGE = 272405;   //券详情
    public static final String KEY_OMS_ITEM_ID = "omsItemId";   // oms交易订单详情页面商品编码
    public static final String KEY_OMS_ORDER_ID = "omsOrderId";   // oms交易订单详情页面交易订单号

    //    apk公共数据
    public static final String TWO_SOURCE_DATA = "two_source_data";
    public static final String KEY_IS_FROM_CART1 = "is_from_cart1";
    public static final String KEY_IS_OTHER_PAY = "is_other_pay";
    public static final String KEY_IS_STORE_PICK = "is_store_pick";
    public static final String IS_FROM_COMM_SOURCE_DATA = "is_from_comm_source_data";

    public static final String KEY_SCODE_PAGE_TYPE = "scode_page_type";//页面标识是由来自二维码等扫描进来的还是正常逻辑进来的

    //wap 支付
    public static final String KEY_WAP_ORDER_INFO = "order_info";
    public static final String KEY_WAP_FINISH_IF_CANCEl = "finish_if_cancel";
    public static final String KEY_WAP_ORDER_PRICE = "order_price";
    public static final String KEY_WAP_ORDER_ID = "order_id";
}
