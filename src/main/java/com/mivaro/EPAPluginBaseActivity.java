/*
 * Base activity for wallet plugin pages, holding the shared behavior that subclasses and hosted
 * BaseFragment2 pages call. The lifecycle hooks report page start and end to StatisticsUtil. The
 * action bar shows an up arrow that finishes the page and an optional right-hand item, whose text
 * and click listener come from setHeadRightButton and are rebuilt through invalidateOptionsMenu.
 * Login goes through the ActionChecker singleton, and checkLogin gates handleDefaultRoute; web
 * pages, real-name auth and other activities are opened through launchActivity and
 * launchActivityForResult.
 */
package com.mivaro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * 钱包插件页面的基类: 标题栏、页面统计、页面跳转、登录检查、实名认证和H5页面
 */
public class EPAPluginBaseActivity extends Activity {

    /**
     * Menu item id of the right-hand button, matched in onOptionsItemSelected.
     */
    private static final int MENU_HEAD_RIGHT = 1;

    protected Activity activity;

    protected Context context;

    /**
     * toLogin 登录结束后通知的监听
     */
    private ActionChecker.LoginStateListener loginListener;

    /**
     * Text of the right-hand button, kept so onCreateOptionsMenu can rebuild the item after
     * invalidateOptionsMenu.
     */
    private String headRightText;

    /**
     * 统计用的页面名称和编码; 都没有时页面不统计
     */
    private String statisticsPageName;

    private String statisticsPageCode;

    private View.OnClickListener headRightListener;

    /**
     * 钱包首页: 页面作为插件的首页打开
     */
    protected boolean homeMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and context both point to this page; they are set here, so they are null before
        // onCreate.
        activity = this;
        context = this;
    }

    public void setStatisticsPageName(String pageName) {
        statisticsPageName = pageName;
    }

    public void setStatisticsPageCode(String pageCode) {
        statisticsPageCode = pageCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name takes priority over the code; with neither no page start is reported, but
        // onPause still calls onPageEnd.
        String page = statisticsPageName != null ? statisticsPageName : statisticsPageCode;
        if (page != null) {
            StatisticsUtil.onPageStart(this, page);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(this);
    }

    /**
     * 标题栏: 显示返回键, 点击关闭页面
     */
    protected void initHeadView() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 钱包退出登录时关闭本页面
     */
    protected void initActionChecker() {
        // Assigning replaces the singleton's single logoutCallback, so only the page that called
        // this most recently is closed on logout.
        ActionChecker.getInstance().logoutCallback = new ActionChecker.LogoutCallback() {
            @Override
            public void onLogout() {
                finish();
            }
        };
    }

    /**
     * 在 containerId 中放入 fragment, 替换原有的; addToBackStack 时返回键回到原有的
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 在 containerId 中显示 fragment, 隐藏其中的其它 fragment (如首页各 tab)
     */
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack, int containerId) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment currently in the container is hidden rather than removed, so it stays added
        // and can be shown again.
        Fragment shown = manager.findFragmentById(containerId);
        if (shown != null && shown != fragment) {
            transaction.hide(shown);
        }
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 插件路由中没有对应页面时: 有地址则按网页打开
     */
    public void handleDefaultRoute(String url, boolean needLogin, String title) {
        // A null or empty url does nothing, and no login is started.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (needLogin) {
            // A failed or cancelled login (false) opens nothing.
            checkLogin(new ActionChecker.LoginStateListener() {
                @Override
                public void onLoginResult(boolean loginResult) {
                    if (loginResult) {
                        openWebPage(url);
                    }
                }
            });
        } else {
            openWebPage(url);
        }
    }

    public void setHeadTitle(String title) {
        setTitle(title);
    }

    /**
     * 标题栏右侧按钮, 文字为空时不显示
     */
    public void setHeadRightButton(String text, View.OnClickListener listener) {
        headRightText = text;
        headRightListener = listener;
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which adds or
        // leaves out the item according to the new text.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (headRightText != null && headRightText.length() > 0) {
            menu.add(Menu.NONE, MENU_HEAD_RIGHT, Menu.NONE, headRightText)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_HEAD_RIGHT) {
            if (headRightListener != null) {
                // The listener receives the window's decor view as its View argument; true is
                // returned even with no listener, so the click is consumed.
                headRightListener.onClick(getWindow().getDecorView());
            }
            return true;
        }
        // android.R.id.home is the up arrow enabled by initHeadView.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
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
        if (loginListener != null) {
            ActionChecker.getInstance().addListener(loginListener);
        }
        // Unlike checkLogin, this always starts a login, even when the user is already logged in.
        ActionChecker.getInstance().checkLogin(this);
    }

    /**
     * 已登录时直接通知监听, 否则发起登录, 结束后通知
     */
    public void checkLogin(ActionChecker.LoginStateListener listener) {
        // Already logged in: the listener is answered at once and is not registered.
        if (ActionChecker.loggedIn) {
            listener.onLoginResult(true);
            return;
        }
        ActionChecker.getInstance().addListener(listener);
        ActionChecker.getInstance().checkLogin(this);
    }

    /**
     * 进入实名认证, 结果按 requestCode 回到 onActivityResult
     */
    public void startRealNameAuth(int requestCode) {
        launchActivityForResult(new Intent(this, RealNameAuthActivity.class), requestCode);
    }

    public void openWebPage(String url) {
        Intent intent = new Intent(this, CommonH5Activity.class);
        // The address travels in the "url" extra.
        intent.putExtra("url", url);
        launchActivity(intent);
    }
}
