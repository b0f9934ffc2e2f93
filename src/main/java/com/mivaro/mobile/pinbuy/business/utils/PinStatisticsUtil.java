/*
 * Builds analytics strings for group-buying screens and sends each one to
 * StatisticsTools.customEvent, or to BusyStatistic.fail for busy-error reports. Most helpers join
 * their arguments with the "$@$" separator and pair that value with a key string that lists the
 * same field names in the same order. The recommendation and search helpers instead join with
 * underscores and fixed marker words under a single key name. Business error codes are routed
 * through code sets filled once at class load. A separate lookup turns an error or sale-status
 * code into a module, an error code and a detail text read from string resources.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.common.bean.BusyStatisticHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds no instance state and every member is static; the only mutable fields are the private code
 * sets, which are written only in the static initializer and only read afterwards.
 */
public class PinStatisticsUtil {

    /**
     * Log tag for number-parse failures in the price and stock helpers; those failures are logged
     * and swallowed, never rethrown.
     */
    private static final String TAG = "PinStatisticsUtil";
    /**
     * First value field of the sort event, filling the "PgschID" slot of PIN_SORT_KEY.
     */
    private static final String PIN_SORT_CHANNEL_ID = "871800";
    /**
     * Field separator for every "$@$"-style event. The key literals below and
     * combineCustomKeyValStr hard-code the same three characters, so they must stay equal to this
     * value or keys and values will split into different field counts.
     */
    private static final String SPLIT = "$@$";
    /**
     * Event names used by statisticPriceReversed and statisticStockReverse respectively.
     */
    private static final String TYPE_PRICE_REVERSE = "Priceconfused";
    private static final String TYPE_STOCK_REVERSE = "Stockconfused";

    /**
     * Public event types for the eventType argument of setPinSortCustomEvent.
     */
    public static final String PIN_SORT_TYPE_CLICK = "click";
    public static final String PIN_SORT_TYPE_FEXPOSURE = "fexposure";
    /**
     * Four field names, matching the four values that setPinSortCustomEvent joins in the same
     * order.
     */
    private static final String PIN_SORT_KEY = "PgschID$@$ActivityID$@$SellerNO$@$ProductNO";
    /**
     * Chosen by snpmExposure when a non-empty recExtend is passed; it is the plain exposure key
     * plus a trailing recvalue field for that extra value.
     */
    private static final String PIN_SNPM_EXPOSURE_PROD_FOR_REC_KEY = "pageid$@$modid$@$eleid$@$eletp$@$shopid$@$prdid$@$recvalue";
    private static final String PIN_SNPM_EXPOSURE_PROD_KEY = "pageid$@$modid$@$eleid$@$eletp$@$shopid$@$prdid";
    /**
     * Event name shared by all the SPM click helpers; they differ only in the key string and the
     * number of joined fields.
     */
    private static final String PIN_SPM_CLICK_EVENT = "comclick";
    /**
     * Five-field key for product clicks; setSPMClickForProdExtend appends one extra name per
     * non-empty extension entry.
     */
    private static final String PIN_SPM_CLICK_FOR_PROD_KEY = "pageid$@$modid$@$eleid$@$eletp$@$prdid";
    private static final String PIN_SPM_CLICK_FOR_NORMAL_KEY = "pageid$@$modid$@$eleid";

    /**
     * Event names chosen by setBusinessErrorEvent, one per code set below, according to which set
     * contains the incoming error code.
     */
    public static final String PIN_BUSINESS_ERROR_EVENT_GOODS = "app_pingou_goods";
    public static final String PIN_BUSINESS_ERROR_EVENT_LOGISTICS = "app_pingou_wl";
    public static final String PIN_BUSINESS_ERROR_EVENT_ACT = "app_pingou_hd";
    public static final String PIN_BUSINESS_ERROR_EVENT_GROUP = "app_pingou_tuan";
    public static final String PIN_BUSINESS_ERROR_EVENT_ORDER = "app_pingou_dd";
    public static final String PIN_BUSINESS_ERROR_EVENT_SHOPCART = "app_pingou_gwc";
    public static final String PIN_BUSINESS_ERROR_EVENT_SHOPCART_VERSION = "app_pingou_gwc_bb";
    public static final String PIN_BUSINESS_ERROR_EVENT_RISK = "app_pingou_fk";

    //============拼购SPM变量===============
    public static final String PIN_SPM_MY_CENTER = "aG1PkQAaaa";
    /**
     * SPM identifiers exposed for callers; none of them is read by the helpers in this class.
     */
    public static final String PIN_SPM_MY_COLLECT = "ag10kgAAaA";
    public static final String PIN_SPM_MY_COLLECT_DIANPU = "gxgz";
    public static final String PIN_SPM_MY_COLLECT_DIANPU_LIST = "AG11kEaaAa";

    /**
     * Page identifiers that callers pass as the pageID or pgID argument of the SPM and
     * recommendation helpers.
     */
    public static final String PIN_SPM_PAGE_ID_HOME = "16";
    public static final String PIN_SPM_PAGE_ID_RECOMMEND = "plM2x";
    public static final String PIN_SPM_PAGE_ID_NEW_USER = "871";
    public static final String PIN_SPM_PAGE_ID_GOODS_DETAIL = "872";
    public static final String PIN_SPM_PAGE_ID_GROUP_DETAIL = "873";
    public static final String PIN_SPM_PAGE_ID_ORDER_LIST = "874";
    public static final String PIN_SPM_PAGE_ID_ORDER_DETAIL = "875";
    public static final String PIN_SPM_PAGE_ID_SHOPCART = "876";
    public static final String PIN_SPM_PAGE_ID_HELP_GROUP = "877";
    public static final String PIN_SPM_PAGE_ID_INVITE_NEW = "878";
    public static final String PIN_SPM_PAGE_ID_SEARCH_COND = "879";
    public static final String PIN_SPM_PAGE_ID_SEARCH_RESULT = "880";
    public static final String PIN_SPM_PAGE_ID_SOLDOUT = "881";
    public static final String PIN_SPM_PAGE_ID_SOLDOUT_LIST = "882";
    public static final String PIN_SPM_PAGE_ID_SUPER_VALUE = "882";
    public static final String PIN_SPM_PAGE_ID_COMPANION = "wLD";
    public static final String PIN_SPM_PAGE_ID_VIRTUAL = "CZ01";
    /**
     * The recommend page ids reuse the goods-detail and group-detail values, so events sent under
     * either name carry the same page id.
     */
    public static final String PIN_SPM_PAGE_ID_GOODS_RECOMMEND = "872";
    public static final String PIN_SPM_PAGE_ID_GROUP_RECOMMEND = "873";
    public static final String PIN_SPM_PAGE_ID_FIND_GOOD = "883";

    /**
     * Click position values; only PIN_SPM_CLICK_POSITION_PROD is used here, as the fixed eletp
     * field in snpmExposure.
     */
    public static final String PIN_SPM_CLICK_POSITION_NOW_BUY = "buynow";
    public static final String PIN_SPM_CLICK_POSITION_ADD_CART = "addtocart";
    public static final String PIN_SPM_CLICK_POSITION_PROD = "prd";

    public static final String REC_MODULE_HOME_2ND_CATE = "recpgyjlm";
    public static final String REC_MODULE_HOME_3RD_CATE = "recpgejlm";
    public static final String REC_MODULE_HOME_CATE_GOODS = "recpglmxsp";
    public static final String REC_PAGE_PIN_HOME = "lpgsy";

    /**
     * Error-code sets, one per business area, that drive the routing in setBusinessErrorEvent.
     * They are filled only in the static block and read only by that method.
     */
    private static HashSet<String> hashsetBusinessErrorCodeGoods = new HashSet<>();
    private static HashSet<String> hashsetBusinessErrorCodeLogistics = new HashSet<>();
    private static HashSet<String> hashsetBusinessErrorCodeAct = new HashSet<>();
    private static HashSet<String> hashsetBusinessErrorCodeGroup = new HashSet<>();
    private static HashSet<String> hashsetBusinessErrorCodeOrder = new HashSet<>();
    private static HashSet<String> hashsetBusinessErrorCodeShopcart = new HashSet<>();
    private static HashSet<String> hashsetBusinessErrorCodeShopcartVersion = new HashSet<>();
    private static HashSet<String> hashsetBusinessErrorCodeRisk = new HashSet<>();

    static {
        // No code appears in more than one set, so the order of the else-if checks in
        // setBusinessErrorEvent never changes which event a code produces.
        hashsetBusinessErrorCodeGoods.add("1001");
        hashsetBusinessErrorCodeGoods.add("1002");
        hashsetBusinessErrorCodeGoods.add("1003");
        hashsetBusinessErrorCodeGoods.add("1004");

        hashsetBusinessErrorCodeLogistics.add("2001");
        hashsetBusinessErrorCodeLogistics.add("2002");
        hashsetBusinessErrorCodeLogistics.add("2003");

        hashsetBusinessErrorCodeAct.add("3003");
        hashsetBusinessErrorCodeAct.add("3004");
        hashsetBusinessErrorCodeAct.add("3006");

        // The group set is split again inside setBusinessErrorEvent. 4013 and 4014 carry an
        // amount; 4001 to 4007 and 4010 carry a group id; the remaining codes carry the activity
        // id.
        hashsetBusinessErrorCodeGroup.add("4001");
        hashsetBusinessErrorCodeGroup.add("4002");
        hashsetBusinessErrorCodeGroup.add("4003");
        hashsetBusinessErrorCodeGroup.add("4004");
        hashsetBusinessErrorCodeGroup.add("4005");
        hashsetBusinessErrorCodeGroup.add("4006");
        hashsetBusinessErrorCodeGroup.add("4007");
        hashsetBusinessErrorCodeGroup.add("4010");
        hashsetBusinessErrorCodeGroup.add("4013");
        hashsetBusinessErrorCodeGroup.add("4014");
        hashsetBusinessErrorCodeGroup.add("4015");
        hashsetBusinessErrorCodeGroup.add("4016");
        hashsetBusinessErrorCodeGroup.add("4017");
        hashsetBusinessErrorCodeGroup.add("4018");
        hashsetBusinessErrorCodeGroup.add("4019");
        hashsetBusinessErrorCodeGroup.add("4020");
        hashsetBusinessErrorCodeGroup.add("4021");
        hashsetBusinessErrorCodeGroup.add("4034");
        hashsetBusinessErrorCodeGroup.add("4035");
        hashsetBusinessErrorCodeGroup.add("4038");
        hashsetBusinessErrorCodeGroup.add("4039");

        // Within the order set, 5006 is reported with only the error code and every other code
        // carries custno and actId.
        hashsetBusinessErrorCodeOrder.add("5002");
        hashsetBusinessErrorCodeOrder.add("5003");
        hashsetBusinessErrorCodeOrder.add("5004");
        hashsetBusinessErrorCodeOrder.add("5005");
        hashsetBusinessErrorCodeOrder.add("5006");
        hashsetBusinessErrorCodeOrder.add("5009");
        hashsetBusinessErrorCodeOrder.add("5010");
        hashsetBusinessErrorCodeOrder.add("5011");
        hashsetBusinessErrorCodeOrder.add("5012");
        hashsetBusinessErrorCodeOrder.add("5013");
        hashsetBusinessErrorCodeOrder.add("5014");
        hashsetBusinessErrorCodeOrder.add("5016");
        hashsetBusinessErrorCodeOrder.add("5017");
        hashsetBusinessErrorCodeOrder.add("5018");
        hashsetBusinessErrorCodeOrder.add("5019");
        hashsetBusinessErrorCodeOrder.add("5020");
        hashsetBusinessErrorCodeOrder.add("5023");

        // 6001 and 6005 go to the shopping-cart event, while 6002 to 6004 below go to the separate
        // cart-version event.
        hashsetBusinessErrorCodeShopcart.add("6001");
        hashsetBusinessErrorCodeShopcart.add("6005");

        hashsetBusinessErrorCodeShopcartVersion.add("6002");
        hashsetBusinessErrorCodeShopcartVersion.add("6003");
        hashsetBusinessErrorCodeShopcartVersion.add("6004");

        // The risk set has a single code.
        hashsetBusinessErrorCodeRisk.add("7001");
    }

    /**
     * 拼团排序实验性指标，点击&曝光
     *
     * @param eventType      类型
     * @param activityID     活动ID
     * @param sellerNo       供应商号
     * @param productNO      商品编码
     */
    public static void setPinSortCustomEvent(String eventType, String activityID, String sellerNo, String productNO) {
        // Builds four fields to match PIN_SORT_KEY. The seller number goes through
        // FlashSaleUtil.vendorCode10 and the product code through ProductCodeUtil.productCode18
        // before being joined. A null activityID is appended as the text "null" by StringBuffer.
        StringBuffer sb = new StringBuffer();
        sb.append(PIN_SORT_CHANNEL_ID).append(SPLIT).append(activityID).append(SPLIT).append(FlashSaleUtil.vendorCode10(sellerNo)).append(SPLIT).append(ProductCodeUtil.productCode18(productNO));
        StatisticsTools.customEvent(eventType, PIN_SORT_KEY, sb.toString());
    }

    /**
     * Joins exactly the five fields named in PIN_SPM_CLICK_FOR_PROD_KEY, so key and value always
     * hold the same number of fields.
     */
    public static void setSPMClickForProd(String pageID, String modID, String eleId, String eletp, String prdID) {
        StringBuffer sbr = new StringBuffer();
        sbr.append(pageID).append(SPLIT).append(modID).append(SPLIT).append(eleId).append(SPLIT).append(eletp).append(SPLIT).append(prdID);
        StatisticsTools.customEvent(PIN_SPM_CLICK_EVENT, PIN_SPM_CLICK_FOR_PROD_KEY, sbr.toString());
    }

    /**
     * Delegates with no extension map, so only the shop id is added to the five product fields.
     */
    public static void setSPMClickForProdAndShopId(String pageID, String modID, String eleId, String eletp, String prdID, String shopId) {
        setSPMClickForProdAndShopId(pageID, modID, eleId, eletp, prdID, shopId, null);
    }

    /**
     * Puts "shopid" first and then copies the caller's map over it, so an extend entry with key
     * "shopid" replaces the shopId argument. An empty or null shop id stays in the map but is
     * later skipped by the extension loop.
     */
    public static void setSPMClickForProdAndShopId(String pageID, String modID, String eleId, String eletp, String prdID, String shopId, HashMap<String,String> extend) {
        HashMap<String,String> ext = new HashMap<>();
        ext.put("shopid", shopId);
        if (extend != null && !extend.isEmpty()) {
            ext.putAll(extend);
        }

        setSPMClickForProdExtend(pageID, modID, eleId, eletp, prdID, ext);
    }

    public static void setSPMClickForProdExtend(String pageID, String modID, String eleId, String eletp, String prdID, HashMap<String,String> extend) {

        // The key starts as the five product field names and grows in step with the value string,
        // so both always end with the same number of fields.
        StringBuffer key = new StringBuffer(PIN_SPM_CLICK_FOR_PROD_KEY);
        StringBuffer sbr = new StringBuffer();
        sbr.append(pageID).append(SPLIT).append(modID).append(SPLIT).append(eleId).append(SPLIT).append(eletp).append(SPLIT).append(prdID);
        if (extend != null && !extend.isEmpty()) {
            // HashMap iteration order is not defined, so extension fields may appear in any order.
            // Each name and its value are appended in the same step, which keeps them at matching
            // positions; for example {shopid=S1} adds "$@$shopid" to the key and "$@$S1" to the
            // value.
            for (String k : extend.keySet()) {
                // Entries whose key or value is null or empty are dropped from both strings
                // together, so the field counts still match.
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(extend.get(k))) {
                    key.append(SPLIT).append(k);
                    sbr.append(SPLIT).append(extend.get(k));
                }
            }
        }

        StatisticsTools.customEvent(PIN_SPM_CLICK_EVENT, key.toString(), sbr.toString());

    }

    /**
     * Three-field click for elements that are not products; the values match
     * PIN_SPM_CLICK_FOR_NORMAL_KEY.
     */
    public static void setSPMClickForNormal(String pageID, String modID, String eleId) {
        StringBuffer sbr = new StringBuffer();
        sbr.append(pageID).append(SPLIT).append(modID).append(SPLIT).append(eleId);
        StatisticsTools.customEvent(PIN_SPM_CLICK_EVENT, PIN_SPM_CLICK_FOR_NORMAL_KEY, sbr.toString());
    }

    /**
     * Sends a price event when the parsed full price is at least the parsed group price, after
     * taking the upper end of a group price range. Each number is parsed independently, and a
     * parse failure is logged and leaves that number at 0.
     */
    public static void statisticPriceReversed(String pgId, String saleCode, String goodCode, String groupPrice, String productAllPrice) {
        double allPrice = 0, productGroupPrice = 0;
        try {
            // If productAllPrice is null or not numeric, allPrice stays 0, so the comparison below
            // then passes only when the group price also resolves to 0 or less.
            allPrice = Double.parseDouble(productAllPrice);
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e);
        }

        // A null or empty group price ends the method before any event, whatever the full price
        // parsed to.
        if (groupPrice == null || groupPrice.isEmpty())
            return;

        // For a range the part after the first hyphen is used, e.g. "9.9-19.9" becomes "19.9". The
        // reassigned string is also the value reported below, not the original range.
        groupPrice = groupPrice.contains("-")?groupPrice.split("-")[1]:groupPrice;
        try {
            productGroupPrice = Double.parseDouble(groupPrice);
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e);
        }

        // Example: productAllPrice "19.9" and groupPrice "9.9-19.9" give 19.9 >= 19.9, so the
        // event is sent. With productAllPrice "25" and groupPrice "30" it is skipped. An
        // unparseable group price leaves productGroupPrice at 0, so any non-negative full price
        // reports.
        if (allPrice >= productGroupPrice) {
            StringBuffer sbr = new StringBuffer();
            sbr.append(pgId).append(SPLIT).append(FlashSaleUtil.vendorCode10(saleCode)).append(SPLIT)
                    .append(ProductCodeUtil.productCode18(goodCode)).append(SPLIT)
                    .append(groupPrice).append(SPLIT).append(productAllPrice);
            // The value carries the raw price strings, not the parsed doubles, in the last two of
            // its five fields.
            StatisticsTools.customEvent(TYPE_PRICE_REVERSE, "activityId$@$sellerNo$@$productCode$@$Singleprice$@$Coupleprice", sbr.toString());
        }
    }

    /**
     * Sends a stock event unless the total stock parses to 1 or the activity stock parses to 0.
     * Parse failures are logged and leave that count at 0.
     */
    public static void statisticStockReverse(String pgId, String saleCode, String goodCode, String productAllStock,
                                             String productActStock) {
        int allStock = 0, actStock = 0;
        try {
            allStock = Integer.parseInt(productAllStock);
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e);
        }

        try {
            actStock = Integer.parseInt(productActStock);
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e);
        }
        // Because a failed parse yields 0, an unparseable activity stock always suppresses the
        // event, while an unparseable total stock does not. For example, totals "5" and "3" are
        // sent, "1" and "3" are not, and "abc" and "3" are sent.
        if (allStock == 1 || actStock == 0)
            return;

        StringBuffer sbr = new StringBuffer();
        // The raw stock strings are reported as passed, not the parsed integers.
        sbr.append(pgId).append(SPLIT).append(FlashSaleUtil.vendorCode10(saleCode)).append(SPLIT).append(ProductCodeUtil.productCode18(goodCode)).append(SPLIT)
                .append(productAllStock).append(SPLIT).append(productActStock);
        StatisticsTools.customEvent(TYPE_STOCK_REVERSE, "activityId$@$sellerNo$@$productCode$@$Productallstock$@$Productactstock", sbr.toString());
    }

    /**
     * Routes a non-empty error code to the event of the set that contains it, choosing which of
     * the other arguments to include per code. A null, empty or unlisted code sends nothing.
     * betPoint is always reported under the field name "amount", and citycode only for goods and
     * logistics codes.
     */
    public static void setBusinessErrorEvent(String errorCode, String actno, String citycode, String custno, String betPoint, String groupno) {
        if (!TextUtils.isEmpty(errorCode)) {
            if (hashsetBusinessErrorCodeGoods.contains(errorCode)) {
                // 1003 reports betPoint as the amount; the other goods codes report the city code
                // in that position instead.
                if ("1003".equals(errorCode)) {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_GOODS, combineCustomKeyValStr(new String[]{"actId", "amount", "custno", "errorCode"}), combineCustomKeyValStr(new String[]{actno, betPoint, custno, errorCode}));
                } else {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_GOODS, combineCustomKeyValStr(new String[]{"actId", "cityCode", "custno", "errorCode"}), combineCustomKeyValStr(new String[]{actno, citycode, custno, errorCode}));
                }
            } else if (hashsetBusinessErrorCodeLogistics.contains(errorCode)) {
                // Every logistics code uses the same four fields as the non-1003 goods codes.
                StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_LOGISTICS, combineCustomKeyValStr(new String[]{"actId", "cityCode", "custno", "errorCode"}), combineCustomKeyValStr(new String[]{actno, citycode, custno, errorCode}));
            } else if (hashsetBusinessErrorCodeAct.contains(errorCode)) {
                // 3006 carries the amount and customer number; 3003 and 3004 send only the
                // activity id and the code.
                if ("3006".equals(errorCode)) {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_ACT, combineCustomKeyValStr(new String[]{"actId", "amount", "custno", "errorCode"}), combineCustomKeyValStr(new String[]{actno, betPoint, custno, errorCode}));
                } else {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_ACT, combineCustomKeyValStr(new String[]{"actId", "errorCode"}), combineCustomKeyValStr(new String[]{actno, errorCode}));
                }
            } else if (hashsetBusinessErrorCodeGroup.contains(errorCode)) {
                // Group codes fall into three field layouts, checked in this order; any group code
                // not named in the first two branches gets the custno and actId layout.
                if ("4013".equals(errorCode) || "4014".equals(errorCode)) {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_GROUP, combineCustomKeyValStr(new String[]{"actId", "amount", "custno", "errorCode"}), combineCustomKeyValStr(new String[]{actno, betPoint, custno, errorCode}));
                } else if ("4001".equals(errorCode) || "4002".equals(errorCode) || "4003".equals(errorCode) ||
                        "4004".equals(errorCode) || "4005".equals(errorCode) || "4006".equals(errorCode) ||
                        "4007".equals(errorCode) ||"4010".equals(errorCode)) {
                    // The group-id layout is the only one that uses the groupno argument.
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_GROUP, combineCustomKeyValStr(new String[]{"custno", "groupId", "errorCode"}), combineCustomKeyValStr(new String[]{custno, groupno, errorCode}));
                } else {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_GROUP, combineCustomKeyValStr(new String[]{"custno", "actId", "errorCode"}), combineCustomKeyValStr(new String[]{custno, actno, errorCode}));
                }
            } else if (hashsetBusinessErrorCodeOrder.contains(errorCode)) {
                // 5006 uses a single literal key and the bare code rather than
                // combineCustomKeyValStr.
                if ("5006".equals(errorCode)) {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_ORDER, "errorCode", errorCode);
                } else {
                    StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_ORDER, combineCustomKeyValStr(new String[]{"custno", "actId", "errorCode"}), combineCustomKeyValStr(new String[]{custno, actno, errorCode}));
                }
            } else if (hashsetBusinessErrorCodeShopcart.contains(errorCode)) {
                // The cart, cart-version and risk branches share one field layout and differ only
                // in the event name.
                StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_SHOPCART, combineCustomKeyValStr(new String[]{"custno", "actId", "errorCode"}), combineCustomKeyValStr(new String[]{custno, actno, errorCode}));
            } else if (hashsetBusinessErrorCodeShopcartVersion.contains(errorCode)) {
                StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_SHOPCART_VERSION, combineCustomKeyValStr(new String[]{"custno", "actId", "errorCode"}), combineCustomKeyValStr(new String[]{custno, actno, errorCode}));
            } else if (hashsetBusinessErrorCodeRisk.contains(errorCode)) {
                StatisticsTools.customEvent(PIN_BUSINESS_ERROR_EVENT_RISK, combineCustomKeyValStr(new String[]{"custno", "actId", "errorCode"}), combineCustomKeyValStr(new String[]{custno, actno, errorCode}));
            }
        }
    }

    /**
     * Joins the array with "$@$" and no separator before the first element. For example
     * {"actId","errorCode"} gives "actId$@$errorCode". A null element is appended as "null", and a
     * null or empty array returns "".
     */
    private static String combineCustomKeyValStr(String[] str) {
        String result = "";
        if (str == null || str.length < 1) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < str.length; i++) {
            // The separator goes before every element except the first, so n elements produce n-1
            // separators.
            if (i != 0) {
                buffer.append("$@$");
            }
            buffer.append(str[i]);
        }
        result = buffer.toString();
        return result;
    }

    /**
     * Sends a busy-failure record only when castErrCodeToModule recognises the code. Unknown, null
     * or empty codes are dropped silently. The activity doubles as the Context used to read
     * resources, so it must be non-null whenever the code is non-empty.
     */
    public static void appBusyStatisticFail(SuningBaseActivity suningBaseActivity, String url,String code,SuningNetTask task){
        //繁忙历史报错汇总
        BusyStatisticHelpBean help = castErrCodeToModule(suningBaseActivity,code);
        if(help != null){
            BusyStatistic.fail(help.module,suningBaseActivity,url,help.errCode,help.errDetail,task);
        }
    }
    /**
     * Maps a code to the module name, an error-code string and a detail text, or returns null when
     * the code is not listed. The module comes from a fixed resource and is set before the code is
     * matched.
     */
    private static BusyStatisticHelpBean castErrCodeToModule(Context context, String code){
        if(TextUtils.isEmpty(code)){
            return null;
        }

        BusyStatisticHelpBean help = new BusyStatisticHelpBean();
        // Every recognised code shares this module text; only errCode and errDetail vary.
        help.module = context.getString(R.string.pin_busy_module);

        // This group and several below build errCode as a fixed prefix plus the code, e.g. "4010"
        // becomes "lpg-sjy-2000_4010". Some codes accepted by setBusinessErrorEvent, such as 3004,
        // 4015, 4016, 4021, 4038 and 7001, appear in no branch here and so return null.
        if("1001".equals(code) || "1002".equals(code) || "1003".equals(code) || "1004".equals(code)//拼购商品信息
                ||"2001".equals(code) || "2002".equals(code) || "2003".equals(code)//拼购物流相关
                || "3003".equals(code) || "3006".equals(code)//拼购活动统计处理
                ||"4001".equals(code) || "4002".equals(code) || "4003".equals(code) || "4004".equals(code)//拼购团购信息
                || "4005".equals(code) || "4006".equals(code) || "4007".equals(code) || "4010".equals(code)
                || "4013".equals(code) || "4014".equals(code) || "4017".equals(code) || "4018".equals(code) || "4019".equals(code) || "4020".equals(code)
        ){
            help.errCode = "lpg-sjy-2000_"+code;
            // The detail text is looked up by building the resource name "pin_busy_sta_" plus the
            // code. Each code listed in these branches needs a string resource of that exact name,
            // because getString fails with Resources.NotFoundException when getIdentifier finds
            // none and returns 0.
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_busy_sta_"+code,"string",context.getPackageName()));
            return help;
        }else if("28001".equals(code)||"28002".equals(code)||"28003".equals(code)){//商品状态
            help.errCode = "lpg-sjy-2000_"+code;
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_busy_sta_"+code,"string",context.getPackageName()));
            return help;
        }else if("5002".equals(code) || "5003".equals(code) || "5004".equals(code) || "5005".equals(code)
                ||"5006".equals(code) || "5009".equals(code) || "5010".equals(code)
                || "5011".equals(code) || "5012".equals(code) || "5013".equals(code) || "5014".equals(code)
                || "5016".equals(code) || "5017".equals(code) || "5023".equals(code)
                || "4034".equals(code) || "4035".equals(code) || "4039".equals(code)){
            help.errCode = "lpg-tjdd-2000_"+code;
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_busy_sta_"+code,"string",context.getPackageName()));
            return help;
        }else if("5018".equals(code) || "5019".equals(code)){
            help.errCode = "lpg-wdpg-2000_"+code;
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_busy_sta_"+code,"string",context.getPackageName()));
            return help;
        }else if("6001".equals(code)||"6005".equals(code)||"5020".equals(code))
        {
            help.errCode = "lpg-gwc-2000_"+code;
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_busy_sta_"+code,"string",context.getPackageName()));
            return help;
        }else if("6002".equals(code) || "6003".equals(code) || "6004".equals(code)){
            help.errCode = "lpg-bb-2000_"+code;
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_busy_sta_"+code,"string",context.getPackageName()));
            return help;
        }else if("N1001".equals(code) || "N1002".equals(code) || "N1003".equals(code)
                ||"N1004".equals(code) || "N1005".equals(code) || "N1006".equals(code)
        ){
            if ("N1001".equals(code)) {
                help.errCode = "lpg-hdgg-21001";
            } else if ("N1002".equals(code)) {
                help.errCode = "lpg-gnq-21002";
            } else if ("N1003".equals(code)) {
                help.errCode = "lpg-jrbp-21003";
            } else if ("N1004".equals(code)) {
                help.errCode = "lpg-jxsp-21004";
            } else if ("N1005".equals(code)) {
                help.errCode = "lpg-yxt-21005";
            } else if ("N1006".equals(code)) {
                help.errCode = "lpg-sjy-21006";
            }
            // The resource name uses the lower-cased code with a different prefix, e.g. "N1003"
            // looks up "pin_page_sta_n1003".
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_page_sta_"+code.toLowerCase(),"string",context.getPackageName()));
            return help;
        }else if("N2001".equals(code) || "N2002".equals(code) || "N2003".equals(code) || "N2004".equals(code)) {
            if ("N2001".equals(code)) {
                help.errCode = "lpg-sy-22001";
            } else if ("N2002".equals(code)) {
                help.errCode = "lpg-yxt-22002";
            } else if ("N2003".equals(code)) {
                help.errCode = "lpg-sjy-22003";
            } else if ("N2004".equals(code)) {
                help.errCode = "lpg-wdpg-22004";
            }
            help.errDetail = context.getString(context.getResources().getIdentifier("pin_page_sta_"+code.toLowerCase(),"string",context.getPackageName()));
            return help;
        }
        // Reached for any code not listed above; the caller then sends nothing.
        return null;
    }

    /**
     * Turns a sale status into one of the three 28xxx codes and reports it with the task's URL.
     * Any other status, including null, sends nothing, and task is only dereferenced when the
     * status matches.
     */
    public static void saleStatusErrorStatistic(SuningBaseActivity activity, String saleStatus, SuningJsonTask task){

        // Mapping: "2" gives 28002, "3" gives 28003 and "4" gives 28001.
        if("2".equals(saleStatus)) {
            appBusyStatisticFail(activity, task.getUrl(), "28002", task);
        }else if("3".equals(saleStatus)){
            appBusyStatisticFail(activity, task.getUrl(), "28003", task);
        }else if("4".equals(saleStatus)){
            appBusyStatisticFail(activity, task.getUrl(), "28001", task);
        }
    }

    /**
     * 首页每日一拼商品曝光
     *
     * @param ordNum  商品序号
     * @param modName 所在坑位代码
     * @param goodsID 商品代码
     * @param expVal  行内算法结果
     */

    public static void dailyRecExposure(String ordNum, String modName, String goodsID, String expVal) {
        // An empty algorithm result is replaced by four "none" parts, so the value always keeps
        // the same number of underscore-separated parts.
        if (TextUtils.isEmpty(expVal)){
            expVal = "none_none_none_none";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: ordNum "3", modName "m1", goodsID "g" and an empty expVal produce
        // "lpg_recjrbp_3_m1_g_none_none_none_none_none".
        stringBuffer.append("lpg").append("_")
                .append("recjrbp").append("_")
                .append(ordNum).append("_")
                .append(modName).append("_")
                .append(goodsID).append("_")
                .append(expVal).append("_")
                .append("none");
        // All values go under the single key "exposureValue", so the receiver splits on
        // underscores; an argument that itself contains "_" shifts every later part.
        StatisticsTools.customEvent("exposure", "exposureValue", stringBuffer.toString());
    }

    /**
     * 商品曝光
     *
     * @param ordNum  商品序号
     * @param pageId 所在页面代码
     * @param modName 所在坑位代码
     * @param promotion 商品类型
     * @param shopId 门店code
     * @param expVal  行内算法结果
     */

    public static void goodsRecExposure(String ordNum, String pageId, String modName, String promotion, String shopId,String expVal) {
        // Same empty-value default as dailyRecExposure; here the page id leads and the sequence
        // number comes after the slot code.
        if (TextUtils.isEmpty(expVal)){
            expVal = "none_none_none_none";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: pageId "872", modName "m", ordNum "1", promotion "p", shopId "S" and an empty
        // expVal produce "872_m_1_p_S_none_none_none_none_none".
        stringBuffer.append(pageId).append("_")
                .append(modName).append("_")
                .append(ordNum).append("_")
                .append(promotion).append("_")
                .append(shopId).append("_")
                .append(expVal).append("_")
                .append("none");
        StatisticsTools.customEvent("exposure", "exposureValue", stringBuffer.toString());
    }

    /**
     * 首页每日一拼商品点击
     *
     * @param ordNum  商品序号
     * @param modName 所在坑位代码
     * @param goodsID 商品代码
     * @param expVal  行内算法结果
     */
    public static void dailyRecClick(String ordNum, String modName, String goodsID, String expVal) {
        // Click helpers default an empty result to "0_0_0_0", whereas the exposure helpers use
        // "none_none_none_none".
        if (TextUtils.isEmpty(expVal)){
            expVal = "0_0_0_0";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: ordNum "2", modName "m", goodsID "g" and expVal "a_b_c_d" produce
        // "lpg_none_recjrbp_2_p_m_g_a_b_c_d"; unlike the exposure value there is no trailing
        // "none".
        stringBuffer.append("lpg").append("_")
                .append("none").append("_")
                .append("recjrbp").append("_")
                .append(ordNum).append("_")
                .append("p").append("_")
                .append(modName).append("_")
                .append(goodsID).append("_")
                .append(expVal);
        StatisticsTools.customEvent("recommendation", "recvalue", stringBuffer.toString());
    }
    /**
     * 商品推荐商品点击
     */
    public static void goodsRecommendRecClick() {

    }
    /**
     * 搜索结果页-商品曝光
     *
     * @param pageId  PgID
     * @param modName modID
     * @param activityNo 活动code
     * @param merchantCode 商家code
     * @param prdIndex  商品序号
     * @param prdID  商品code
     * @param shopID  门店号
     */
    public static void searchProdExposure(String pageId, String modName, String activityNo, String merchantCode, int prdIndex,String prdID, String shopID) {
        // The last field is "0" when ShopTypeUtil accepts the shop id and "1" otherwise.
        String self;
        if (ShopTypeUtil.isSuningSelf(shopID)) {
            self = "0";
        } else {
            self = "1";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Example: pageId "880", modName "m", activityNo "A", merchantCode "M", prdIndex 2, prdID
        // "P", shopID "S" with self "1" give "880_m_pro_baoguang-A-M_2_pic_P_S_1". Activity and
        // merchant are hyphen-joined inside one underscore part.
        stringBuilder.append(pageId).append("_")
                .append(modName).append("_")
                .append("pro_baoguang-")
                .append(activityNo).append("-")
                .append(merchantCode).append("_")
                .append(prdIndex).append("_")
                .append("pic_")
                .append(prdID).append("_")
                .append(shopID).append("_")
                .append(self);
        StatisticsTools.customEvent("searchexposure", "expvalue",stringBuilder.toString());
    }
    /**
     * 搜索结果页-商品点击
     *
     * @param pageId  PgID
     * @param modName modID
     * @param prdIndex  商品序号
     * @param prdID  商品code
     * @param shopID  门店号
     */
    public static void searchProdClick(String pageId, String modName, int prdIndex,String prdID, String shopID) {
        // Uses the same self-shop flag rule as searchProdExposure.
        String self;
        if (ShopTypeUtil.isSuningSelf(shopID)) {
            self = "0";
        } else {
            self = "1";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Example: pageId "880", modName "m", prdIndex 4, prdID "P", shopID "S" and self "0" give
        // "880_m_pro_4_pic_P_S_0"; unlike the exposure, no activity or merchant part is included.
        stringBuilder.append(pageId).append("_")
                .append(modName).append("_")
                .append("pro_")
                .append(prdIndex).append("_")
                .append("pic_")
                .append(prdID).append("_")
                .append(shopID).append("_")
                .append(self);
        StatisticsTools.customEvent("click", "clickdetail",stringBuilder.toString());
    }

    /**
     * Sends a caller-built detail string as given; a null or empty string sends nothing.
     */
    public static void searchNormalClick(String clickdetail){
        if(!TextUtils.isEmpty(clickdetail)){
            StatisticsTools.customEvent("click", "clickdetail",clickdetail);
        }
    }

    /**
     * Tab页每日一拼推荐商品点击
     *
     * @param order  顺位
     * @param plocID  tab栏的代码
     * @param goodsID  商品code
     * @param expVal  行内算法返回值
     */
    public static void recommendClick(String order, String plocID, String goodsID, String expVal) {
        // An empty result defaults to the click form "0_0_0_0".
        if (TextUtils.isEmpty(expVal)){
            expVal = "0_0_0_0";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The order is prefixed with "1-", so order "4" is sent as "1-4"; the exposure in
        // recommendGoods sends the order without that prefix.
        stringBuffer.append("lpg").append("_")
                .append("none").append("_")
                .append("reclpgtab").append("_")
                .append("1-"+order).append("_")
                .append("p").append("_")
                .append(plocID).append("_")
                .append(goodsID).append("_")
                .append(expVal);
        StatisticsTools.customEvent("recommendation", "recvalue", stringBuffer.toString());
    }

    /**
     * Tab页每日一拼推荐商品曝光
     *
     * @param order  商品序号
     * @param plocID  所在坑位代码
     * @param goodsID  商品代码
     * @param expVal  行内算法结果
     */
    public static void recommendGoods(String order, String plocID,String goodsID, String expVal) {
        // An empty result defaults to the exposure form; note that this exposure is keyed
        // "recvalue", not "exposureValue" as in dailyRecExposure.
        if (TextUtils.isEmpty(expVal)){
            expVal = "none_none_none_none";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: order "4", plocID "t1", goodsID "g" and an empty expVal produce
        // "lpg_reclpgtab_4_t1_g_none_none_none_none_none".
        stringBuffer.append("lpg").append("_")
                .append("reclpgtab").append("_")
                .append(order).append("_")
                .append(plocID).append("_")
                .append(goodsID).append("_")
                .append(expVal).append("_")
                .append("none");
        StatisticsTools.customEvent("exposure", "recvalue", stringBuffer.toString());
    }

    /**
     * 商品的详情页
     *
     * @param city  购买者所在市的代码
     * @param saleCode  商家编号，转换为10位（前面补零）后上报
     * @param goodCode  购买者查看的当前商品编号
     * @param  stock 当前商品的库存状态
     */
    public static void outOfStockForGoodsDetail(String city, String saleCode, String goodCode,String stock) {
        // Only stock states 1, 2 and 3 are reported; any other value, including null, sends
        // nothing. goodCode is sent as given, without the ProductCodeUtil.productCode18 call applied in the other helpers.
        if ("1".equals(stock)||"2".equals(stock)||"3".equals(stock)) {
            StringBuffer sbr = new StringBuffer();
            // The four joined values line up with the four field names built in the key on the
            // next call.
            sbr.append(city).append(SPLIT).append(FlashSaleUtil.vendorCode10(saleCode)).append(SPLIT).append(goodCode).append(SPLIT)
                    .append(stock);
            StatisticsTools.customEvent("stock", "city"+SPLIT+"storeid"+SPLIT+"productCode"+SPLIT+"productStatus", sbr.toString());
        }
    }

    /**
     * Sends a product exposure whose element type is always PIN_SPM_CLICK_POSITION_PROD. The key
     * is chosen so its field count matches the value.
     */
    public static void snpmExposure(String pageID, String modID, String eleId, String shopId, String prdID, String recExtend) {
        StringBuffer sbr = new StringBuffer();
        sbr.append(pageID).append(SPLIT).append(modID).append(SPLIT).append(eleId).append(SPLIT).append(PIN_SPM_CLICK_POSITION_PROD).append(SPLIT).append(shopId).append(SPLIT).append(prdID);

        String key;
        // An empty recExtend keeps the six-field key and value; a non-empty one appends a seventh
        // value, and the key switches to the variant with recvalue so both lengths still match.
        if(TextUtils.isEmpty(recExtend)) {
            key = PIN_SNPM_EXPOSURE_PROD_KEY;
        } else {
            key = PIN_SNPM_EXPOSURE_PROD_FOR_REC_KEY;
            sbr.append(SPLIT).append(recExtend);
        }

        StatisticsTools.customEvent("exposure", key, sbr.toString());
    }

    /**
     * Generic form of the recommendation exposure, with an empty result defaulting to four "none"
     * parts.
     */
    public static void recommendGoodsExposure(String pgID, String modID, String eleId, String expType, String prdID, String expVal) {
        if (TextUtils.isEmpty(expVal)){
            expVal = "none_none_none_none";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: pgID "873", modID "r", eleId "1", expType "p", prdID "g" and an empty expVal
        // give "873_r_1_p_g_none_none_none_none_none".
        stringBuffer.append(pgID).append("_")
                .append(modID).append("_")
                .append(eleId).append("_")
                .append(expType).append("_")
                .append(prdID).append("_")
                .append(expVal).append("_")
                .append("none");
        StatisticsTools.customEvent("exposure", "recvalue", stringBuffer.toString());
    }

    /**
     * Generic form of the recommendation click, with an empty result defaulting to "0_0_0_0".
     */
    public static void recommendGoodsClick(String pgID, String modID, String eleId, String prdId, String shopID,String expVal) {
        if (TextUtils.isEmpty(expVal)){
            expVal = "0_0_0_0";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Example: pgID "873", modID "r", eleId "1", prdId "g", shopID "S" and expVal "a_b_c_d"
        // give "873_none_r_1_p_g_S_a_b_c_d"; the "none" and "p" parts are fixed.
        stringBuffer.append(pgID).append("_")
                .append("none").append("_")
                .append(modID).append("_")
                .append(eleId).append("_")
                .append("p").append("_")
                .append(prdId).append("_")
                .append(shopID).append("_")
                .append(expVal);
        StatisticsTools.customEvent("recommendation", "recvalue", stringBuffer.toString());
    }
}
