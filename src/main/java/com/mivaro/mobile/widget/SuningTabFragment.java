/*
 * Tab fragment that reports page statistics when shown or hidden; later show and hide calls come
 * from the tab host or the activity.
 */
package com.mivaro.mobile.widget;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class SuningTabFragment extends SuningBaseFragment {
    private boolean firstResume = Boolean.TRUE;

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume calls onShow here, covering a fragment that was just added to the
        // container.
        if (firstResume) {
            onShow();
            firstResume = false;
        }
    }

    @Override
    public void onShow() {
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
        SuningLog.i(TAG, "onShow");
    }

    @Override
    public void onHide() {
        SuningLog.d(TAG, "onHide");
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }
}
