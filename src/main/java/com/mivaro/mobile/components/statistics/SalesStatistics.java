/*
 * Reports one sale and its source as a single custom statistics event. Field names and escaped
 * values are sent as two parallel comma-separated lists in the same order.
 */
package com.mivaro.mobile.components.statistics;

import android.content.Context;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 销售来源统计：订单行与带来这笔销售的来源（一级来源、来源页面、商品、价格）
 */
public class SalesStatistics {

    private static final String EVENT_SALES_REFER = "salesrefer";

    public static void onSalesRefer(Context context, String orderItemId, String oneLevelSource, String href,
                                    String referCode, String productPrice) {
        StatisticsTools.customEvent(EVENT_SALES_REFER, "orderItemId,oneLevelSource,href,productCode,productPrice",
                value(orderItemId) + "," + value(oneLevelSource) + "," + value(href) + "," + value(referCode)
                        + "," + value(productPrice));
    }

    private static String value(String value) {
        // Null becomes empty and commas become %2C, so the value list keeps five fields. For
        // example, "1,299" is sent as "1%2C299".
        return value == null ? "" : value.replace(",", "%2C");
    }
}
