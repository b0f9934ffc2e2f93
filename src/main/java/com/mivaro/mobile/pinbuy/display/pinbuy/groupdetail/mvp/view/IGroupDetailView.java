/*
 * Callbacks a group-detail presenter uses to push results into the view: price and sub-code maps
 * keyed by string, a server time value, a map of string prices, and the parsed group detail.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;

import java.util.Map;

/**
 * 拼团详情viewinterface
 */
public interface IGroupDetailView {

    void showICPSPrice(Map<String, PriceBean> priceMap);

    void showSubCode(Map<String, SubCodeBean> subCodeMap);

    void showCurrSysTime(Long currentTime);

    void showDelPrice(Map<String, String> delPrices);

    void showGroupDetail(GroupDetailBean gdb);

}
