/*
 * Compares the current fragment before and after the base class switches tabs to decide whom to
 * notify, and adapts its own veto interface to the base PreTabChangeListener.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;

/**
 * 拼购首页的tab宿主：切换前可由 {@link OnPreTabChangeListener} 否决，切换时通知拼购的
 * {@link SuningTabFragment} onHide / onShow。
 */
public class SuningTabHost extends com.mivaro.mobile.widget.SuningTabHost {

    public SuningTabHost(Context context) {
        super(context);
    }

    public SuningTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentTab(int index) {
        // Read before and after the base switch; when the base leaves the same fragment current,
        // as for an unchanged index, nobody is notified.
        Fragment last = getCurrentTabFragment();
        super.setCurrentTab(index);
        Fragment current = getCurrentTabFragment();
        if (last == current) {
            return;
        }
        // Fragments not attached to an activity get no callback.
        if (last instanceof SuningTabFragment && last.getActivity() != null) {
            ((SuningTabFragment) last).onHide();
        }
        // A fragment created by this switch gets its first onShow from its own onResume.
        if (current instanceof SuningTabFragment && current.getActivity() != null) {
            ((SuningTabFragment) current).onShow();
        }
    }

    public void setOnPreTabChangedListener(final OnPreTabChangeListener l) {
        // A null listener is passed on as null; otherwise each call is forwarded unchanged, true
        // vetoing the switch.
        setOnPreTabChangedListener(l == null ? null : new PreTabChangeListener() {
            @Override
            public boolean onPreTabChange(String tag) {
                return l.onPreTabChanged(tag);
            }
        });
    }

    public interface OnPreTabChangeListener {
        /**
         * @return true 否决这次切换
         */
        boolean onPreTabChanged(String tag);
    }
}
