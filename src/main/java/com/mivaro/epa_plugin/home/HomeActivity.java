/*
 * Hosts the plugin home screen in one of two modes chosen by the "showTab" extra. An empty or "0"
 * value shows a single WalletHomeFragment. Any other value builds a bottom tab bar. In tab mode,
 * onCreate registers with EventBus, shows a loading dialog and asks HomePresenter2 for the icon
 * config. Its callbacks cache the JSON in preferences, then loadTabData turns that cache, or four
 * built-in tabs, into the tabs list, and buildTabViews inflates one view per tab before showing
 * the initial one. Tab fragments are created lazily into tabFragments, tagged with their index,
 * and later shown or hidden by that tag.
 */
package com.mivaro.epa_plugin.home;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.BaseFragment2;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.home.event.HomeEvent;
import com.mivaro.epa_plugin.home.model.MySettingItem;
import com.mivaro.epa_plugin.home.model.VerifyChannelData;
import com.mivaro.epa_plugin.home.presenter.HomePresenter2;
import com.mivaro.epa_plugin.home.response.TabConfig;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.SessionUtils;
import com.mivaro.epa_plugin.utils.StatusBarUtils;
import com.mivaro.epa_plugin.utils.base_classes.h5.H5Fragment;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends EPAPluginBaseActivity {

    /**
     * Tab definitions filled by loadTabData. Index i here lines up with tabViews, tabTexts,
     * tabIcons and tabFragments.
     */
    ArrayList<MySettingItem> tabs;
    ArrayList<MySettingItem> secondaryTabs;
    /**
     * Index of the visible tab. Click handlers compare against it to ignore taps on the current
     * tab, and HomeEvent type 1 checks it.
     */
    int currentTab;
    TextView[] tabTexts;
    ImageView[] tabIcons;
    /**
     * Filled lazily by showTabFragment. A null slot means the fragment was never created or was
     * cleared by forceReload.
     */
    BaseFragment2[] tabFragments;
    private LinearLayout[] tabViews;
    private LinearLayout bottomLayout;
    /**
     * Set when the cached verify-channel status is "false". It keeps onPermissionRedirect from
     * stacking a second closing alert.
     */
    private volatile boolean verifyFailed = false;
    private HomePresenter2 tabDataPresenter;
    private WalletHomeFragment walletFragment;

    /**
     * Drawable ids used only for the built-in tabs. loadTabData nulls both arrays when server tabs
     * exist, which makes updateTabStyles load icons by URL instead.
     */
    int[] normalIcons = new int[4];
    int[] selectedIcons = new int[4];
    int normalColor = Color.parseColor("#888888");
    int selectedColor = Color.parseColor("#1f86ed");

    /**
     * Kept equal to currentTab by showTabFragment. onActivityResult forwards results to the
     * fragment at this index.
     */
    int selectedIndex = 0;
    /**
     * One-based tab number parsed from showTab. buildTabViews turns it into an array index.
     */
    int initialTab = 0;
    /**
     * Raw "showTab" extra. It stays empty when the extra is missing or blank, and that selects
     * wallet mode.
     */
    private String showTab = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatisticsPageCode(getString(R.string.statisticsdata0001));
        setStatisticsPageName(getString(R.string.statisticsdata0001));
        if (getIntent() != null && getIntent().hasExtra("showTab") && !TextUtils.isEmpty(getIntent().getStringExtra("showTab"))) {
            showTab = getIntent().getStringExtra("showTab");
        }
        homeMode = true;
        // The presenter must exist before checkVerifyChannel, which calls checkPermissions on it.
        initTabDataPresenter();
        checkVerifyChannel();
        if (isWalletMode()) {
            CustomViewHelper.setTitleRes(activity, R.string.epaplugin_wallet_entrance);
            StatusBarUtils.setLightStatusBar(this, true);
            setContentView(R.layout.activity_epaplugin_home);
            walletFragment = new WalletHomeFragment();
            Bundle bundleHome = new Bundle();
            bundleHome.putBoolean("newErrorFlag", true);
            bundleHome.putBoolean("isback", true);
            walletFragment.setArguments(bundleHome);
            showFragment(walletFragment, "3", false, R.id.fragment);
        } else {
            //金融tab
            try {
                // A non-numeric showTab such as "abc" is only logged and leaves initialTab at 0,
                // so the first tab is selected.
                initialTab = Integer.parseInt(showTab);
            } catch (NumberFormatException e) {
                LogUtils2.logWarning(e.getMessage());
            }
            CustomViewHelper.setTitleRes(activity, R.string.epaplugin_tab_entrance);
            StatusBarUtils.setLightStatusBar(this, false);
            setContentView(R.layout.activity_suning_finance);
            // Registers only in tab mode. onDestroy unregisters under the same isWalletMode test
            // so the two stay paired.
            EventBus.getDefault().register(this);
            bottomLayout = (LinearLayout) findViewById(R.id.hometab_bottomlayout);
            // tabs stays null until one of the presenter's icon callbacks runs loadTabData and
            // buildTabViews.
            initHomeData();
            initHeadView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(HomeEvent event) {
        // Type 0 with "msg_login_fail" closes the screen when the first tab is the wallet page,
        // otherwise it returns to tab 0. Type 1 closes the screen when already on tab 0, otherwise
        // it returns there.
        if (event != null) {
            switch (event.getType()) {
                case 0:
                    if ("msg_login_fail".equals(event.getMessage())) {
                        if (tabs.size() > 0) {
                            if ("myWalletPage".equals(tabs.get(0).key)) {
                                finish();
                            } else {
                                onTabSelected(0);
                            }
                        }
                    }
                    break;
                case 1:
                    if (tabs.size() > 0) {
                        if (currentTab == 0) {
                            finish();
                        } else {
                            onTabSelected(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!isWalletMode()) {
            EventBus.getDefault().unregister(this);
        }
        // The session is cleared in both modes before the base class tears down.
        SessionUtils.clearSession();
        super.onDestroy();
    }

    /**
     * Of the presenter callbacks, only the icon pair and onPermissionRedirect act. The others are
     * empty.
     */
    private HomePresenter2.HomeView tabDataListener = new HomePresenter2.HomeView() {
        @Override
        public void onIconsLoaded(JSONObject result) {
            // Skips UI work when the activity is no longer valid by the time the result arrives.
            if (!ActivityStateUtil.isActivityInvalid(activity)) {
                LoadingManager2.getInstance().dismiss();
                if (result != null) {
                    // The fresh config is written to preferences first, because loadTabData reads
                    // tabs only from there.
                    PreferenceHelper.getInstance().put("home_tabdata", result.toString());
                    loadTabData();
                    buildTabViews();
                }
            }
        }

        @Override
        public void onIconsError(String error) {
            if (!ActivityStateUtil.isActivityInvalid(activity)) {
                LoadingManager2.getInstance().dismiss();
                // On error, whatever config was cached earlier is used, or the four built-in tabs
                // if there is none.
                loadTabData();
                buildTabViews();
            }
        }

        @Override
        public void onMyPageConfLoaded(JSONObject result) {
        }

        @Override
        public void onMyPageConfError(String error) {
        }

        @Override
        public void onEyesStatusSet(JSONObject result) {
        }

        @Override
        public void onEyesStatusError(String error) {
        }

        @Override
        public void onPermissionError() {
        }

        @Override
        public void onPermissionRedirect(String error) {
            // Skipped after a failed verify, so the user sees a single alert whose button finishes
            // the activity.
            if (!verifyFailed)
                AlertDialogHelper.showAlert("" + error, "关闭", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null, getFragmentManager(), false);
        }
    };

    private void loadTabData() {
        // New lists on each call, so a repeat call drops the earlier tabs.
        tabs = new ArrayList<>();
        secondaryTabs = new ArrayList<>();
        String tabdataJson = (String) PreferenceHelper.getInstance().get("home_tabdata", "");
        TabConfig tabConfig = null;
        if (!TextUtils.isEmpty(tabdataJson)) {
            try {
                tabConfig = new TabConfig(new JSONObject(tabdataJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A JSON parse failure, a missing cache or an empty tab list all fall through to the
        // built-in tabs.
        if (tabConfig != null && tabConfig.getTabs().size() > 0) {
            tabs = tabConfig.getTabs();
            // Nulling both icon arrays is the signal that switches updateTabStyles to URL icons.
            normalIcons = null;
            selectedIcons = null;
        } else {
            // Default set: three web tabs of type 1 with URLs, plus a native tab of type 0 keyed
            // "myWalletPage". showTabFragment turns that key into a WalletHomeFragment.
            MySettingItem it1 = new MySettingItem();
            it1.url = UrlConfig.getInstance().jrHomeUrl();
            it1.title = "示例平台";
            it1.key = "myWalletJrsy";
            it1.type = 1;
            MySettingItem it2 = new MySettingItem();
            it2.url = UrlConfig.getInstance().licaiIndexUrl();
            it2.key = "myWalletLicai";
            it2.title = "理财";
            it2.type = 1;
            MySettingItem it3 = new MySettingItem();
            it3.url = UrlConfig.getInstance().fipinfoIndexUrl();
            it3.key = "myWalletInfo";
            it3.title = "头条";
            it3.type = 1;
            MySettingItem it4 = new MySettingItem();
            it4.key = "myWalletPage";
            it4.title = "我的钱包";
            it4.type = 0;
            tabs.add(it1);
            tabs.add(it2);
            tabs.add(it3);
            tabs.add(it4);

            // Icon slots are indexed by tab position, one per default tab.
            normalIcons[0] = R.drawable.epaplugin_tab1;
            normalIcons[1] = R.drawable.epaplugin_tab2;
            normalIcons[2] = R.drawable.epaplugin_tab3;
            normalIcons[3] = R.drawable.epaplugin_tab4;
            selectedIcons[0] = R.drawable.epaplugin_tab1_secleted;
            selectedIcons[1] = R.drawable.epaplugin_tab2_secleted;
            selectedIcons[2] = R.drawable.epaplugin_tab3_secleted;
            selectedIcons[3] = R.drawable.epaplugin_tab4_secleted;
        }
    }

    private void initTabDataPresenter() {
        if (tabDataPresenter == null) {
            tabDataPresenter = new HomePresenter2();
            tabDataPresenter.setView(tabDataListener);
        }
    }

    private void checkVerifyChannel() {
        String dataJson = (String) PreferenceHelper.getInstance().get("verify_channel_data", "");
        if (!TextUtils.isEmpty(dataJson)) {
            VerifyChannelData item = new VerifyChannelData(dataJson);
            // Only the exact string "false" counts as failure. The alert's 关闭 button finishes the
            // activity.
            if ("false".equals(item.status)) {
                verifyFailed = true;
                AlertDialogHelper.showAlert("" + item.message, "关闭", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null, getFragmentManager(), false);
            }
        }
        // The permission check runs whether or not the verify dialog was shown.
        tabDataPresenter.checkPermissions();
    }

    private void initHomeData() {
        // The loading dialog is dismissed by either icon callback.
        LoadingManager2.getInstance().show(this);
        tabDataPresenter.loadAppIcons("homepage");
    }

    private void buildTabViews() {
        tabViews = new LinearLayout[tabs.size()];
        tabTexts = new TextView[tabs.size()];
        tabIcons = new ImageView[tabs.size()];
        tabFragments = new BaseFragment2[tabs.size()];

        for (int i = 0; i < tabViews.length; i++) {

            tabViews[i] = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tab, null);

            // Zero width with weight 1 makes every tab share the bar's width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            tabViews[i].setLayoutParams(lp);

            tabTexts[i] = (TextView) tabViews[i].findViewById(R.id.text_tab);
            tabIcons[i] = (ImageView) tabViews[i].findViewById(R.id.image_tab);
            final int tabIndex = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the tab already shown are ignored.
                    if (currentTab != tabIndex) {
                        onTabSelected(tabIndex);
                    }
                }
            });

            bottomLayout.addView(tabViews[i]);
        }
        // showTab 从 1 开始计数，转换为下标
        if (initialTab > tabs.size()) {
            initialTab = tabs.size();
        }

        // With four tabs: showTab "2" gives index 1, "9" is clamped to 4 and then becomes 3, and 0
        // stays 0.
        if (initialTab >= 1) {
            initialTab -= 1;
        }

        updateTabStyles(initialTab);
        // Uses selectTab rather than onTabSelected, so the initial display is not reported through
        // trackTab.
        selectTab(initialTab);
    }

    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < tabs.size(); i++) {
            tabTexts[i].setText(tabs.get(i).title);
            if (i == selectedPosition) {
                tabTexts[i].setTextColor(selectedColor);
            } else {
                tabTexts[i].setTextColor(normalColor);
            }
        }
        // Both arrays are null only for server-provided tabs. Icons are then fetched with Volley's
        // ImageLoader, and the 0 resource ids mean no placeholder or error image is set.
        if (normalIcons == null && selectedIcons == null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (i == selectedPosition) {
                    if (!TextUtils.isEmpty(tabs.get(i).selectedIconUrl)) {
                        RequestManager.getInstance().getImageLoader()
                                .get(tabs.get(i).selectedIconUrl, ImageLoader.getImageListener(tabIcons[i], 0, 0));
                    }
                } else {
                    if (!TextUtils.isEmpty(tabs.get(i).normalIconUrl)) {
                        RequestManager.getInstance().getImageLoader()
                                .get(tabs.get(i).normalIconUrl, ImageLoader.getImageListener(tabIcons[i], 0, 0));
                    }
                }
            }
        } else {
            // Built-in drawables are picked by position, selected or normal.
            for (int i = 0; i < tabs.size(); i++) {
                if (i == selectedPosition) {
                    tabIcons[i].setImageResource(selectedIcons[i]);
                } else {
                    tabIcons[i].setImageResource(normalIcons[i]);
                }
            }
        }
    }

    private void selectTab(int tab) {
        showTabFragment(tab, false);
    }


    /**
     * @param forceReload 是否重新创建该页的 Fragment
     */
    private void showTabFragment(int tabIndex, boolean forceReload) {
        // Both indices are updated first, so clicks and onActivityResult see the new tab.
        selectedIndex = tabIndex;
        currentTab = tabIndex;
        if (forceReload) {
            tabFragments[tabIndex] = null;
        }
        // A first visit, or a forced reload, creates the fragment. Later visits take the show/hide
        // branch.
        if (tabFragments[tabIndex] == null) {
            // Only a "myWalletPage" tab of type 0 gets a native WalletHomeFragment. Every other
            // tab gets an H5Fragment.
            if (tabs.get(tabIndex).key.equals("myWalletPage") &&
                    tabs.get(tabIndex).type == 0) {
                if (tabFragments[tabIndex] == null) {
                    tabFragments[tabIndex] = new WalletHomeFragment();
                    Bundle bundleHome = new Bundle();
                    bundleHome.putBoolean("newErrorFlag", true);
                    bundleHome.putBoolean("isFromTab", true);
                    bundleHome.putBoolean("isback", true);
                    tabFragments[tabIndex].setArguments(bundleHome);
                }
                // The tab index is passed to showFragment as the fragment tag. The revisit loop
                // later looks fragments up by that tag.
                showFragment(tabFragments[tabIndex], tabIndex + "", false, R.id.fragment);
            } else {
                BaseFragment2 latest = new H5Fragment();
                Bundle homePageBundle = new Bundle();
                // Tabs whose type is not 1 get an empty url.
                homePageBundle.putString("url", tabs.get(tabIndex).type ==
                        1 ? tabs.get(tabIndex).url : "");
                homePageBundle.putBoolean("backicon_gone", true);
                homePageBundle.putBoolean("isFromTab", true);
                // The info tab gets a fixed title, and the licai tab is flagged with is_lc.
                if ("myWalletInfo".equals(tabs.get(tabIndex).key)) {
                    homePageBundle.putString("title", "资讯");
                } else if ("myWalletLicai".equals(tabs.get(tabIndex).key)) {
                    homePageBundle.putBoolean("is_lc", true);
                }
                latest.setArguments(homePageBundle);
                tabFragments[tabIndex] = latest;
                showFragment(tabFragments[tabIndex], tabIndex + "", false, R.id.fragment);
            }
        } else {
            // On a revisit, one transaction shows the target fragment and separate transactions
            // hide each other tab that has a fragment under its tag. commitAllowingStateLoss lets
            // this run even after state has been saved.
            for (int i = 0; i < tabs.size(); i++) {
                if (i == tabIndex) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.show(tabFragments[i]);
                    ft.commitAllowingStateLoss();
                } else if (getFragmentManager().findFragmentByTag(i + "") != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.hide(tabFragments[i]);
                    ft.commitAllowingStateLoss();
                }
            }
            // Revisiting the licai tab calls openVideoCapture. The cast holds because only
            // "myWalletPage" tabs are built as WalletHomeFragment.
            if ("myWalletLicai".equals(tabs.get(tabIndex).key)) {
                ((H5Fragment) tabFragments[tabIndex]).openVideoCapture();
            }
        }
    }

    private void onTabSelected(int tab) {
        // Styles, shows and then reports the tab key through trackTab. Used for taps and HomeEvent
        // returns.
        updateTabStyles(tab);
        selectTab(tab);
        MySettingItem item = tabs.get(tab);
        if (null != item){

            CustomViewHelper.trackTab(item.key);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the single wallet fragment in wallet mode. Otherwise they go to the
        // fragment of the selected tab.
        if (isWalletMode()) {
            walletFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            tabFragments[selectedIndex].onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 钱包模式
     */
    private boolean isWalletMode() {
        // Empty or "0" means wallet mode. Values such as "1" or "3" mean tab mode, where they pick
        // the initial tab.
        return showTab.equals("0") || TextUtils.isEmpty(showTab);
    }
}
