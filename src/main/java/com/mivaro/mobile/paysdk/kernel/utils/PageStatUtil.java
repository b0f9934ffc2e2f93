/*
 * Logs page start and end events at info level under the PaySdkPage tag. recordPage with two
 * arguments logs a start and recordPage with a tag logs an end. pageEnd uses the page's simple
 * class name as the tag.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

/**
 * 页面浏览统计：页面开始和结束
 */
public class PageStatUtil {

    public static void onPageStart(Object page, String pageName) {
        LogUtil.info("PaySdkPage", "start | " + pageName + " | " + page.getClass().getName());
    }

    public static void onPageEnd(Object page, String pageName, String tag) {
        LogUtil.info("PaySdkPage", "end | " + pageName + " | " + tag);
    }

    public static void recordPage(Object page, String pageName) {
        onPageStart(page, pageName);
    }

    public static void pageEnd(Object page, String pageName) {
        onPageEnd(page, pageName, page.getClass().getSimpleName());
    }

    public static void recordPage(Object page, String pageName, String tag) {
        onPageEnd(page, pageName, tag);
    }

}
