/*
 * Holder whose setData ignores the bound item, so the row keeps the layout it was inflated with
 * for every item.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor;

import android.view.View;

import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.BaseRvAdapter;

public class EmptyHolder extends BaseRvViewHolder {
    public EmptyHolder(View itemView) {
        super(itemView);
    }

    /**
     * No visibility call is made here, so the row is never collapsed, even for a null item.
     */
    @Override
    public void setData(EightSpecialActivity mActivity, EightHomeFragment fragment, BaseRvAdapter adapter, int position, HomeListItem bean) {

    }
}
