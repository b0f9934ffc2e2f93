/*
 * Base fragment for wallet plugin pages that mirrors EPAPluginBaseActivity. It reports a page
 * start on resume and a page end on pause through StatisticsUtil, swaps fragments in the host's
 * containers, and routes login through the ActionChecker singleton. Title, close and login calls
 * go to the host activity and are skipped when the fragment is detached, that is when
 * getActivity() returns null. mContext and activity are set in onAttach, so they are null before
 * attach.
 */
package com.mivaro;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * 钱包插件页面中的 Fragment 基类: 页面统计, 页面跳转、标题和登录检查交给所在的插件页面
 */
public class BaseFragment2 extends Fragment {

    protected Context mContext;

    protected Activity activity;

    /**
     * 统计用的页面名称和编码; 都没有时页面不统计
     */
    private String statisticsPageName;

    private String statisticsPageCode;

    /**
     * toLogin 登录结束后通知的监听
     */
    private ActionChecker.LoginStateListener loginListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mContext = activity;
    }

    public void setStatisticsPageName(String pageName) {
        statisticsPageName = pageName;
    }

    public void setStatisticsPageCode(String pageCode) {
        statisticsPageCode = pageCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name takes priority over the code; when both are null no page start is reported,
        // though onPause still reports an end.
        String page = statisticsPageName != null ? statisticsPageName : statisticsPageCode;
        if (page != null) {
            StatisticsUtil.onPageStart(getActivity(), page);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(getActivity());
    }

    /**
     * 所在页面的标题栏: 显示返回键
     */
    protected void initTitleBar(View rootView) {
        // Only an EPAPluginBaseActivity host is changed; any other host keeps its action bar as it
        // is.
        if (getActivity() instanceof EPAPluginBaseActivity) {
            ((EPAPluginBaseActivity) getActivity()).initHeadView();
        }
    }

    public void setHeadTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * 在所在页面的 containerId 中放入 fragment, 替换原有的; addToBackStack 时返回键回到原有的
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the commit go through after the host has saved its state,
        // at the cost of the change being lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭所在页面; 已脱离页面时不做处理
     */
    public void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 已登录时直接通知监听, 否则发起登录, 结束后通知
     */
    public void checkLogin(ActionChecker.LoginStateListener listener) {
        // A logged-in user is answered at once without registering the listener; otherwise the
        // listener is registered first, and when the fragment is detached no login starts and the
        // listener is left waiting.
        if (ActionChecker.loggedIn) {
            listener.onLoginResult(true);
            return;
        }
        ActionChecker.getInstance().addListener(listener);
        if (getActivity() != null) {
            ActionChecker.getInstance().checkLogin(getActivity());
        }
    }

    /**
     * 登录结束后由 toLogin 通知的监听
     */
    public void setLoginListener(ActionChecker.LoginStateListener listener) {
        loginListener = listener;
    }

    /**
     * 发起登录; 结果交给 setLoginListener 设置的监听
     */
    public void toLogin() {
        // With no listener set, the login still starts but nothing here hears the result.
        if (loginListener != null) {
            ActionChecker.getInstance().addListener(loginListener);
        }
        if (getActivity() != null) {
            ActionChecker.getInstance().checkLogin(getActivity());
        }
    }
}
