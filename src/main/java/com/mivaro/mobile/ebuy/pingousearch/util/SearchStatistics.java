/*
 * Builds analytics strings from the current search parameters and passes them to
 * StatisticsTools.customEvent. Each event is sent in one of two forms. The first is a single
 * "click" event whose detail is "$@$" plus a label joined with underscores. The second goes
 * through sendCustomEvent, which pairs two lists of keys and values delimited by "$@$". The
 * keyword in the search parameters (a search page) or the category code mCi (a list page) picks
 * which label or key list is used. sendComClick6 and sendComClick11 pass null for the unused slots
 * of sendComClick so the value list stays aligned with the key list, and sendCustomEvent then
 * drops those slots together with their keys.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.model.PinDSPriceModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchProductModel;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 统计打点工具类
 */
public class SearchStatistics {

    /**
     * 列表页、搜索结果页点击事件统计
     */
    public static void sendSearchClick(PinSearchParam searchParam, String event) {
        // A null searchParam sends nothing.
        if (null != searchParam) {
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(searchParam.mKeyWord)) {
                // With a keyword the label reads like "searchPage_phone_<event>". Without one it
                // is "listPage_<mCi>_<event>".
                buffer.append("searchPage").append("_").append(searchParam.mKeyWord);
            } else {
                buffer.append("listPage").append("_").append(searchParam.mCi);
            }

            buffer.append("_").append(event);
            // The value starts with "$@$", so the first key (clickno) gets an empty value and the
            // whole label lands under clickdetail.
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + buffer.toString());
        }
    }

    /**
     * 筛选页点击事件
     */
    public static void sendFilterClick(PinSearchParam searchParam, String event) {
        if (null != searchParam) {
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(searchParam.mKeyWord)) {
                buffer.append("filterPage").append("_").append(searchParam.mKeyWord);
            } else {
                // Both branches use the "filterPage" prefix, so only the identifier after it
                // differs.
                buffer.append("filterPage").append("_").append(searchParam.mCi);
            }
            buffer.append("_").append(event);
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + buffer.toString());
        }
    }


    /**
     * 拼接统计打点
     */
    public static void sendPrefixedClick(PinSearchParam searchParam, String pageid, String elementename) {
        if (null != searchParam) {
            StringBuffer buffer = new StringBuffer();
            // pageid is appended as given, and StringBuffer writes a null pageid as "null".
            buffer.append(pageid).append("_");
            if (!TextUtils.isEmpty(searchParam.mKeyWord)) {
                buffer.append(searchParam.mKeyWord);
            } else {
                buffer.append(searchParam.mCi);
            }

            buffer.append("_").append(elementename);
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + buffer.toString());
        }
    }


    /**
     * 筛选页属性选项统计
     *
     * @param title       属性名称
     * @param name        选项名称
     * @param searchParam
     * @param propertyNo  第几个属性
     * @param optionNo    第几个选项
     */
    public static void sendFilterAttrClick(String title, String name, PinSearchParam searchParam, int propertyNo, int optionNo) {
        if (null != searchParam) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("filterPage").append("_");
            // The test is the negation of the one in the sibling methods, and the branches are
            // swapped to match, so the keyword still takes priority over mCi.
            if (TextUtils.isEmpty(searchParam.mKeyWord)) {
                buffer.append(searchParam.mCi);
            } else {
                buffer.append(searchParam.mKeyWord);
            }
            buffer.append("_attr").append("_").append(title).append("_").append(name);
            // Example: keyword "phone", title "Brand", name "X", propertyNo 0 and optionNo 11 give
            // "filterPage_phone_attr_Brand_X-0112".
            buffer.append("-").append(formatIndexPair(propertyNo, optionNo));
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + buffer.toString());
        }
    }

    /**
     * 格式化坐标
     */
    private static String formatIndexPair(int propertyNo, int optionNo) {
        // Turns zero-based indexes into one-based numbers, adding a leading zero below 10. Index 8
        // gives "09" and index 9 gives "10". Indexes of 99 or more give three digits, so the
        // joined pair has no fixed width.
        StringBuilder sb = new StringBuilder();
        if (propertyNo < 9) {
            sb.append("0").append(propertyNo + 1);
        } else {
            sb.append(propertyNo + 1);
        }
        if (optionNo < 9) {
            sb.append("0").append(optionNo + 1);
        } else {
            sb.append(optionNo + 1);
        }
        return sb.toString();
    }


    /**
     * 点击事件统计
     */
    public static void sendClickEvent(String elementID) {
        // elementID goes unchanged into the clickdetail field.
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + elementID);
    }

    /**
     * 格式化为两位数
     */
    public static String formatTwoDigits(int value) {
        String result = "" + value;
        // Any value below 10 gets a "0" prefix, so 7 becomes "07", while 10 and above are returned
        // as is.
        if (value < 10) {
            result = "0" + value;
        }

        return result;
    }

    /**
     * 列表页曝光统计
     */
    public static void sendExposure(PinSearchProductModel product, PinDSPriceModel model, PinSearchParam searchParam, String modId, String eleId,
                                    String eleTp, String text) {
        // invStatus stays empty when no price model is given, and sendCustomEvent then drops the
        // salestatus field. searchParam is read without a null check, so callers must pass one.
        if (product != null) {
            String invStatus = "";
            if (null != model) {
                invStatus = model.invStatus;
            }
            // This tests for null rather than emptiness, so an empty keyword still takes the
            // search-page branch. The empty searchvalue is then dropped by sendCustomEvent.
            if (searchParam.mKeyWord != null) {
                // 有关键词
                sendCustomEvent("exposure",
                        "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$searchvalue$@$salestatus$@$text",
                        "lpgpdsearchPage$@$" + modId + "$@$" + eleId + "$@$" + eleTp + "$@$" + product.partnumber + "$@$" + product.vendor + "$@$"
                                + searchParam.mKeyWord + "$@$" + invStatus + "$@$" + text);
            } else {
                // 有编码
                sendCustomEvent("exposure",
                        "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$cateid$@$salestatus$@$text",
                        "lpgpdlistPage$@$" + modId + "$@$" + eleId + "$@$" + eleTp + "$@$" + product.partnumber + "$@$" + product.vendor + "$@$"
                                + searchParam.mCi + "$@$" + invStatus + "$@$" + text);
            }
        }
    }

    /**
     * 拼接页面名称
     */
    public static String buildPageTitle(String recommendTag, PinSearchParam searchParam, boolean noData) {
        // The title is the act_search_cat_page string followed by the no-data or nature string.
        // Keyword searches then append the keyword, while list pages append recommendTag, "@" and
        // mCi. searchParam must be non-null.
        StringBuilder sb = new StringBuilder();
        sb.append(getResString(R.string.act_search_cat_page));
        if (!TextUtils.isEmpty(searchParam.mKeyWord)) {
            if (noData) {
                sb.append(getResString(R.string.act_search_page_no_data)).append(searchParam.mKeyWord);
            } else {
                sb.append(getResString(R.string.act_search_page_nature)).append(searchParam.mKeyWord);
            }

        } else {
            if (noData) {
                sb.append(getResString(R.string.act_search_page_no_data)).append(recommendTag).append("@").append(searchParam.mCi);
            } else {
                sb.append(getResString(R.string.act_search_page_nature)).append(recommendTag).append("@").append(searchParam.mCi);
            }
        }

        return sb.toString();
    }

    /**
     * Get the string of the given resource ID.
     *
     * @param resourceID the unique identify of resource
     * @return resource string
     */
    public static String getResString(int resourceID) {

        // Every helper in these files calls AppBootstrap.getInstance() before it touches Module.
        AppBootstrap.getInstance();
        // Reads the resource from the application object obtained through Module.
        return Module.getApplication().getString(resourceID);
    }

    // 6个埋点参数嵌套方法
    public static void sendComClick6(String pagetp, String pageid, String pgsectionid, String pagestid, String searchvalue, String eletp) {
        // The null slots become the text "null" when concatenated in sendComClick, and
        // sendCustomEvent removes them with their keys.
        sendComClick(pageid, pgsectionid, pagestid, null, null, null, searchvalue, null, null, null, null, pagetp, eletp);
    }

    // 11个埋点参数嵌套方法
    public static void sendComClick11(String pagetp, String pageid, String pgsectionid, String pagestid, String prdid, String shopid, String supid,
                                      String salestatus, String contentid, String searchvalue, String eletp) {
        // Only adid and brandid are left null here.
        sendComClick(pageid, pgsectionid, pagestid, prdid, shopid, supid, searchvalue, salestatus, contentid, null, null, pagetp, eletp);
    }

    // 13个埋点参数嵌套方法
    public static void sendComClick(String pageid, String pgsectionid, String pagestid, String prdid, String shopid, String supid,
                                    String searchvalue, String salestatus, String contentid, String adid, String brandid, String pagetp, String eletp) {
        // 点击
        if (!TextUtils.isEmpty(pageid)) {
            // pageid selects one of five key layouts, and any other value sends nothing. In every
            // layout pgsectionid maps to modid, pagestid to eleid and pagetp to text. The search
            // and filterPages layouts put searchvalue last under its own key, while the list and
            // filterPagel layouts put it in the cateid slot, eighth position. Each of these four
            // layouts has thirteen keys and thirteen values.
            if (pageid.equals("lpgpdsearchPage")) {
                sendCustomEvent("comclick",
                        "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue", pageid
                                + "$@$" + pgsectionid + "$@$" + pagestid + "$@$" + eletp + "$@$" + prdid + "$@$" + shopid + "$@$" + supid + "$@$"
                                + salestatus + "$@$" + contentid + "$@$" + adid + "$@$" + brandid + "$@$" + pagetp + "$@$" + searchvalue);

            } else if (pageid.equals("lpgpdlistPage")) {
                sendCustomEvent(
                        "comclick",
                        "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        pageid + "$@$" + pgsectionid + "$@$" + pagestid + "$@$" + eletp + "$@$" + prdid + "$@$" + shopid + "$@$" + supid + "$@$"
                                + searchvalue + "$@$" + salestatus + "$@$" + contentid + "$@$" + adid + "$@$" + brandid + "$@$" + pagetp);

            } else if (pageid.equals("lpgpdfilterPages")) {
                sendCustomEvent("comclick",
                        "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue", pageid
                                + "$@$" + pgsectionid + "$@$" + pagestid + "$@$" + eletp + "$@$" + prdid + "$@$" + shopid + "$@$" + supid + "$@$"
                                + salestatus + "$@$" + contentid + "$@$" + adid + "$@$" + brandid + "$@$" + pagetp + "$@$" + searchvalue);
            } else if (pageid.equals("lpgpdfilterPagel")) {
                sendCustomEvent(
                        "comclick",
                        "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        pageid + "$@$" + pgsectionid + "$@$" + pagestid + "$@$" + eletp + "$@$" + prdid + "$@$" + shopid + "$@$" + supid + "$@$"
                                + searchvalue + "$@$" + salestatus + "$@$" + contentid + "$@$" + adid + "$@$" + brandid + "$@$" + pagetp);
            } else if (pageid.equals("lpgpdinputPage")) {
                // The input page reports only five fields.
                sendCustomEvent("comclick", "pageid$@$modid$@$eleid$@$eletp$@$text",
                        pageid + "$@$" + pgsectionid + "$@$" + pagestid + "$@$" + eletp + "$@$" + pagetp);
            }
        }
    }

    // customEvent事件统计
    public static void sendCustomEvent(String eventID, String keysArr, String valuesArr) {
        // Splits on the literal "$@$". Value i is paired with key i, so callers must list keys and
        // values in the same order. String.split drops trailing empty strings, so the value array
        // can be shorter than the key array, and the loop follows the values.
        String[]  keysSpilt = keysArr.split("\\$\\@\\$");
        String[] valueSpilt = valuesArr.split("\\$\\@\\$");
        StringBuffer keys = new StringBuffer();
        StringBuffer values = new StringBuffer();
        for (int i = 0; i < valueSpilt.length; i++) {
            // Null, empty or literal "null" values are skipped together with their key. Example:
            // keys "a$@$b$@$c" with values "1$@$null$@$3" give keys "a$@$c" and values "1$@$3".
            if (valueSpilt[i] == null || valueSpilt[i].equals("") || valueSpilt[i].equals("null")) {
                continue;
            }
            keys.append(keysSpilt[i]).append("$@$");
            values.append(valueSpilt[i]).append("$@$");
        }
        if (keys != null && values != null && keys.length() > 3 && values.length() > 3 && keys.toString().contains("$@$")
                && values.toString().contains("$@$")) {
            // Cuts the trailing "$@$" from both lists. If every value was skipped, both buffers
            // are empty and the else branch sends empty strings.
            StatisticsTools.customEvent(eventID, keys.toString().substring(0, keys.length() - 3), values.toString().substring(0, values.length() - 3));
        } else {
            StatisticsTools.customEvent(eventID, keys.toString(), values.toString());
        }

    }

}
