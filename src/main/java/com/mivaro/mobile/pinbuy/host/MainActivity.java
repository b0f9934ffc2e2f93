/*
 * Hosts the app's bottom tab bar. Four tabs are built at creation. A fifth, the companion circle
 * tab, is added by rebuilding the whole tab host when a remote config switch reads "1"; that also
 * starts a three-minute poll that drives its badge. The visible tab comes from the MAIN_TAB_ID
 * extra handled in onNewIntent, which onCreate also calls, and onPreTabChanged holds two tabs
 * behind login. The exit window, the click throttle and the poll all run through mUIHandler, which
 * onDestroy clears. Login events copy network cookies into the cashier classes, and a privacy
 * dialog appears when the server's policy version is newer than the stored one.
 */
package com.mivaro.mobile.pinbuy.host;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.business.companions.CompanionCircleFragment;
import com.mivaro.mobile.pinbuy.business.companions.bean.CheckNewDataBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendCircleConfigBean;
import com.mivaro.mobile.pinbuy.business.companions.task.CheckNewDataTask;
import com.mivaro.mobile.pinbuy.business.companions.task.FriendCircleConfigTask;
import com.mivaro.mobile.pinbuy.business.findgoods.activity.FindGoodsFragment;
import com.mivaro.mobile.pinbuy.business.home.activity.ShowFragment;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTab;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabHost;
import com.mivaro.mobile.pinbuy.business.home.dialog.PrivacyCancle;
import com.mivaro.mobile.pinbuy.business.home.dialog.PrivacyDialog;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.PrivcyBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.MyPinGouFragment;
import com.mivaro.mobile.pinbuy.business.mypingou.task.PrivcyTask;
import com.mivaro.mobile.pinbuy.business.recommend.RecommendFragment;
import com.mivaro.mobile.pinbuy.display.home.config.SwitchEvent;
import com.mivaro.mobile.pinbuy.display.home.manager.NgHomeInfoManager;
import com.mivaro.mobile.pinbuy.display.home.utils.SwitchUtils;
import com.mivaro.mobile.pinbuy.host.contact.util.UploadContactManager;
import com.mivaro.mobile.pinbuy.host.push.ui.AlarmReceiver;
import com.mivaro.mobile.pinbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.pinbuy.host.version.request.HotFixUpdateInfo;
import com.mivaro.mobile.pinbuy.host.version.view.NotificationProgressService;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class MainActivity extends SuningTabActivity implements SuningTabHost.OnPreTabChangeListener {
    /**
     * Message code for the companion new-data poll. It is sent to mUIHandler 3 * 60 * 1000 =
     * 180000 ms after each check result.
     */
    private static final int COMPANION_NEW_DATA = 1002;
    /**
     * 存放每个tab的id
     */
    public static final String MAIN_TAB_ID = "main_tab_id";

    /**
     * Tab tags are the keys for setCurrentTabByTag and the values carried in the MAIN_TAB_ID
     * extra.
     */
    public static final String TAB_ID_PIN_HOME = "PinHome";
    public static final String TAB_ID_CATEGORY = "CategoryZone";
    public static final String TAB_ID_RECOMMEND = "PinRecommend";
    public static final String TAB_ID_COMPANION_CIRCLE = "CompanionCircle";
    public static final String TAB_ID_MY_PINBUY = "MyPinBuy";

    /**
     * MSG_EXIT clears isExit 2000 ms after the first back press. While isExit is true, a second
     * press takes the exit path.
     */
    private static final int MSG_EXIT = 0;
    private boolean isExit;
    /**
     * Cleared on a tab click and set back by a delayed main-thread post 3000 ms later; see onTabClick.
     */
    private boolean isRepeatClickEnable = true;
    /**
     * Checked by the poll result callback so that a result arriving after destruction does not
     * schedule another message.
     */
    private boolean mDestroyed;

    /**
     * Preference key read with default true. It is written false when the user opens the companion
     * tab, and while it is true the "new" badge shows whenever there is no fresh data.
     */
    private static final String KEY_FRIEND_CIRCLE_NOT_CLICK = "companion_circle_not_click";

    private PrivcyBean privcyBean;
    public static final String PRIVCY_VERSION_NUM = "versionNum";
    /**
     * False until the first SwitchEvent is handled, then true for the rest of the activity's life.
     */
    private boolean mIsMobInfoStd;

    PrivacyDialog mPrivacyDialog;

    // 拼购中拼购规则h5页面地址
    public static String mPlayRulePageUrl = SuningUrl.RES_M_SUNING_COM + "project/JoinGo/intro.html";
    // app启动类型
    public static int appStartType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-numeric extra makes parseInt throw NumberFormatException, so that field
        // and any later one stay 0. For example, secondCategorey "3" with thirdCategorey absent
        // gives secondaryIndex 3 and thirdIndex 0. Negative values are clamped to 0.
        String secondaryIndex = getIntent().getStringExtra("secondCategorey");
        String thirdIndex = getIntent().getStringExtra("thirdCategorey");
        try {
            this.secondaryIndex = Integer.parseInt(secondaryIndex);
            this.secondaryIndex = (this.secondaryIndex < 0) ? 0 : this.secondaryIndex;

            this.thirdIndex = Integer.parseInt(thirdIndex);
            this.thirdIndex = (this.thirdIndex < 0) ? 0 : this.thirdIndex;
        } catch (NumberFormatException e) {
            SuningLog.w(this, e);
        }

        setTabBackgroundColor(Color.WHITE);
        if (getUserService().isConvincedLogin()) {
            // Posting to the decor view runs the login event on the main thread after onCreate has
            // returned, not inside it.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    onSuningEvent(new UserEvent(UserEvent.TYPE_LOGIN));
                }
            });
        }
        // Sends the launch intent through the same path as later intents, so the MAIN_TAB_ID extra
        // selects the first tab, or home when it is absent.
        onNewIntent(getIntent());
        setOnPreTabChangedListener(this);
        new NgHomeInfoManager().sendRequest();

        startNotification();

        SuningSP.getInstance().putPreferencesVal("tabHeight", getTabHeight());
        // The result of this request may rebuild the whole tab list after the activity is already
        // showing.
        requestShowFriendCircle();

        // onResume also calls this, so a fresh start requests privacy data twice and every return
        // to the activity checks again.
        getPrivcyData();
    }

    /**
     * On success, privcyBean is replaced and privacyUpdate runs. A failed or null result keeps the
     * previous bean and shows nothing.
     */
    private void getPrivcyData() {
        PrivcyTask mTask = new PrivcyTask();
        mTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    privcyBean = (PrivcyBean) result.getData();
                    privacyUpdate();
                }
            }
        });
        mTask.execute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // Stores the new intent so that later getIntent() calls see the newest extras.
            setIntent(intent);
            String tabId = intent.getStringExtra(MAIN_TAB_ID);
            // An empty or missing tab id falls back to home; any other value is passed on
            // unchanged.
            tabId = TextUtils.isEmpty(tabId) ? TAB_ID_PIN_HOME : tabId;
            setCurrentTabByTag(tabId);
        }
    }

    @Override
    protected List<SuningTab> getTabList() {
        // The first list leaves out the companion tab; only requestShowFriendCircle adds it.
        return dynamitcCreateTabList(false);
    }

    /**
     * Tab order is fixed: home, category, recommend, then the companion circle tab if requested,
     * then my-pinbuy. With isFriendCircleShow true there are five tabs and the companion tab is at
     * index 3.
     */
    private List<SuningTab> dynamitcCreateTabList(boolean isFriendCircleShow) {
        List<SuningTab> tabs = new ArrayList<>();
        tabs.add(createSuningTab(TAB_ID_PIN_HOME, getString(R.string.global_pingo), ShowFragment.class, R.drawable.tab_1, null));
        tabs.add(createSuningTab(TAB_ID_CATEGORY, getString(R.string.tab_pin_category_zone), FindGoodsFragment.class, R.drawable.tab_7, null));
        tabs.add(createSuningTab(TAB_ID_RECOMMEND, getString(R.string.pinbuy_recommend), RecommendFragment.class, R.drawable.tab_6, null));
        if (isFriendCircleShow) {
            tabs.add(createSuningTab(TAB_ID_COMPANION_CIRCLE, getString(R.string.tab_pin_companion_circle), CompanionCircleFragment.class, R.drawable.tab_friend_circle, null));
        }
        tabs.add(createSuningTab(TAB_ID_MY_PINBUY, getString(R.string.my_pin), MyPinGouFragment.class, R.drawable.tab_3, null));
        return tabs;
    }

    @Override
    public void onResume() {
        super.onResume();
        SuningLog.e("--------hou----onResume-------------" + isExit);
        if (isExit) {
        }
        getPrivcyData();
    }

    private SuningTab createSuningTab(String tag, String name, Class<?> fragmentClazz,
                                      int iconId, Bundle bundle) {
        // The indicator inflated from item_tab is the view the badge code later searches for
        // img_icon_new and img_icon_red_dot.
        TabHost.TabSpec spec = createTabSpec(tag);
        View tab = getLayoutInflater().inflate(R.layout.item_tab, null);
        TextView tv = (TextView) tab.findViewById(R.id.tv_tab);
        ImageView iv = (ImageView) tab.findViewById(R.id.iv_tab);
        iv.setImageResource(iconId);
        tv.setText(name);
        spec.setIndicator(tab);
        return new SuningTab(spec, fragmentClazz, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops pending MSG_EXIT and poll messages and the
        // click-throttle runnable. mDestroyed stops a network result that arrives late from
        // posting new ones.
        mDestroyed = true;
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Main-thread handler shared by the back-press exit window, the tab click throttle and the
     * companion poll.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_EXIT:
                    SuningLog.e("--------hou----onResume-------------" + isExit());
                    isExit = false;
                    break;

                case COMPANION_NEW_DATA:
                    // While the companion tab is showing, the check is skipped and retried in 3
                    // minutes. Otherwise a new request is made, and its result schedules the next
                    // message.
                    if (TAB_ID_COMPANION_CIRCLE.equals(getCurrentTabTag())) {
                        mUIHandler.sendEmptyMessageDelayed(COMPANION_NEW_DATA, 3 * 60 * 1000);
                    } else {
                        requestFriendCircleCheckNew();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean onBackKeyPressed() {
        // On any tab after index 0, back returns to home unless the current fragment handles the
        // key itself. On the home tab it starts the two-press exit. Every path returns true, so
        // the key always counts as consumed.
        if (getCurrentTab() > 0) {
            Fragment current = getCurrentFragment();
            if (null == current || !(current instanceof SuningTabFragment)
                    || !((SuningTabFragment) current).onActivityBackKeyPressed()) {
                setCurrentTabByTag(TAB_ID_PIN_HOME);
            }
        } else {
            exitBy2Click();
        }
        return true;
    }

    /**
     * 当用户按下两次Back将程序退至后台
     */
    private void exitBy2Click() {
        // The first press sets the flag, shows a toast and schedules the reset for 2000 ms later.
        // A second press inside that window cancels the reset and may first end the whole
        // application. That happens only when no download notification is active and a plugin or
        // hotfix has been downloaded, or the start type is 1 on a listed channel. It then moves
        // the task to the back.
        if (!isExit) {
            isExit = true;
            displayToast(R.string.click_twice_to_exit_app);
            mUIHandler.sendEmptyMessageDelayed(MSG_EXIT, 2000);
        } else {
            mUIHandler.removeMessages(MSG_EXIT);
            if (!NotificationProgressService.isDownloading && (PluginVersionUpdateControl.mPluginDownloaded
                    || HotFixUpdateInfo.mHotFixDownloaded
                    || (appStartType == 1 && isChannelOfExitKillPro()))) {
                SuningApplication.getInstance().exit();
            }
            try {
                // Sends the task to the background without finishing the activity. An exception is
                // logged and swallowed so that onMainActivityFinish still runs.
                moveTaskToBack(true);
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
            getDeviceInfoService().onMainActivityFinish();
        }
    }

    /**
     * True when the channel id ends with the decimal text of any entry in no_guide_channel. For
     * example, channel "A1203" matches entry 203 and also entry 3. An empty or null channel id
     * never matches.
     */
    private boolean isChannelOfExitKillPro() {
        boolean isContained = false;
        int[] channelList = getResources().getIntArray(R.array.no_guide_channel);
        String channelId = getDeviceInfoService().channelID;
        if (channelList != null) {
            for (int i : channelList) {
                if (!TextUtils.isEmpty(channelId)
                        && channelId.endsWith(String.valueOf(i))) {
                    isContained = true;
                    break;
                }
            }
        }
        return isContained;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void pagerStatisticsOnResume() {

    }

    @Override
    public void pagerStatisticsOnPause() {
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        // Runs for every user event while logged in, not only for login itself. Each HttpCookie is
        // copied into the new store by name and value only, without domain, path or expiry. One
        // store instance is then handed to every cashier class below.
        super.onSuningEvent(event);
        if (isLogin()) {
            List<HttpCookie> cookies = SuningCaller.getInstance().getCookies();
            BasicCookieStore basicCookieStore = new BasicCookieStore();
            for (HttpCookie cookie : cookies) {
                BasicClientCookie clientCookie =
                        new BasicClientCookie(cookie.getName(), cookie.getValue());
                basicCookieStore.addCookie(clientCookie);
            }
            com.mivaro.mobile.paysdk.pay.CashierApplication.setCookies(basicCookieStore);
            CashierApplication.setCookies(basicCookieStore);
            com.mivaro.mobile.rechargepaysdk.pay.CashierApplication.setCookies(basicCookieStore);
            com.mivaro.mobile.transfersdk.pay.CashierApplication.setCookies(basicCookieStore);
            // Contact sync runs only for non-auto-login events when the stored loginUid differs
            // from logonCustnum. Both default to "", so when neither is stored the sync is
            // skipped.
            String uid = SuningSP.getInstance().getPreferencesVal("loginUid", "");
            String custNum = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
            if (event.getEventType() != UserEvent.TYPE_AUTO_LOGIN &&
                    !uid.equals(custNum)) {
                UploadContactManager.getInstance(this);
                UploadContactManager.synchContactInfo(false);
            }
        }
    }

    /**
     * Returns true only when a login-gated tab (my-pinbuy or companion circle) is requested while
     * logged out. In that case the login callback switches to the tab once login succeeds.
     */
    @Override
    public boolean onPreTabChanged(final String tabId) {
        boolean isNeedLogin = false;
        // Repeat-click handling runs for every tab change, including gated ones.
        onTabClick(tabId);
        if (TextUtils.isEmpty(tabId)) {
            return isNeedLogin;
        }

        if (tabId.equals(TAB_ID_MY_PINBUY) || tabId.equals(TAB_ID_COMPANION_CIRCLE)) {
            if (!isLogin()) {
                isNeedLogin = true;
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        // The badge reset and the switch happen only after a successful login. A
                        // failed or cancelled login leaves the current tab as it was.
                        if (result == LoginListener.SUCCESS) {
                            if (tabId.equals(TAB_ID_COMPANION_CIRCLE)) {
                                hideFriendCircleRedDot();
                                SuningSP.getInstance().putPreferencesVal(KEY_FRIEND_CIRCLE_NOT_CLICK, false);
                            }
                            setCurrentTabByTag(tabId);
                        }
                    }
                });
            } else {
                if (tabId.equals(TAB_ID_COMPANION_CIRCLE)) {
                    hideFriendCircleRedDot();
                    SuningSP.getInstance().putPreferencesVal(KEY_FRIEND_CIRCLE_NOT_CLICK, false);
                }
            }
        }
        return isNeedLogin;
    }

    /**
     * Accepts at most one click per 3000 ms; clicks inside that window are ignored completely.
     * When the clicked tab is already the current one, a SuningTabFragment there receives
     * onTabRepeatClick.
     */
    private void onTabClick(String tabId) {
        if (isRepeatClickEnable) {
            isRepeatClickEnable = false;
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRepeatClickEnable = true;
                }
            }, 3000); //3秒内不能连续点击同一个首页导航

            if (tabId.equals(getCurrentTabTag())) {
                Fragment current = getCurrentFragment();
                if (null != current && current instanceof SuningTabFragment) {
                    ((SuningTabFragment) current).onTabRepeatClick();
                }
            }
        }
    }

    /**
     * 启动push的服务
     */
    private void startNotification() {
        // Sets a repeating wakeup alarm that broadcasts to AlarmReceiver every 15 * 60 * 1000 =
        // 900000 ms, first firing now. The intent and request code are always the same, so each
        // call yields an equal PendingIntent, and setRepeating replaces the earlier alarm instead
        // of adding another.
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Date date = new Date();
        if (am != null) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), 15 * 60 * 1000, sender);
        }
    }

    @Override
    protected void onBottomTabChanged(final String tabId) {
        super.onBottomTabChanged(tabId);
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    /**
     * Only a successful result whose switch data equals "1" rebuilds the tabs. That path records
     * the current tag, clears the host, adds the five-tab list, restores the tag and starts the
     * new-data poll. Any other response keeps four tabs and never starts the poll.
     */
    private void requestShowFriendCircle() {
        FriendCircleConfigTask task = new FriendCircleConfigTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    FriendCircleConfigBean jsonObject = (FriendCircleConfigBean) result.getData();
                    if (jsonObject != null && jsonObject.collageCircleSwitch != null &&
                            "1".equals(jsonObject.collageCircleSwitch.data)) {
                        List<SuningTab> tabsList = dynamitcCreateTabList(true);
                        String currentTag = getCurrentTabTag();
                        mTabHost.clearAllTabs();
                        for (int i = 0; i < tabsList.size(); i++) {
                            SuningTab suningTab = tabsList.get(i);
                            mTabHost.addTab(suningTab.getTabSpec(), suningTab.getTabClass(), suningTab.getArgments());
                        }
                        setCurrentTabByTag(currentTag);
                        requestFriendCircleCheckNew();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * One step of the poll loop: the result schedules COMPANION_NEW_DATA, and the handler calls
     * this method again.
     */
    private void requestFriendCircleCheckNew() {
        CheckNewDataTask task = new CheckNewDataTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Scheduled on every result, success or failure, so the poll keeps its 3-minute
                // rhythm until the activity is destroyed.
                if (mDestroyed) {
                    return;
                }
                mUIHandler.sendEmptyMessageDelayed(COMPANION_NEW_DATA, 3 * 60 * 1000);
                // If the companion tab is absent, the view is null and the badge is left alone,
                // though the next poll is still scheduled.
                View tabView = getFriendCircleTabView();
                if (tabView != null) {
                    ImageView imgNew = (ImageView) tabView.findViewById(R.id.img_icon_new);
                    ImageView imgDot = (ImageView) tabView.findViewById(R.id.img_icon_red_dot);
                    if (result != null && result.isSuccess()) {
                        CheckNewDataBean jsonObject = (CheckNewDataBean) result.getData();
                        // Fresh data shows the red dot and hides "new" unless the companion tab is
                        // current. On that tab nothing changes.
                        if (jsonObject != null && "1".equals(jsonObject.data)) {
                            //小红点显示
                            if (!TAB_ID_COMPANION_CIRCLE.equals(getCurrentTabTag())) {
                                imgDot.setVisibility(View.VISIBLE);
                                imgNew.setVisibility(View.GONE);
                            }
                            // Returning here skips the hide path below, so the "new" badge is not
                            // shown again while fresh data exists.
                            return;
                        }
                    }
                    // 小红点隐藏
                    imgDot.setVisibility(View.GONE);
                    // With no fresh data or a failed request, the dot is hidden and "new" shows
                    // only while the tab has never been opened.
                    boolean notIsClick = SuningSP.getInstance().getPreferencesVal(KEY_FRIEND_CIRCLE_NOT_CLICK, true);
                    if (notIsClick) {
                        //未点击过小红点，new显示
                        imgNew.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        task.execute();
    }

    private View getFriendCircleTabView() {
        // The index is checked against the widget's child count, so a missing companion tab yields
        // null and the badge code does nothing.
        int index = mTabHost.getTabIndex(TAB_ID_COMPANION_CIRCLE);
        if (index >= 0 && index < mTabHost.getTabWidget().getChildCount()) {
            return mTabHost.getTabWidget().getChildTabViewAt(index);
        }
        return null;
    }

    private void hideFriendCircleRedDot() {
        View tabView = getFriendCircleTabView();
        if (tabView != null) {
            tabView.findViewById(R.id.img_icon_new).setVisibility(View.GONE);
            tabView.findViewById(R.id.img_icon_red_dot).setVisibility(View.GONE);
        }
    }

    /**
     * Ids 3 and 4 are handled the same way. afterSwitchRequest receives the previous mIsMobInfoStd
     * (false the first time), the flag then becomes true, and the sticky event is removed so it is
     * not delivered again. Other ids are ignored.
     */
    public void onSuningEvent(SwitchEvent event) {
        switch (event.id) {
            case 3:
                //切流成功
                SuningLog.e("sevenevent", "========SwitchEvent=========>ID_SWITCH_SUCCESS");
                SwitchUtils.afterSwitchRequest(this, myHandler, mIsMobInfoStd);
                mIsMobInfoStd = true;
                EventBusProvider.removeStickyEvent(event);
                break;
            case 4:
                //切流失败
                SuningLog.e("sevenevent", "=========SwitchEvent========>ID_SWITCH_FAIL");
                SwitchUtils.afterSwitchRequest(this, myHandler, mIsMobInfoStd);
                mIsMobInfoStd = true;
                EventBusProvider.removeStickyEvent(event);
                break;
        }
    }

    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Filled from the intent extras in onCreate. The default is 0 and the value is never negative.
     */
    private int secondaryIndex = 0;
    private int thirdIndex = 0;
    public int getSecondaryIndex() {
        return secondaryIndex;
    }

    public int getThirdIndex() {
        return thirdIndex;
    }
    /**
     * Shows the dialog only for a logged-in user when elasticFrameSwitch is 1 and the server
     * version is greater than the stored "versionNum" (default "0"). A value that does not parse
     * counts as 0. For example, server "3" against local "2" shows the dialog, while server "abc"
     * becomes 0 and never exceeds local 0.
     */
    private void privacyUpdate() {
        if (isLogin() && privcyBean != null && privcyBean.data != null) {
            String versionNum=privcyBean.data.versionNum;
            if (privcyBean.data.elasticFrameSwitch == 1) {
                String versionNumLocal = SuningSP.getInstance().getPreferencesVal(PRIVCY_VERSION_NUM, "0");
                int versionNumLocalInt=0;
                int versionNumInt=0;
                if (!TextUtils.isEmpty(versionNum)){
                    try{
                        versionNumInt=Integer.parseInt(versionNum);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(versionNumLocal)){
                    try{
                        versionNumLocalInt=Integer.parseInt(versionNumLocal);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (versionNumInt> versionNumLocalInt) {
                    // Any earlier dialog is dismissed before it is replaced, so repeated onResume
                    // checks do not stack dialogs.
                    if (mPrivacyDialog != null) {
                        mPrivacyDialog.dismiss();
                        mPrivacyDialog = null;
                    }
                    mPrivacyDialog = new PrivacyDialog(this, privcyBean);
                    mPrivacyDialog.setmPrivacyCancle(new PrivacyCancle() {
                        @Override
                        public void cancleLogin() {
                            loginCancle();
                        }
                    });
                    // The runnable reads mPrivacyDialog when it runs 500 ms later. If another
                    // check has replaced the field by then, the newer dialog is the one shown, and
                    // only while the activity is not finishing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()){
                                mPrivacyDialog.show();
                            }

                        }
                    }, 500);

                }
            }
        }

    }

    /**
     * Called when the dialog is cancelled; it logs the user out. The callback always hides loading
     * and resets "safescore_showtime" to 0. On success it clears "sp_gender" and opens login if
     * the user is no longer logged in, then dismisses the dialog. On failure it shows an error
     * toast.
     */
    private void loginCancle() {
        getUserService().logout(new UserService.LogoutCallback() {
            @Override
            public void onLogoutResult(boolean success) {
                hideLoadingView();
                SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);
                if (success) {
                    if (!isLogin()) {
                        SuningSP.getInstance().putPreferencesVal("sp_gender", "");
                        (new SuningBaseIntent(MainActivity.this)).toLogin();
                    }
                    if (mPrivacyDialog != null) {
                        mPrivacyDialog.dismiss();
                    }

                } else {
                    displayToast(R.string.cancel_error);
                }
            }
        });

    }
}
