/*
 * Abstract RecyclerView adapter base that keeps the home fragment and the activity for subclasses
 * and gives them empty show and hide hooks to override.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.BaseRvViewHolder;

public abstract class BaseRvAdapter extends RecyclerView.Adapter<BaseRvViewHolder>{

    protected final EightHomeFragment mFragment;
    protected EightSpecialActivity mActivity;

    public BaseRvAdapter(EightHomeFragment mFragment,EightSpecialActivity activity) {
        this.mActivity = activity;
        this.mFragment = mFragment;
    }

    /**
     * Does nothing here; a subclass overrides this and onHide, and HomeRVAdapter in this package
     * does not.
     */
    public void onShow() {
    }

    public void onHide() {
    }

}
