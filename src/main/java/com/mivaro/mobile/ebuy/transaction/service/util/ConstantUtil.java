/*
 * Holds shared string keys, flags and task ids for cart and payment code, plus one helper that
 * reads a server-configured switch value. PayConstants extends this class so its switch readers
 * can call getSwitchValue unqualified.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Declared abstract, so it cannot be instantiated itself; its members are used statically or
 * through a subclass.
 */
public abstract class ConstantUtil {

    public static final String KEY_CART_RESTORE_COMMDY_CODE = "key_cart_restore_commdy_code";
    public static final String KEY_CART_RESTORE_SHOP_CODE = "key_cart_restore_shop_code";
    public static final String SUNING_SHOP_CODE = "0000000000";
    public static final int CART_RESTORE_PAGE = 273002;
    public static final String KEY_DELIVERY_INFO = "delivery_info";
    public static final String KEY_FROM = "from";
    public static final String FROM_PINGO = "PINGO";
    public static final String FROM_CART2 = "cart2";
    public static final String FROM_PRODUCT_DETAIL = "product_detail";// 商品详情页来源标识

    public static final String KEY_PINGOU_HWG = "pingou_haiwaigou_product";// 拼购海外购商品
    public static final String KEY_PINGOU_MIN_CNT = "pingou_sale_min_count";// 拼购商品起售数量
    /**
     * Same value as NET_VERSION_CCF and the version literal sent by UnionPayNewTask and WXPayTask;
     * these are separate copies, so changing one does not change the others.
     */
    public static final String NET_VERSION_OFS = "20190320";
    public static final String SHOP_CART_FRAGMENT_PATH = "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment";

    public static final String TYPE_NO_STOCK = "type_no_stock";
    public static final String TYPE_NO_ACTIVITY = "type_no_activity";

    public static final String KEY_PAGE_TYPE = "key_type";

    public static final String KEY_CONFDELIINFO_DATA = "pin_confDeliInfo_data";

    public static final String ACTIVITY_NORMAL = "01";

    //赠品
    public static final String ORDER_FULL_OF_GIFTS = "24";

    public static final String CART_TSSDK_DEMOTION_ON = "tssdkdemotion";

    //交易接口版本号
    public static final String NET_VERSION_CCF = "20190320";

    /**
     * These task ids are not final, so unlike the fields above they can be reassigned at run time.
     */
    public static int TASK_GET_COUPONS_SYSTEM_TIME = 260;
    public static int TASK_GET_COUPONS_EBUY_PROGRESS = 261;
    public static int TASK_GET_COUPONS_FINANCIAL_PROGRESS = 262;
    public static int TASK_GET_COUPON_FREE = 263;
    public static int TASK_GET_CLOUD_DIAMOND = 264;
    public static int TASK_GET_FINANCIAL_COUPON = 265;
    public static int TASK_GET_INTEREST_RREE = 272;
    public static int TASK_GET_COUPON_ADVERT = 273;
    public static final String CCF_GWC1_20000 = "ccf-gwc1-20000";
    public static final String CCF_GWC1_20001 = "ccf-gwc1-20001";
    public static final String CCF_GWC1_20003 = "ccf-gwc1-20003";

    /**
     * 获取开关配置参数的方法
     * @param value 配置的key
     * @param defaultValue 默认值
     * @return value
     */
    public static String getSwitchValue(String value, String defaultValue) {
        // Resolves the SwitchManager instance from the running application on each call and hands
        // both arguments to it; the callers in PayConstants pass "0" as the default and test the
        // result for "1".
        return SwitchManager.getInstance(TSService.getmSNApplication().getApplication()).getSwitchValue(value,defaultValue);
    }
}
