/*
 * Gathers shared values in one place: relative request paths, full page URLs built from a base-URL
 * class, string keys, switch names, format patterns, and integer or string status codes. Nearly
 * every field is public static final. The String fields given literal values are compile-time
 * constants, so callers keep their own copy of each value and must be recompiled after a change. A
 * few plain public static fields can be reassigned while the app runs. The nested interface groups
 * integer codes for permission modules.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import com.mivaro.service.ebuy.config.SuningUrl;

public class Constants {

    /**
     * Extension suffixes are kept as separate strings, while most paths below carry their
     * extension inline.
     */
    public static final String URL_HTML = ".html";
    public static final String URL_DO = ".do";
    /**
     * Like the other path constants here, this is a relative path with no scheme or host.
     */
    public static final String PIN_VIRTUAL_CHECK_MOBILE = "pgs/cart/checkMobile.do";
    /**
     * 检验平台
     */
    public static final String API_SNGOODS_DETAIL_CHECK_DO = "api/pgs/checkitemsForApp.do";
    public static final String API_SUBCODE_GOODS_CHECK_DO = "api/pgs/checknewForApp.do";
    public static final String API_GENERAL_GOODS_CHECK_DO = "api/pgs/checkForApp.do";

    /**
     * 配置的key
     */
    public static final String KEY_PRODUCTCODE = "productCode";
    public static final String KEY_SHOP_CODE = "shopCode";
    public static final String KEY_CONFDELIINFO_DATA = "pin_confDeliInfo_data";
    /**
     * Two-decimal format pattern: String.format(FLOAT_FILTER, 3.456) gives "3.46" in a locale that
     * uses a dot separator.
     */
    public static final String FLOAT_FILTER = "%.2f";
    public static final int SHOW_THIRD_CATEGORIES = 0;
    public static final int HIDE_THIRD_CATEGORIES = 1;
    /**
     * Holds the same text as KEY_SHOP_CODE, so either name addresses the same entry.
     */
    public static final String SHOP_CODE = "shopCode";
    public static final String LES_CITYCODE = "025";
    // 虚拟商品接口
    public static final String PIN_VIRTUAL_GOODS_URL = "api/pgs/channelXnView.do";

    /**
     * 通用
     */
    public static final String SUCCESSFLAG = "1";
    public static final String HTTPPR = "http";


    /**
     * 配置的key
     */
    public static final String KEY_PINGOU_HWG = "pingou_haiwaigou_product";
    public static final String KEY_PINGOU_MIN_CNT = "pingou_sale_min_count";
    public static final String PIN_SWITCH_FOR_DAILY_HOT_PROGRESS = "pgskctswitch";
    public static final String PIN_SEARCH_FIND_GOODS_SWITCH = "Pgssearchswitch";
    public static final String PIN_URL_2_DAILY_LIST = "dailyJoin2.html";

    /* 分享*/
    public static final String API_PGS_SHAR = "api/pgs/shareForApp.do";
    /**
     * Hex ids 0x1001 to 0x1005 are 4097 to 4101 in decimal, and each PAGE_FROM value is distinct.
     */
    public static final int PAGE_FROM_ORDER = 0x1001;
    public static final int PAGE_FROM_SHOPCART = 0x1002;
    public static final int PAGE_FROM_GROUP = 0x1003;
    public static final int PAGE_FROM_CHANNEL = 0x1004;
    public static final int PAGE_FROM_PRODUCT = 0x1005;

    /**
     * 0x1120 and 0x1121 are 4384 and 4385 in decimal.
     */
    public static final int SHAER_FROM_GROUP_DETAIL = 0x1120;
    public static final int SHAER_FROM_CHANNEL = 0x1121;

    /**
     * 0x3E9 is 1001 in decimal.
     */
    public static final int PAGE_EBUY_HOME_PAGE = 0x3E9;

    public static final int TYPE_FOUR_DETAILS_BANNER = 1;
    public static final int TYPE_CANTUAN_DETAILS_BANNER = 2;
    public static final int TYPE_MY_CENTER_BANNER = 3;

    /**
     * 评价
     **/
    public static final String GOTOEBUYSELECTPOSTION = "selectPosition";
    public static final String GOTOEBUYEVALUTE = "reviewInfo";
    public static final String GOTOEBUYTABINDEX = "evaTabIndex";
    /**
     * Shares its text with KEY_PRODUCTCODE and PRODUCT_CODE, so all three name one key.
     */
    public static final String GOTOEBUYPRODUCT = "productCode";
    public static final String GOTOEBUYSHOPID = "shopId";
    public static final String GOTOEBUYPRDTYPE = "prdType";
    /**
     * Full URL formed by joining a base from the imported URL config class with a fixed page and
     * query.
     */
    public static final String PIN_GOU_CIRCLE_URL = SuningUrl.C_M_SUNING_COM + "qz_NPCS.html?id=pinGouTab";
    public static final String PIN_GOU_CIRCLR_SWITCH = "PgsSnqzSwitch";

    //正在升级服务端字段
    public static String PACK_TYPE = "version_packtype";
    public static String PACK_TYPE_UPDATE_NURMAL = "1";
    public static String PACK_TYPE_UPDATE_GRAY = "2";

    /**
     * Matches a whole string made only of whitespace, CJK ideographs from U+4E00 to U+9FA5, ASCII
     * letters and digits, and the listed ASCII and full-width punctuation. Because of the *, the
     * empty string also matches. Example: "Room 12-A" matches, but "a@b" does not because @ is not
     * in the class. Inside the class the escaped hyphen is a literal character, not a range.
     */
    public static final String FILTER_REGEX = "^[\\s\\u4e00-\\u9fa5a-zA-Z0-9，、\\-。·#_《》（）,.()]*$";
    public static final String PRODUCT_CODE = "productCode";

    /**
     * These are also not final, so they can be reassigned at runtime.
     */
    public static String TAB_CHANNEL_TEXT = "channel_text";
    public static String TAB_CHANNEL_TEXT_THREE = "channel_text_three";


    public static final String ACTION_ID = "actId";
    public static final String GROUP_ID = "groupId";


    /*****************商品详情*****************/

    public static final String PGS_PRODUCT = "pgs/product/";
    public static final String API_GOODSDETAIL_BASIC_DO = "api/pgs/normalDetail.do";
    public static final String API_GOODSDETAIL_DETAIL_DO = "api/pgs/detailForApp.do";
    public static final String PIN_FOUR_RECOMMEND_URL = "api/pgs/fourPageRecommend.do";
    public static final String PIN_GROUP_RECOMMEND_URL = "api/pgs/groupPageRecommend.do";
    public static final String PIN_RAS_SCREATE_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOewgtT/WsVwNTzvdAYJ910E1EAEuPgCr0BDCDnkgM9YRP+m4C2Ihgyi90r/zIHYdr/MCKHBdrgR+BeePCdz6y2rTaoyBxitj2ikD0oqac63B5T9gCnknJ3EdRjwTNmKvvbuxgV8nwujsFAv1FnS2TMgSC7f4Fcwq7ohlRh1hkUwIDAQAB";
    public static final String CHECK_GOODS_COLLECT = "favorite/ajax/checkProductFavorited.do";
    public static final String ADD_GOODS_COLLECT = "favorite/ajax/pg/addPgProductFavorite.do";
    public static final String DEL_GOODS_COLLECT = "ajax/removeProductFavorite.do";
    public static final String PRODUCT_COLLECT = "favorite/ajax/pg/getPgProductList.do";
    // icpc
    public static final String PRODUCT_COLLECT_ISPC = "icps-web/getVarnishAllPrice014/";
    /**
     * Holds the same path as PRODUCT_COLLECT_ISPC and ends in a slash rather than an extension,
     * unlike the .do paths.
     */
    public static final String API_ICPS_PRICE = "icps-web/getVarnishAllPrice014/";
    // icpc-new
    public static final String PRODUCT_COLLECT_ISPC_NEW = "icps-web/getLGPPrice/";
    // 拼团配置
    public static final String CONFIG_PGPRODUCT = "pgproduct";
    public static final String CONFIG_PGPRODUCT_DATA1 = "pgproduct_data1";
    public static final String CONFIG_PGPRODUCT_DATA2 = "pgproduct_data2";
    public static final String NEED_SHOW_SHARE_FLAG = "needshowshare";
    public static final String RECOMMEND_CONFIG_STR = "284000002003";
    public static final String API_GROUP_POLL_GROUP = "pgs/group/app/pollGroup.json";
    // SharePref
    public static final String SP_IF_ADS_OPEN = "ifBannerAdsDown";
    public static final String SWITCH_HIDE_WX_FRIEND_CARDS = "PgsShareCards";
    public static final String SWITCH_HIDE_WX_FRIEND_CIRCLE = "PgsShareSwitch";
    public static final String SWITCH_PGPAY = "pgpay";
    /**
     * Pattern read by DateUtil.getMillisecond: a four-digit year, two-digit month and day, then
     * 24-hour time with seconds. Changing it changes which strings parse.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // 店铺收藏
    public static final String DIANPU_COLLECT = "api/shop/list.do";
    public static final String DIANPU_COLLECT_CANCLE = "ajax/deleteShopFavorite.do";
    public static final String TASK_SEARCH_ORIGIN = "pin_search_origin";
    public static final String TASK_SEARCH_CONFIG = "pin_search_CONFIG";
    public static final String SP_ADVERTISE_DIALOG = "sp_pingou_advertise_dialog";
    public static final String SP_ADVERTISE_IMG_URL = "sp_pingou_advertise_img_url";
    public static final String SP_ADVERTISE_TARGET_URL = "sp_pingou_advertise_target_url";
    /**
     * These four order-list URLs differ only in their status query value.
     */
    public static final String PIN_CENTER_ORDER_NOPAY = SuningUrl.RES_M_SUNING_COM + "project/cart/orderList.html?status=waitPay&tabType=b2c&orderType=PG";
    public static final String PIN_CENTER_ORDER_DAISHOU_ = SuningUrl.RES_M_SUNING_COM + "project/cart/orderList.html?status=waitReceive&tabType=b2c&orderType=PG";
    public static final String PIN_CENTER_ORDER_OVER = SuningUrl.RES_M_SUNING_COM + "project/cart/orderList.html?status=success&tabType=b2c&orderType=PG";
    public static final String PIN_CENTER_ORDER_ALL = SuningUrl.RES_M_SUNING_COM + "project/cart/orderList.html?status=all&tabType=b2c&orderType=PG";

    /*****************订单、结算、支付、淘客、我的订单相关*****************/

    public static String FIRST_FROM = "firstfrom";
    public static String SECONDARYFROM = "secondaryfrom";
    public static String ADID = "adId";
    public static final int ORDER_REQUEST_CODE = 1001;
    // 确认订单
    public static final String PGS_ORDER_SUBMIT_ORDER_DO = "pgs/order/private/app/submitOrder.do";
    /**
     * Integer statuses run from 0 to 5 and then 11, so values 6 to 10 have no name here.
     */
    public static final int ORDER_STATUS_TO_BE_PAID = 0;
    public static final int ORDER_STATUS_PAID = 1;
    public static final int ORDER_STATUS_REFUND = 2;
    public static final int ORDER_STATUS_REFUNDED = 3;
    public static final int ORDER_STATUS_UNREFUND = 4;
    public static final int ORDER_STATUS_CANCEL = 5;
    public static final int ORDER_STATUS_RETURN_FAIL = 4;
    public static final int ORDER_STATUS_ZHONG = 11;
    // 购物车商品列表
    public static final String PGS_CART_APP_SHOW_CART_DO = "pgs/cart/gateway/app/showCart.do";
    public static final String API_CAN_NOW_BUY = "pgs/cart/gateway/app/nowBuy.do";
    // 配送地址
    public static final String PGS_CART_APP_CONF_DELI_DO = "pgs/cart/gateway/app/confDeliInfo.do";
    /**
     * Ends in an underscore rather than an extension, so on its own it is not a complete path like
     * its neighbours.
     */
    public static final String PGS_MYORDER_GET_ORDER_DETAIL = "pgs/myorder/gateway/app/getOrderDetailInfo_";
    // 支付
    public static final String PAY_WAP_CUSTOM_URL = "pgs/pay/private/payProcess_";
    /**
     * Ends with an empty orderId parameter, so an order id must be appended to form the request.
     */
    public static final String PAY_PRIVATE_PAY = "wap/pay/toPay.do?orderId=";
    public static final String PGS_PAY_CHECK_DO = "pgs/pay/private/payCheck.do";
    public static final String API_PLAY_INTRODUCE = "project/JoinGo/intro.html";
    public static final String ORDER_DETAIL_ID = "order_detail_id";
    public static final String SHARE_FLAG = "shareFlag";

    /*****************我的拼购*****************/
    // 查询个人信息
    public static final String MY_PIN_USER_DATA = "pgs/personCenter/private/queryMemberInfo.do";
    // 团购中的商品
    public static final String MY_PIN_PIN_TUAN = "pgs/personCenter/private/waitForGroupGoods.do";
    // 我的优惠-签到、优惠券等
    public static final String MY_YOUHUI_QIANDAO_DATA = "pgs/personCenter/private/getActCouponsCounts.do";
    // 得到推客数据接口
    public static final String MY_PIN_TUIKE = "sumis-web/grade/queryGradeWithCustnum.json";
    public static final String MY_PIN_TUIKE_NEW = "sumis-web/grade/queryGrade.json";
    /**
     * An absolute URL with its own scheme and host, unlike the relative paths above it.
     */
    public static final String MY_PIN_TUIKE_URL = "http://c.m.store.example/mytuike.html";

    /*****************预约服务、虚拟商品*****************/
    public static final String PGS_QUERY_INVOICE_DO = "pgs/cart/private/queryVATInvoiceInfo.do";
    public static final String PGS_CART_APP_EVTOVERSEA_CERT_DO = "pgs/oversea/gateway/evtOverseaCert.do";
    public static final String PGS_CART_APP_QUERY_OVERSEA_CERT_DO = "pgs/oversea/gateway/queryOverseaCert.do";

    /*****************拼购抽奖相关接口、抽奖、中奖记录等*****************/
    public static final String PIN_LOOK_PRICE_URL = SuningUrl.CUXIAO_SUNING_COM + "winningList.html?actId=";
    public static final String LOTTERY_GROUP_URL = SuningUrl.MVS_CNSUNING_COM + "project/JoinGo/groupdetail.html?groupId=";

    /**
     * 热门分类下三级优化
     */
    public static final String HOME_REQUEST_VERSION = "12";

    public static final String HOME_PAGE_INDEX = "pageindex";
    public static final String KEY_APP_VENDORCODE = "vendorCode";
    public static final String KEY_APP_PRODUCTTYPE = "productType";
    public static final String KEY_HOME_THIRD_INDEX = "thirdCategorey";
    public static final String KEY_HOME_SECONDARY_INDEX = "secondCategorey";

    /**
     * 拼购团
     */
    // 分组status
    public static final String GROUP_STATUS_FAIL = "-1";//组团失败状态
    public static final String GROUP_STATUS_GROUPING = "0";//组团中状态
    public static final String GROUP_STATUS_IN_GROUP = "1";//组团成功状态
    public static final String GROUP_STATUS_IN_GROUP_FOR_SHIPPING = "2";//等待发货状态
    public static final String GROUP_STATUS_PRE = "3";//预热状态
    public static final String SELF_SUNING = "0000000000";//自营商家号
    public static final String KEY_ITEM_TYPE = "itemType";//商品的虚实类别

    /**
     * 权限相关code
     */
    public interface PermissionModuleCode {
        int PAGE_GOODS_DETAIL_BIG_PICS = 35;//商品详情大图预览
        int PAGE_GOODS_COMMENTS_BIG_PICS = 36;//商品评价大图预览
        int PAGE_PIN_SHARE_FUNC = 37;//拼购分享功能
        int PAGE_PIN_SEARCH = 38;//拼购搜索
        int PAGE_VIRTUAL_GOODS = 39;//拼购虚拟商品
        int PAGE_PIN_SHOPCART = 41;//拼购购物车
    }
}
