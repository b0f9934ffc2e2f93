/*
 * Watches activity lifecycle callbacks to tell whether the app is in the foreground and to keep
 * per-activity event subscriptions in step. A count of started top-level activities decides front
 * and back. Coming back to front posts ProcessStateEvent 2 and sets AlarmReceiver.ON_PUSH; going
 * to back posts 1, clears ON_PUSH and saves the login cookie. A list of created activities
 * registers activity subscribers on creation and unregisters them on destruction. Resume and pause
 * are forwarded to page statistics and to DNS processing.
 */
package com.mivaro.mobile.pinbuy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.host.push.ui.AlarmReceiver;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 采用给Activity注册App生命周期监听器的形式实现App生命周期的监听
 */

public class SuningActivityAspector implements Application.ActivityLifecycleCallbacks , EventBusSubscriber {

    private static final String TAG = "SuningActivityAspector";
    private static SuningActivityAspector mInstance;
    /**
     * Starts at -1, so the very first launch is not reported as a return to front. After that it
     * holds started minus stopped top-level activities.
     */
    private int mRunningCount = -1;
    /**
     * Activities seen in onActivityCreated and not yet destroyed, each stored at most once.
     */
    private List<Activity> mActivityList;

    private SuningActivityAspector() {
        mActivityList = new ArrayList<>();
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls receive the
     * same object.
     */
    public static synchronized SuningActivityAspector getInstance() {
        if (mInstance == null) {
            mInstance = new SuningActivityAspector();
        }
        return mInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The aspector subscribes itself to the event bus whenever an activity is created while
        // the list is empty.
        if (mActivityList.isEmpty()) {
            EventBusProvider.register(this);
        }
        // The contains check stops a repeated create callback for the same activity from
        // registering it twice.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
            //解决存在activity  implements EventBusSubscriber 的注册问题
            if (activity instanceof EventBusSubscriber) {
                SuningApplication.getInstance().registerEvent((EventBusSubscriber) activity);
            }
        }
        SuningLog.d(TAG,"onActivityCreated ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SuningLog.d(TAG,"onActivityStarted ..." + activity.getClass().getSimpleName());
        // 使用getParent()方法解决TabActivity和TabGroupActivity这种特殊情况下，运行状态计算混乱的问题
        if (activity.getParent() == null) {
            // Trace: the first start moves -1 to 0 and then 1, with no event. Stopping it drops
            // the count to 0 and posts 1 (back). The next start sees 0, posts 2 (front), then
            // counts 1.
            if (mRunningCount == 0) {
                SuningLog.i(TAG, "Application process back to front.");
                EventBusProvider.postEvent(new ProcessStateEvent(2));
                AlarmReceiver.ON_PUSH = true;
                // 应用切回前台时重置Toast防重复顺序显示策略
                SuningToaster.updateToastStrategy(activity);
            } else if (mRunningCount == -1) {
                // mRunningCount的初始值从-1调整到0
                mRunningCount = 0;
                SuningToaster.updateToastStrategy(activity);
            }
            mRunningCount++;
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof IPagerStatistics) {
            IPagerStatistics compatActivity = (IPagerStatistics) activity;
            if (compatActivity.isPagerStatisticsEnable()) {
                compatActivity.pagerStatisticsOnResume();
            }
        }
        SuningLog.d(TAG,"onActivityResumed ..." + activity.getClass().getSimpleName());
        SNDnsProcessor.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof IPagerStatistics) {
            IPagerStatistics compatActivity = (IPagerStatistics) activity;
            if (compatActivity.isPagerStatisticsEnable()) {
                compatActivity.pagerStatisticsOnPause();
            }
        }
        SuningLog.d(TAG,"onActivityPaused ..." + activity.getClass().getSimpleName());
        SNDnsProcessor.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SuningLog.d(TAG,"onActivityStopped ..." + activity.getClass().getSimpleName());
        // 使用getParent()方法解决TabActivity和TabGroupActivity这种特殊情况下，运行状态计算混乱的问题
        if (activity.getParent() == null) {
            mRunningCount--;
            // When one screen opens another, the new activity starts before the old one stops, so
            // the count stays above 0 and no event fires. Only the last top-level stop reaches 0.
            if (mRunningCount == 0) {
                SuningLog.i(TAG, "Application process front to back.");
                EventBusProvider.postEvent(new ProcessStateEvent(1));
                AlarmReceiver.ON_PUSH = false;
                // 用户切到后台保存cookie信息
                SuningApplication.getInstance().getUserService().saveAccountLoginCookie();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SuningLog.d(TAG,"onActivitySaveInstanceState ..." + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only activities recorded at creation are unregistered, mirroring onActivityCreated.
        if (mActivityList.contains(activity)) {
            mActivityList.remove(activity);
            if (activity instanceof EventBusSubscriber) {
                SuningApplication.getInstance().unregisterEvent((EventBusSubscriber) activity);
            }
        }
        SuningLog.d(TAG,"onActivityDestroyed ..." + activity.getClass().getSimpleName());
    }

    /**
     * Both event callbacks exist to satisfy EventBusSubscriber and ignore their events.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    /**
     * Returns 2 while at least one top-level activity is started and 1 otherwise, matching the
     * values posted for front and back. Before any start, when the count is -1, it reports 1.
     */
    public int processState() {
        return mRunningCount >= 1 ? 2 : 1;
    }
}
