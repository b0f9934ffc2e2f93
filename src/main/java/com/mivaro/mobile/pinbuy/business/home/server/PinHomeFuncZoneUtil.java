/*
 * Holds the function zone's ad list and binds it to a grid. showFuncZone creates an adapter on
 * first use and afterwards only hands it the current list and refreshes it.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.adapter.PinHomeFuncZoneAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinNoScrollGridView;

import java.util.List;

public class PinHomeFuncZoneUtil {
    private BaseActivity mActivity;
    /** 功能区数据 */
    private List<HomeBean.FuncAdsBean> mData;

    public PinHomeFuncZoneUtil(BaseActivity context) {
        mActivity = context;
    }

    public void setData(List<HomeBean.FuncAdsBean> data) {
        // Keeps the given list itself rather than a copy, so clearData also empties the caller's
        // list.
        mData = data;
    }

    public void showFuncZone(PinNoScrollGridView gridView) {
        PinHomeFuncZoneAdapter adapter = (PinHomeFuncZoneAdapter) gridView.getAdapter();
        if (adapter == null) {
            adapter = new PinHomeFuncZoneAdapter(mActivity);
            adapter.setData(mData);
            gridView.setAdapter(adapter);
        } else {
            adapter.setData(mData);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasSetData() {
        return mData != null && mData.size() > 0;
    }

    /**
     * Empties the list and then drops it; a later showFuncZone passes null to the adapter.
     */
    public void clearData() {
        if (null != mData) {
            mData.clear();
        }
        mData = null;
    }

}
