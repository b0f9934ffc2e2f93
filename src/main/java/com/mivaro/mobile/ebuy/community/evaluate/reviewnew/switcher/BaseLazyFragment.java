/*
 * Holds back a subclass's loadData until the fragment is both created and visible to the user, so
 * a pager page fetches its data only once shown. onActivityCreated sets created and
 * setUserVisibleHint sets visibleToUser, and each then calls tryLoad, so whichever event comes
 * second triggers the load. The loaded flag keeps later calls from loading again until resetFlags
 * clears all three flags or loadIfReady is called with forceUpdate. Page show and hide run the
 * pager statistics hooks only when the subclass enables them.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.switcher;

import android.app.Fragment;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

public abstract class BaseLazyFragment extends Fragment implements IPagerStatistics {
    protected final String tag = this.getClass().getSimpleName();

    // 标识fragment是否已经完成了所有的初始化工作
    protected boolean created;
    // 标识fragment是否对用户可见
    protected boolean visibleToUser;
    // 标识fragment是否已经加载过数据
    protected boolean loaded;
    private boolean firstResume = true;
    private StatisticsData statisticsData;

    /**
     * 加载数据
     *
     * @param forceUpdate true: 无论是否已经加载过，都强制重新加载；
     *                    false: 已加载过则不再加载
     */
    public boolean loadIfReady(boolean forceUpdate) {
        boolean canLoad = false;
        // Example: setUserVisibleHint(true) before onActivityCreated returns false, then
        // onActivityCreated finds both flags set and loads.
        if (visibleToUser && created && (!loaded || forceUpdate)) {
            canLoad = true;
            loadData();
            // Set only after loadData returns, so if loadData throws, the next call tries again.
            loaded = true;
        }
        return canLoad;
    }

    public abstract void loadData();

    /**
     * After this, the fragment needs both onActivityCreated and a visible hint again before it
     * loads.
     */
    public void resetFlags() {
        created = false;
        visibleToUser = false;
        loaded = false;
    }

    public boolean tryLoad() {
        return loadIfReady(false);
    }

    public void onPageShow() {
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
        SuningLog.i(tag, "onShow");
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Created on first request and reused, with the page URL set to the fully qualified class
        // name.
        if (null == statisticsData) {
            statisticsData = new StatisticsData();
            statisticsData.setPageUrl(getClass().getName());
        }
        return statisticsData;
    }

    @Override
    public String getPagerStatistics() {
        return null;
    }

    public void onPageHide() {
        SuningLog.d(tag, "onHide");
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        tryLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageShow fires on the first resume only, and onPause never calls onPageHide, so
        // callers must invoke onPageHide themselves.
        if (firstResume) {
            onPageShow();
            firstResume = false;
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
    }

    @Override
    public void pagerStatisticsOnResume() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        tryLoad();
    }

}
