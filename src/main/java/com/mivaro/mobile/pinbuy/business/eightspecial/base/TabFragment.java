/*
 * Base for the pager's fragments, turning onShow and onHide into page statistics resume and pause
 * when those statistics are enabled. A fragment marked first also calls onShow by itself, once, on
 * its first resume.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.base;

import com.mivaro.mobile.SuningBaseFragment;

/**
 * fragment基类
 */

public class TabFragment extends SuningBaseFragment {
    /**
     * Cleared after that first show, so later resumes don't repeat it.
     */
    private boolean isFirstResume;
    private boolean isFirst;

    public TabFragment() {
        isFirstResume = true;
        isFirst = false;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * 首页Fragment第一次执行Resume时，在此调用onShow
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume && isFirst) {
            onShow();
            isFirstResume = false;
        }
    }

    public boolean onActivityBackKeyPressed() {
        return false;
    }

    public void onTabRepeatClick() {
    }

    @Override
    public void onShow() {
        if (isPagerStatisticsEnable())
            pagerStatisticsOnResume();
    }

    @Override
    public void onHide() {
        if (isPagerStatisticsEnable())
            pagerStatisticsOnPause();
    }
}
