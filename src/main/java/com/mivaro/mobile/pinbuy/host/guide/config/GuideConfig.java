/*
 * Holds the fixed per-page resource tables for the guide pager; each array is indexed by page and
 * needs PAGE_NUM entries.
 */
package com.mivaro.mobile.pinbuy.host.guide.config;

public final class GuideConfig {
  public static final int[] U_INDICATOR_RES_IDS = {2130838994, 2130838994, 2130838994, 2130838994};
  public static final int PAGE_NUM = 4;
  public static final int[] PAGE_IMAGE_RES_IDS = {2130838987, 2130838988, 2130838989, 2130838990};
  public static final int[] S_INDICATOR_RES_IDS = {2130838992, 2130838992, 2130838992, 2130838992};
}
