/*
 * A HomeListItem that carries an isWishGoods flag and always reports type 1 from getType.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;

public class HelpGroupTabBean extends HomeListItem {
    public boolean isWishGoods;

    @Override
    public int getType() {
        return 1;
    }

}
