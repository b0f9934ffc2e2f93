/*
 * Holder whose setData ignores its arguments and changes nothing, so its row always shows the
 * layout it was inflated with, whatever item is bound.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor;

import android.view.View;

import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.BaseRvAdapter;

public class PageBottomFloor extends BaseRvViewHolder {
    public PageBottomFloor(View itemView) {
        super(itemView);
    }

    /**
     * No visibility call is made here, so this row is never collapsed.
     */
    @Override
    public void setData(EightSpecialActivity mActivity, EightHomeFragment fragment, BaseRvAdapter adapter, int position, HomeListItem bean) {
    }
}
