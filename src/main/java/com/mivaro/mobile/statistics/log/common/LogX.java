package com.mivaro.mobile.statistics.log.common;

/**
 * 统计日志中的页面编号
 */
public class LogX {

    /** 在线客服页 */
    public static final String PAGE_ID_854 = "854";
}
