/*
 * Holds the string keys and numeric limits shared by the cart, order and payment code, and turns
 * remote switch values into booleans. Every boolean switch method reads its key through
 * getSwitchValue, which asks the application's SwitchManager on each call, so nothing is cached in
 * this class and a changed switch shows on the next read. Environment-dependent values, the
 * overseas shop code and the public key, are chosen by comparing the ENVIRONMENT string of
 * SuningUrl. Request version strings are chosen by TSSystemProperty. The package-private alipayV0
 * to alipayV4 helpers are read by TradeSwitchs.isAlipayOn.
 */
package com.mivaro.mobile.ebuy.transaction.common.config;

import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

/**
 * All members are static and there is no instance state. The private constants declared further
 * down (keys, versions, shop codes) are compile-time constants, so methods written above their
 * declarations can still read them.
 */
public class CartConstants {
    public static final String EXIT_CART2 = "exit_cart2";
    public static final String TWO_SOURCE_DATA = "two_source_data";
    public static final String FROM_CART2 = "cart2";
    public static final String TO_CART2 = "to_cart2";
    public static final String ORDER_PG_TIP = "order_pgtip";
    // EPP Constants
    private static final String MSG_SCAN_PAY = "scanToPayPromotion";
    private static final String TO_EPP_SDK = "ToEppSDKPay";
    private static final String SDK_ALIPY = "SDKalipy";
    private static final String ALIPAY_V0 = "zfbpay_v0";
    private static final String ALIPAY_V1 = "zfbpay_v1";
    private static final String ALIPAY_V2 = "zfbpay_v2";
    private static final String ALIPAY_V3 = "zfbpay_v3";
    private static final String ALIPAY_V4 = "zfbpay_v4";
    public static final String EPP_PAY = "CIFEppPay_a";
    public static final String EPP_CONTENT = "CIFEppContent_a";
    public static final String EPP_SDK = "CIFEppSDKPay_a";
    public static final String EPP_SDK_CONTENT = "CIFEppSDKContent_a";
    public static final String UNION_PAY = "CIFUnionPay_Na";
    public static final String UNION_CONTENT = "CIFUnionContent_a";
    public static final String ORDER_RED_PACKAGE = "dingdanhongbao_A";
    /**
     * Read by toCart3. Like every switch in this class, it counts as enabled only when the stored
     * value is exactly "1".
     */
    private static final String CART3_ENABLE = "Cart3Enabled";

    public static final String OFS_REAL_NAME = "OFS_Real_name";
    public static final String OFS_REAL_NAME_SWITCHNAME_1 = "ofs_real_name_switchname1";
    public static final String OFS_REAL_NAME_SWITCHNAME_2 = "ofs_real_name_lucky_switchname2";
    public static final String OFS_REAL_NAME_SWITCHNAME_3 = "ofs_real_name_lucky_switchname3";

    /**
     * The default "0" makes an unset key read as off. Putting the literal first in equals makes a
     * null result read as off instead of throwing.
     */
    public static boolean showScanPayMsg() { // 扫码付促销信息的配置
        return "1".equals(getSwitchValue(MSG_SCAN_PAY, "0"));
    }

    /**
     * Example: a stored value of "1" returns true, while "true", " 1" or "0" all return false,
     * because the comparison is an exact string match.
     */
    public static boolean toCart3() {
        return "1".equals(getSwitchValue(CART3_ENABLE, "0"));
    }

    public static boolean toEppSdk() {
        return "1".equals(getSwitchValue(TO_EPP_SDK, "0"));
    }

    public static boolean sdkAlipay() {
        return "1".equals(getSwitchValue(SDK_ALIPY, "0"));
    }

    /**
     * Package-private. TradeSwitchs.isAlipayOn pairs each of alipayV0 to alipayV4 with one member
     * level code and calls only the one whose level matches the user.
     */
    static boolean alipayV0() {
        return "1".equals(getSwitchValue(ALIPAY_V0, "0"));
    }

    static boolean alipayV1() {
        return "1".equals(getSwitchValue(ALIPAY_V1, "0"));
    }

    static boolean alipayV2() {
        return "1".equals(getSwitchValue(ALIPAY_V2, "0"));
    }

    static boolean alipayV3() {
        return "1".equals(getSwitchValue(ALIPAY_V3, "0"));
    }

    static boolean alipayV4() {
        return "1".equals(getSwitchValue(ALIPAY_V4, "0"));
    }


    //海外购商铺号，按环境区分
    public static String getSnOverSeaShopCode() {
        // Only the exact value "prd" selects SUNING_OVERSEA_SHOP_CODE. Any other environment,
        // including an unrecognised or null one, gets SUNING_OVERSEA_SHOP_CODE_DEBUG, which is the
        // opposite fallback from getPublicKey.
        return "prd".equals(SuningUrl.ENVIRONMENT) ? SUNING_OVERSEA_SHOP_CODE : SUNING_OVERSEA_SHOP_CODE_DEBUG;
    }

    //海外购商铺号
    public static final String SUNING_SN_OVERSEA_SHOP_CODE = "suning_oversea_shop";
    //海外购URL
    public static final String SUNING_OVERSEA_SHOP_URL = "http://g.m.shop.example/HWG.html";
    //自营商铺号
    public static final String SUNING_SHOP_CODE = "0000000000";
    public static final String YGSX_SHOP_CODE = "0010128947";
    //海外购商铺号的PRD环境的值
    private static final String SUNING_OVERSEA_SHOP_CODE = "0070088237";
    //海外购商铺号的非PRD环境的值
    private static final String SUNING_OVERSEA_SHOP_CODE_DEBUG = "0070057365";

    /**
     * Picks one of three embedded public keys by environment: "sit" gives KEY_SIT, "pre" gives
     * KEY_PRE, and every other value, null included, falls through to KEY_PRD. A new or misspelled
     * environment name therefore receives the production key.
     */
    public static String getPublicKey() {
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            return KEY_SIT;
        } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            return KEY_PRE;
        } else {
            return KEY_PRD;
        }
    }

    /**
     * This is the default version string for any system property that has no version of its own.
     */
    public static String getCartVersion() {
        return CART_NET_TASK_VERSION;
    }

    /**
     * Compares by reference against three TSSystemProperty constants. CCF, CPF and OFS each return
     * their own version field, while null or any other value falls back to getCartVersion().
     * Example: OFS returns NET_VERSION_OFS, and null returns CART_NET_TASK_VERSION.
     */
    public static String getCartVersion(TSSystemProperty systemProperty) {
        if (systemProperty == TSSystemProperty.CCF) {
            return NET_VERSION_CCF;
        } else if (systemProperty == TSSystemProperty.CPF) {
            return NET_VERSION_CPF;
        } else if (systemProperty == TSSystemProperty.OFS) {
            return NET_VERSION_OFS;
        } else {
            return getCartVersion();
        }
    }

    /**
     * Every boolean switch method in this class goes through here. It fetches the SwitchManager
     * for the application on each call and hands over the caller's default, so changing this
     * lookup changes them all.
     */
    public static String getSwitchValue(String key, String defValue) {
        return SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue(key, defValue);
    }

    /**
     * Reads from SwitchConfigManager, not SwitchManager, with an empty string as the fixed
     * default. A missing key therefore yields "" rather than a caller-chosen default, and callers
     * get no way to pass one.
     */
    public static String getSwitchConfigValue(String key) {
        return SwitchConfigManager.getInstance(TransactionApplication.getApplication()).getSwitchValue(key, "");
    }

    /**
     * From here down, each private key sits just above the boolean method that reads it. Each
     * method follows the same rule: "1" means on, and "0" is the default.
     */
    private static final String QUERY_ALIPAY = "Switch_QueryAlipay";

    public static boolean queryAlipay() {
        return "1".equals(getSwitchValue(QUERY_ALIPAY, "0"));
    }

    private static final String REASON_RETURN = "limit_return";

    public static boolean reasonReturn() {
        return "1".equals(getSwitchValue(REASON_RETURN, "0"));
    }

    private static final String CHANGE_HUODAO = "change_huodao";

    /**
     * The method name does not match its key: codPay reads CHANGE_HUODAO. Search by the key string
     * when tracing this switch.
     */
    public static boolean codPay() {
        return "1".equals(getSwitchValue(CHANGE_HUODAO, "0"));
    }

    private static final String ORDER_LOGISTICS = "Switch_logistics";

    public static boolean orderLogistics() {
        return "1".equals(getSwitchValue(ORDER_LOGISTICS, "0"));
    }

    private static final String RETURN_COUPON = "return_coupon";

    public static boolean returnCoupon() {
        return "1".equals(getSwitchValue(RETURN_COUPON, "0"));
    }

    /**
     * Unlike the private keys above, these public key names have no boolean reader in this class,
     * so other code looks them up itself.
     */
    public static final String ORDER_PG_TIP_SWITCHNAME_1 = "order_pgtip_switchname1";
    public static final String ORDER_PG_TIP_SWITCHNAME_2 = "order_pgtip_switchname2";
    public static final String ORDER_PG_TIP_SWITCHNAME_3 = "order_pgtip_switchname3";
    public static final String ORDER_PG_TIP_HAS_CLOSE = "order_pgtip_has_close";
    /**
     * 福袋相关开关
     */
    public static final String LUCKY_BAG = "Lucky_bag";
    public static final String LUCKY_SWITCHNAME_1 = "lucky_switchname1";
    public static final String LUCKY_SWITCHNAME_2 = "lucky_switchname2";
    public static final String LUCKY_SWITCHNAME_3 = "lucky_switchname3";

    /**
     * cpf 相关开关
     */
    public static final String CPF2_ENTER1_ON = "cpf_enter5_On";
    public static final String CPF2_SWITCHNAME_1 = "cpf5_switchname1";
    public static final String CPF2_SWITCHNAME_2 = "cpf5_switchname2";
    public static final String CPF2_SWITCHNAME_3 = "cpf5_switchname3";


    /**
     * 保存格式化过的地址信息对象
     */
    public static final String KEY_CART2_SELF_PICK_ADDRESS_INFO = "cart2_self_pick_address_info";
    /**
     * 保存格式化过的地址信息列表，保存在apk端
     */
    public static final String KEY_CART2_SELF_PICK_ADDRESS_LIST = "cart2_self_pick_address_list";
    /**
     * 保存从cart2跳转Apk端时传入的TO_PICK_ADDRESS_LIST
     */
    public static final String KEY_CART2_TO_SPICK_ADDRESS_LIST = "cart2_to_pick_address_list";
    /**
     * 保存cart2获取自提商品是否勾选
     */
    public static final String KEY_CART2_SELF_PICK_IS_CHECKED = "cart2_self_pick_is_checked";
    /**
     * 保存cart2获取自提收货人电话
     */
    public static final String KEY_CART2_SELF_PICK_RECEIVER_PHONE = "cart2_self_pick_receiver_phone";
    /**
     * 保存cart2获取自提收货人名称
     */
    public static final String KEY_CART2_SELF_PICK_RECEIVER_NAME = "cart2_self_pick_receiver_name";
    /**
     * 保存cart2推荐自提地址
     */
    public static final String KEY_CART2_RECOM_SELF_PICK_ADDRESS = "cart2_recom_self_pick_address";
    /**
     * 获取cart2返回的商品提货类型
     */
    public static final String KEY_DELIVERY_TYPE = "delivery_type";
    // 提货类型取值
    public static final int DELIVERY_TYPE_SHIP = 1;
    /**
     * The three delivery types are distinct ints, so one value can tell ship, pick and center pick
     * apart. Adding a type needs an unused number.
     */
    public static final int DELIVERY_TYPE_PICK = 2;
    public static final int DELIVERY_TYPE_CENTER_PICK = 3;
    /**
     * 获取cart2自提默认城市
     */
    public static final String KEY_CART2_SELF_PICK_LATITUDE = "cart2_self_pick_latitude";
    public static final String KEY_CART2_SELF_PICK_LONGITUDE = "cart2_self_pick_longitude";
    public static final String TO_DELIVERY_ADDR = "to_delivery_addr";
    //cart4
    public static final String KEY_IS_FROM_CART1 = "is_from_cart1";

    public static final String KEY_IS_OTHER_PAY = "is_other_pay";

    public static final String KEY_PAY_INTEREST = "pay_interest";

    public static final String KEY_PAY_PERIODS = "pay_periods";

    public static final String KEY_IS_STORE_PICK = "is_store_pick";

    public static final String KEY_PAGE_TYPE = "key_type";


    /**
     * 常买开关
     */

    public static final String SWITCHS_ALWAYS_BUY = "Switch_alwaysbuy";

    /**
     * 交易弹窗提示
     */
    public static final String SWITCHNAME_1 = "switchname1";
    public static final String SWITCHNAME_2 = "switchname2";
    public static final String SWITCHNAME_3 = "switchname3";


    //apk公共数据， 是否复用上一个页面的source数据
    public static final String IS_FROM_COMM_SOURCE_DATA = "is_from_comm_source_data";
    /**
     * OMS相关
     */
    public static final String KEY_CSHOP_MAKE_ORDER_SHOPCODE = "key_cshop_make_order_shopcode";
    public static final String KEY_CART_RESTORE_COMMDY_CODE = "key_cart_restore_commdy_code";
    public static final String KEY_CART_RESTORE_SHOP_CODE = "key_cart_restore_shop_code";

    /**
     * cart1 凑单相关 key
     */
    public static final String KEY_CART1_MAKE_ORDER_RECOMMANDS = "cart1_make_order_recommands";
    public static final String KEY_CART1_MAKE_ORDER_PRICE = "cart1_make_order_snMainProductPrice";
    public static final String KEY_CART1_MAKE_ORDER_PROMOTION_DESC = "cart1_make_order_promotionDesc";
    public static final String KEY_CART1_MAKE_ORDER_DISTANCE = "cart1_make_order_distance";
    /**
     * cart1 配置开关
     */
    public static final String CART1_UPDATE_IS_OPEN_CONFIG = "cart1_m_switchname1";
    public static final String CART1_UPDATE_NUM_CONFIG = "cart1_m_switchname2";
    public static final String CART1_UPDATE_TICK_CONFIG = "cart1_m_switchname3";
    public static final String CART1_PRODUCT_NUM_CONFIG = "cart1_m_switchname4";

    public static final String KEY_CART1_MAKE_SHOP_NAME = "cart1_make_order_shop_name";
    public static final String KEY_CART1_MAKE_SHOP_ID = "cart1_make_order_shop_id";
    public static final String KEY_CART1_MAKE_PRODUCT = "cart1_make_order_product";

    //action type
    public static final String KEY_ACTION_TYPE = "action_type";
    /**
     * ACTION_TYPE_ADD and ACTION_TYPE_UPDATE are distinct ints that go with KEY_ACTION_TYPE.
     */
    public static final int ACTION_TYPE_ADD = 1;
    public static final int ACTION_TYPE_UPDATE = 2;

    //卖场
    public static final String KEY_CART1_IS_LOW_STORAGE = "cart1_is_low_storage";
    public static final String KEY_CART1_IS_ALREADY_DOWN = "cart1_is_alreadydown";
    public static final String KEY_CART1_IS_BIG_SALE = "cart1_is_big_sale";
    public static final String KEY_CART1_IS_RUSH_BUY = "cart1_is_rush_buy";

    //cart2 key
    public static final String KEY_CART2_INFO_CHANGED = "cart2_info_changed";
    public static final String KEY_CART2_INFO = "cart2_info";
    public static final String KEY_CART2_NO = "cart2_no";
    public static final String KEY_CART2_CARD_NUM = "cart2_card_num";
    public static final String KEY_CART2_COMMDTY_TYPE = "cart2_commdty_type";
    public static final String KEY_CART2_CONTACT_LIST = "cart2_contact_list";
    public static final String KEY_CART2_COUPON_NUM = "cart2_coupon_num";
    public static final String KEY_CART2_FARE_AMOUNT = "cart2_fare_amount";
    public static final String KEY_CART2_SELECTED_SPICK_CODE = "cart2_selected_spick_code";
    public static final String KEY_CART2_SHOW_PICK_FLAG = "cart2_show_pick_flag";
    public static final String KEY_CART2_VAT_INFO = "cart2_vat_info";
    public static final String KEY_CART2_VIP_CARD = "cart2_vip_card";

    //cart2 是否支持自提门店切换
    public static final String KEY_PICK_SUPPORT = "pick_support";
    public static final String KEY_PICK_SUPPORT_CSHOP = "pick_support_cshop";
    public static final String KEY_CART2_PICK_SUPPORT_CSHOP = "cart2_pick_support_cshop";

    //cart4
    public static final String TYPE_NO_STOCK = "type_no_stock";
    public static final String TYPE_NO_ACTIVITY = "type_no_activity";

    /**
     * component ID for the Trade module SCM
     */
    public static final String PAGE_ID_TRADE = "10009";

    /**
     * cart1 凑单开关
     */
    public static final String CART1_MAKE_ORDER_ON = "Cart1_Make_Order_on";

    /**
     * cart1 弹出标签开关
     */
    public static final String CART1_POP_LABEL_ON = "Cart1_Pop_Label_on";

    //商品数量范围
    public static final int MAX_NUMBER = 99;
    /**
     * These four limits are independent constants. Nothing in this class enforces them or ties
     * COMPANY_MAX_NUMBER or MAX_DONATE_NUMBER to the MIN_NUMBER to MAX_NUMBER range.
     */
    public static final int MIN_NUMBER = 1;
    public static final int COMPANY_MAX_NUMBER = 999;
    public static final int MAX_DONATE_NUMBER = 99999;


    /**
     * 购物车领券
     */
    public static final String CART1_COUPON = "cartlingquan_an";
    public static final String CART_AUTO_COUPON_ON = "Cart_Auto_Coupon_on";

    public static final String CART1_UPDATE_TIME_SWITCH = "cart1_updateTime";
    public static final String SUNING_FARE_RULE_URL = "https://sslres.shop.example/project/suc/wap/myServiceStation/show-program-7.html#7-7";


    //页面编码
    public static final String PAGECODE_CART1 = "androidCart1";
    public static final String PAGECODE_CART4 = "androidCart4";

    public static final String KEY_SCODE_PAGE_TYPE = "scode_page_type";//页面标识是由来自二维码等扫描进来的还是正常逻辑进来的
    //更新收货地址信息 键
    public static final String KEY_UPDATE_AREA = "update_area";

    /*名店*/
    public static final String SUNING_FAMOUS_SHOP_CODE = "suning_famous_shop";
    /*************************************************************************************
     * 开关
     */
    public static boolean isShowCART_B16000_ON() {
        // Reads the private CART_B16000_ON declared just below. The forward reference compiles
        // because that field is a compile-time constant.
        return "1".equals(getSwitchValue(CART_B16000_ON, "0"));
    }

    private static final String CART_B16000_ON = "cart1_B1600";

    public static boolean getSwitchSettleOn() {
        return "1".equals(getSwitchValue(CART_SETTLE_TYPE_ON, "0"));
    }

    private static final String CART_SETTLE_TYPE_ON = "qujiesuan_temai";

    public static boolean getSwitchFareBubbleOn() {
        return "1".equals(getSwitchValue(CART_FARE_BUBBLE_ON, "0"));
    }

    private static final String CART_FARE_BUBBLE_ON = "cart_is_fare_bubble";

    /**
     * Unlike the readers around it, this one uses a public key declared earlier,
     * SWITCHS_ALWAYS_BUY, so other code can also read that switch by name.
     */
    public static boolean getSwitchAlwaysBuy() {
        return "1".equals(getSwitchValue(SWITCHS_ALWAYS_BUY, "0"));
    }

    // 各环境公钥

    private static final String KEY_PRD = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCquSzTv8w+zsaHjdMUUeBuak1ZTlUiTwDreEuW8fHMW/W2wpJPXZDtNxX3tZ+JIfWnQ4yO2W27aiQcCLNdJTiz2Vd2IgCL3+j9CIKPDt3Gwl+luiXQMvVfnOeyIxcbJJkmPVF5bXXL1igUvpr1ESXLEF9zYABIIGdNJWC4cOJe1wIDAQAB";

    /**
     * The three keys are private, so getPublicKey is the only place that chooses among KEY_PRD,
     * KEY_PRE and KEY_SIT.
     */
    private static final String KEY_PRE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPjK29RXWvPqpfOGFNj4YG8EJLM5/phCaaHjXkXkslRVbeoY9oS11dDWhrjEu4F/EOmjSCBO3kmlWmMuQNyWcGNZqzIoAuzv5clNjKRJAMFqPwC6Rqxdel/7uW3TQVyavcH3jeS0SwlXwCrYjG08JFtp4LJxKhESWSntSuWpc2eQIDAQAB";

    private static final String KEY_SIT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVsDkO6upy0nKDu6mUCasDyyzqTo8peOZOeEJ1aKcOqBbzalVRUPuZV7vVmhsVJLgwyUf+gcjQvx6+QIpn39H2BlfntGhPn1PxOruFFQs5S1ALiuUSsbpKhbREwoC5TjsOFY2q1QfIUhS7SzJ8576KDjoNAPXahbqQzFY7wY2AwwIDAQAB";

    //智能banner开关键
    public static final String CART_SMART_BANNER_ON = "cart_smart_banner_on";

    /**
     * Returned by getCartVersion() and by getCartVersion(TSSystemProperty) for any property other
     * than CCF, CPF or OFS, including null.
     */
    private static final String CART_NET_TASK_VERSION = "20180305";

    /**
     * NET_VERSION_CCF, NET_VERSION_CPF and NET_VERSION_OFS hold equal strings. They are separate
     * fields, so changing one alters only that property's result from getCartVersion.
     */
    private static final String NET_VERSION_CCF = "20181115";

    private static final String NET_VERSION_CPF = "20181115";

    private static final String NET_VERSION_OFS = "20181115";
}
