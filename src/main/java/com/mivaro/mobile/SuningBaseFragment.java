/*
 * Base fragment that hands loading views, toasts, dialogs, login, the menu toggle and network
 * tasks to its host when the host is a SuningBaseActivity. Without such a host, most of these
 * calls do nothing. It is registered on the event bus from onActivityCreated until onDestroy, and
 * message events are routed to the onMessageUpdate hook. Network results come back through
 * onResult, which passes only results for JSON tasks on an attached fragment to onNetResult. Page
 * statistics data is created lazily, and page resume and pause are sent to the two channels that
 * StatisticsManager provides.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Fragment基类，加载框、网络任务、登录等交给所在的 {@link SuningBaseActivity}
 */
public class SuningBaseFragment extends android.app.Fragment implements SuningNetTask.OnResultListener,
        IPagerStatistics, PageLifecycle {

    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Null until getPageStatisticsData first runs, then reused for the life of the fragment.
     */
    private StatisticsData mStatisticsData;

    /**
     * 在视图建好后注册事件，粘性事件到达时子类的视图已可用
     */
    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onActivityCreated.
        EventBusProvider.unregister(this);
        super.onDestroy();
    }

    /**
     * 登录状态变化，子类按需刷新
     */
    public void onSuningEvent(UserEvent event) {
    }

    public void onSuningEvent(MessageEvent event) {
        // Subclasses override onMessageUpdate rather than this method.
        onMessageUpdate(event);
    }

    /**
     * 消息状态更新（红点或数字），子类刷新自己的消息角标
     */
    protected void onMessageUpdate(MessageEvent messageEvent) {
    }

    /**
     * 所在页面的标题栏创建后由页面转交，子类在此添加操作按钮
     */
    public void onCreateHeader(com.mivaro.mobile.components.view.header.HeaderBuilder headerBuilder) {
    }

    public SuningBaseActivity getSuningActivity() {
        Activity activity = getActivity();
        // Null when the fragment is detached or its host is another Activity type. The delegating
        // methods below check for null and then skip their action.
        return activity instanceof SuningBaseActivity ? (SuningBaseActivity) activity : null;
    }

    public SuningBaseActivity getSuningBaseActivity() {
        return getSuningActivity();
    }

    /**
     * 结果回到 {@link #onNetResult(SuningJsonTask, SuningNetResult)}；页面已离开时不回调
     */
    public void executeNetTask(SuningNetTask task) {
        if (task == null) {
            return;
        }
        // A listener the caller already set is kept, so results only reach onResult when none was
        // given.
        if (task.getOnResultListener() == null) {
            task.setOnResultListener(this);
        }
        SuningBaseActivity activity = getSuningActivity();
        // A SuningBaseActivity host runs the task. If there is no such host, the task runs
        // directly, and its result is still filtered in onResult.
        if (activity != null) {
            activity.executeNetTask(task);
        } else {
            task.execute();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Drops results that arrive after the fragment was removed or detached, so subclasses
        // never handle them for a page that is gone.
        if (!isAdded() || isDetached()) {
            return;
        }
        // Results for other task types stop here and never reach onNetResult.
        if (task instanceof SuningJsonTask) {
            onNetResult((SuningJsonTask) task, result);
        }
    }

    protected void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    public void showLoadingView() {
        SuningBaseActivity activity = getSuningActivity();
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    public void hideLoadingView() {
        SuningBaseActivity activity = getSuningActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    public void displayToast(int stringId) {
        SuningBaseActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayToast(stringId);
        }
    }

    public void displayToast(CharSequence text) {
        SuningBaseActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayToast(text);
        }
    }

    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftButton,
                              View.OnClickListener leftListener, CharSequence rightButton,
                              View.OnClickListener rightListener) {
        SuningBaseActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayDialog(title, message, leftButton, leftListener, rightButton, rightListener);
        }
    }

    public void setSatelliteMenuVisible(boolean visible) {
        SuningBaseActivity activity = getSuningActivity();
        if (activity != null) {
            activity.setSatelliteMenuVisible(visible);
        }
    }

    public boolean isNetworkAvailable() {
        SuningBaseActivity activity = getSuningActivity();
        // Returns false without a SuningBaseActivity host, even if the device is online.
        return activity != null && activity.isNetworkAvailable();
    }

    public int getScreenWidth() {
        // Fragment.getResources throws IllegalStateException when the fragment is not attached, so
        // call this only while attached.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public UserService getUserService() {
        return BaseModule.getUserService();
    }

    public LocationService getLocationService() {
        return BaseModule.getLocationService();
    }

    public DeviceInfoService getDeviceInfoService() {
        return BaseModule.getDeviceInfoService();
    }

    public boolean isLogin() {
        UserService userService = getUserService();
        // Returns false when the module supplies no user service.
        return userService != null && userService.isLogin();
    }

    public void gotoLogin() {
        SuningBaseActivity activity = getSuningActivity();
        if (activity != null) {
            activity.gotoLogin();
        }
    }

    /**
     * 标签页切换到本页时调用
     */
    @Override
    public void onShow() {
    }

    /**
     * 标签页切换离开本页时调用
     */
    @Override
    public void onHide() {
    }

    @Override
    public String getPagerStatistics() {
        // getPageStatisticsData creates the data if needed, so it is never null here, though the
        // page name may be.
        String title = getPageStatisticsData().getPageName();
        // An empty or null page name falls back to the class name; for a subclass named
        // HomeFragment the result is "HomeFragment".
        return TextUtils.isEmpty(title) ? getClass().getSimpleName() : title;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
        }
        return mStatisticsData;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    /**
     * 页面显示，交给各统计渠道
     */
    @Override
    public void pagerStatisticsOnResume() {
        StatisticsManager manager = StatisticsManager.getInstance();
        // The SA channel is called before the CT channel, and a channel that is null is skipped.
        // getActivity may be null if this runs while detached.
        for (IStatistics statistics : new IStatistics[]{manager.getSAStatistics(), manager.getCTStatistics()}) {
            if (statistics != null) {
                statistics.pagerOnResume(getActivity(), this);
            }
        }
    }

    /**
     * 页面离开，交给各统计渠道
     */
    @Override
    public void pagerStatisticsOnPause() {
        StatisticsManager manager = StatisticsManager.getInstance();
        // Mirrors the resume loop, with the same order and the same skipping of null channels.
        for (IStatistics statistics : new IStatistics[]{manager.getSAStatistics(), manager.getCTStatistics()}) {
            if (statistics != null) {
                statistics.pagerOnPause(getActivity(), this);
            }
        }
    }
}
