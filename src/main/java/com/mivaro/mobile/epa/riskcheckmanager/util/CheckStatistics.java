/*
 * Sends a click event named clickno whose value is the context's simple class name joined to a
 * one-based index. For example, INDEX_TWO from RcmBankListActivity gives "RcmBankListActivity_2".
 */
package com.mivaro.mobile.epa.riskcheckmanager.util;

import android.content.Context;

import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * 验证页上的点击埋点: 页面名加点击位置
 */
public class CheckStatistics {

    public enum StatIndex {
        INDEX_ONE, INDEX_TWO, INDEX_THREE
    }

    public static void record(Context context, StatIndex index) {
        StatisticsUtil.onClickEvent("clickno", context.getClass().getSimpleName() + "_" + (index.ordinal() + 1));
    }
}
