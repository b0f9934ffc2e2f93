/*
 * A HomeListItem of type 3 that carries a CateBean and a GroupDetailBean side by side, as public
 * fields for the caller to fill.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.business.home.bean.CateBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;

public class WishOrderBean extends HomeListItem {
    public CateBean cateBean;

    public GroupDetailBean groupDetailBean;

    @Override
    public int getType() {
        return 3;
    }

}
