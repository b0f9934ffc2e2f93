package com.mivaro.mobile.ebuy.community.collect.custom;

/**
 * 下拉列表的辅助类；全部收藏页只持有它的引用
 */
public class PullHelper {
}
