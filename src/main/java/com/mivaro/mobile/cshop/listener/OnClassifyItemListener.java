/*
 * Callback for a tapped shop category, passing its type, code, name and action URL.
 */
package com.mivaro.mobile.cshop.listener;

/**
 * 店铺分类点击：分类类型、编码、名称，装修分类时 wapUrl 为点击动作
 */
public interface OnClassifyItemListener {

    void onItemClick(int assortType, String assortCode, String assortName, String wapUrl);
}
