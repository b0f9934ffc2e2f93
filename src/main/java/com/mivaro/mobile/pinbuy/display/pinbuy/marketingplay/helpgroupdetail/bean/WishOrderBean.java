/*
 * A wish-group list row that carries a category bean and a group detail bean in public fields,
 * beside the inherited list-item data.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.CateBean;

/**
 * 心愿团列表中携带分类数据与团详情的一行
 */
public class WishOrderBean extends HomeListItem {
    public CateBean cateBean;

    public GroupDetailBean groupDetailBean;
}
