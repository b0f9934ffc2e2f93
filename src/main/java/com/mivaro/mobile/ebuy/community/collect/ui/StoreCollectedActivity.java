/*
 * Hosts a four-page pager of collected-store lists and drives a chain of three network requests
 * whose results the pages' fragments read back through getShopComments. onCreate sends the tag
 * request. Its success feeds requestStoreList, whose result replaces shopComments and sends a
 * status request. Each result's handler marks items as collected or not, and the fragments are
 * refreshed when the list arrives and again when a non-empty status list comes back. Fragment
 * fields are set only when the pager asks StoreTabAdapter for a page. setTagList,
 * setPendingRefresh and the needs-load setters are public entry points, and onPageSelected
 * consumes the needs-load flags.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreTagAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.custom.SlidingTabLayout;
import com.mivaro.mobile.ebuy.community.collect.model.RecomendFavModel;
import com.mivaro.mobile.ebuy.community.collect.model.StoreCommentInfo;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;
import com.mivaro.mobile.ebuy.community.collect.request.ShopRecommendRequest;
import com.mivaro.mobile.ebuy.community.collect.request.ShopRecommendRequest2;
import com.mivaro.mobile.ebuy.community.collect.request.ShopStatusRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 店铺收藏
 */
public class StoreCollectedActivity extends SuningBaseActivity {

    /**
     * Ids tag each request so onNetResult can route its result. As constant variables they are
     * legal switch case labels, and they must stay distinct or two results would fall into the
     * same branch.
     */
    private final int tagsTaskId = 36868;
    private final int favListTaskId = 36869;
    private final int favStatusTaskId = 36870;
    /**
     * Filled in onCreate in pager order. StoreTabAdapter.getPageTitle indexes it directly, so it
     * needs as many entries as getCount returns, four.
     */
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Passed unchanged as the first parameter of every store-list request.
     */
    private final String pageCode = "1-33";
    /**
     * Each fragment field is assigned only inside StoreTabAdapter.createFragment, so it stays null
     * until the pager builds that page.
     */
    private AllStoresFragment allFragment;
    private CouponCollectFragment giftFragment;
    private NewStoreCollectFragment newFragment;
    private ActivityStoresFragment activityFragment;
    private SlidingTabLayout tabLayout;
    /**
     * Stored by setPendingRefresh, where only the true case has an effect; nothing else in this
     * class reads it.
     */
    private boolean pendingRefresh = false;
    /**
     * Each needs-load flag is raised through its setter and cleared by onPageSelected after that
     * tab loads page 1 with 20 items, so one raise gives at most one reload.
     */
    private boolean giftNeedsLoad = false;
    private boolean newNeedsLoad = false;
    private boolean activityNeedsLoad = false;
    /**
     * Index of the last selected tab whose fragment existed. setTagList reads it to choose tab 0's
     * icon, and getCurrentTab exposes it.
     */
    private int currentTab = 0;
    /**
     * Replaced whole by each successful store-list result and mutated in place by each non-empty
     * status result. A caller of getShopComments that keeps an older reference keeps the previous
     * list.
     */
    private List<StoreCommentInfo> shopComments = new ArrayList<>();

    private LinearLayout loadingLayout;
    /**
     * Set true when page 0 is selected and false on any other page. A tap on tab 0 opens the tag
     * popup only while this is true.
     */
    private boolean tagsCollapsed = true;
    /**
     * Replaced by setTagList. The tab-click guard reads it, and toggleTagPopup relies on it being
     * non-empty.
     */
    private List<StoreTagModel> tagList = new ArrayList<>();
    /**
     * Its name is passed to allFragment.loadCategory. It is matched by name, not identity, against
     * each new tag list, and the first tag is used when no name matches.
     */
    private StoreTagModel selectedTag;
    /**
     * Built lazily on the first toggle and reused afterwards; its content view is inflated anew on
     * every open.
     */
    private CollectPopupWindow tagPopup;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Page statistics data. layer4 starts on the all-stores value to match tab 0 and is
        // overwritten on each page change.
        getPageStatisticsData().setPageName(this.getResources().getString(R.string.cmuty_collect_bury_name));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100053/" + "null");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_collect_page_shop_all));
        setContentView(R.layout.eva_evaluate_store_collect, true);
        setHeaderTitle(R.string.cmuty_collect_store_title);

        setSatelliteMenuVisible(false);

        tabTitles.add(getResources().getString(R.string.cmuty_collect_all));
        tabTitles.add(getResources().getString(R.string.cmuty_collect_gift));
        tabTitles.add(getResources().getString(R.string.cmuty_collect_new));
        tabTitles.add(getResources().getString(R.string.cmuty_collect_activity));
        // initViews must run before selectInitialTab, because it creates tabLayout, which
        // selectInitialTab dereferences.
        initViews();
        requestTags();

        selectInitialTab();


    }

    /**
     * Sends the store-list request only when the user is logged in; otherwise nothing is sent and
     * the chain stops here. On success, the user-info query's custNum is sent with loading type 1;
     * on failure, an empty string is sent with loading type 0. needToIndex is the tag request's
     * result data, forwarded as the last parameter.
     */
    private void requestStoreList(String needToIndex) {
        final UserService userService = getUserService();
        if (isLogin()) {
            userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    ShopRecommendRequest request = new ShopRecommendRequest();
                    request.setId(favListTaskId);
                    request.setRequestParams(pageCode, getLocationService().getCityPDCode(), getDeviceInfoService().deviceId, userInfo.custNum, needToIndex);
                    request.setLoadingType(1);
                    executeNetTask(request);
                }

                @Override
                public void onQueryFail(int eventResultType, String resultMsg) {
                    ShopRecommendRequest request = new ShopRecommendRequest();
                    request.setId(favListTaskId);
                    request.setRequestParams(pageCode, getLocationService().getCityPDCode(), getDeviceInfoService().deviceId, "", needToIndex);
                    request.setLoadingType(0);
                    executeNetTask(request);
                }
            });
        }
    }

    /**
     * Joins the shop ids with commas and no trailing separator, so ids 101, 102 and 103 become
     * "101,102,103", and sends one status request for all of them. Null or empty input sends
     * nothing, so the status step never runs.
     */
    private void requestFavStatus(ArrayList<StoreCommentInfo> comments) {
        if (comments != null && !comments.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < comments.size(); i++) {
                StoreCommentInfo comtInfo = comments.get(i);
                builder.append(comtInfo.shopId).append(((i == comments.size() - 1) ? "" : ","));
            }
            ShopStatusRequest request = new ShopStatusRequest();
            request.setId(favStatusTaskId);
            request.setShopId(builder.toString());
            request.setLoadingType(0);
            executeNetTask(request);
        }
    }


    /**
     * Connects the pager to its four-page adapter and the sliding tabs to the pager. It then
     * installs the listeners that keep tab 0's icon, the tag popup, statistics and lazy loads in
     * step with the selected tab.
     */
    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.wed_viewpager_content);
        // With four pages, a limit of 3 keeps every other page within range of whichever page is
        // current.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new StoreTabAdapter(getFragmentManager()));

        tabLayout = (SlidingTabLayout) findViewById(R.id.wed_slidingtablayout_tab);
        tabLayout.setCustomTabView(R.layout.eva_view_news_tab_title, R.id.news_imageview_slidingicon, R.id.news_textview_slidingtitle);
        tabLayout.setTabTextColors(R.color.color_333333, R.color.color_ff6600);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(SlidingTabLayout sTab, int index) {
                // Without tags there is no popup to open, so taps change nothing.
                if (tagList == null || tagList.isEmpty()) {
                    return;
                }
                switch (index) {
                    case 0:
                        // The popup opens, with the up arrow, only while tagsCollapsed is true.
                        // Otherwise tab 0 gets the down tag icon, and taps on other tabs set the
                        // plain down icon.
                        if (tagsCollapsed) {
                            tabLayout.setTabIcon(R.drawable.collect_tag_up, 0);
                            toggleTagPopup();
                        } else {
                            tabLayout.setTabIcon(R.drawable.collect_tag_down, 0);
                        }
                        break;
                    default:
                        tabLayout.setTabIcon(R.drawable.collect_down, 0);
                        break;
                }
            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                pagerStatisticsOnPause();
                pagerStatisticsOnResume();

                // Each case sets layer4 for the new tab. Only if that fragment already exists does
                // it update currentTab, refresh its adapter and log the tab's click event;
                // otherwise currentTab keeps its old value.
                switch (i) {
                    case 0:
                        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_collect_page_shop_all));
                        if (allFragment != null) {
                            currentTab = 0;
                            allFragment.refreshAdapter();
                            StatisticsTools.setClickEvent("6010101");
                            tagsCollapsed = true;
                            tabLayout.setTabIcon(R.drawable.collect_tag_down, 0);
                        }
                        break;
                    case 1:
                        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_collect_page_shop_gif));
                        if (giftFragment != null) {
                            currentTab = 1;
                            giftFragment.refreshRecommendAdapter();
                            StatisticsTools.setClickEvent("6010102");
                            // A reload requested through setGiftNeedsLoad runs here from page 1
                            // with 20 items, and clearing the flag keeps it from repeating.
                            if (giftNeedsLoad) {
                                giftFragment.loadPage(1, 20);
                                giftNeedsLoad = false;
                            }
                            // Any page other than 0 clears tagsCollapsed and shows the plain down
                            // icon.
                            tagsCollapsed = false;
                            tabLayout.setTabIcon(R.drawable.collect_down, 0);
                        }
                        break;
                    case 2:
                        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_collect_page_shop_new));
                        if (newFragment != null) {
                            currentTab = 2;
                            newFragment.refreshRecommendAdapter();
                            StatisticsTools.setClickEvent("6010103");
                            if (newNeedsLoad) {
                                newFragment.loadPage(1, 20);
                                newNeedsLoad = false;
                            }
                            tagsCollapsed = false;
                            tabLayout.setTabIcon(R.drawable.collect_down, 0);
                        }
                        break;
                    case 3:
                        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_collect_page_shop_activity));
                        if (activityFragment != null) {
                            currentTab = 3;
                            activityFragment.refreshAdapter();
                            StatisticsTools.setClickEvent("6010110");
                            if (activityNeedsLoad) {
                                activityFragment.loadPage(1, 20);
                                activityNeedsLoad = false;
                            }
                            tagsCollapsed = false;
                            tabLayout.setTabIcon(R.drawable.collect_down, 0);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps the intent extra needToIndex to the starting tab. "1", "2" and "3" select tabs 1 to 3;
     * a missing extra or any other string selects tab 0.
     */
    private void selectInitialTab() {
        String type = "0";
        if (getIntent().hasExtra("needToIndex")) {
            type = getIntent().getStringExtra("needToIndex");
        }

        int index = 0;
        switch (type) {
            case "1":
                index = 1;
                break;
            case "2":
                index = 2;
                break;
            case "3":
                index = 3;
                break;
        }
        tabLayout.setCurrentItem(index);
    }

    /**
     * First request of the chain. Its success data becomes requestStoreList's needToIndex
     * argument, and a failed result ends the chain.
     */
    private void requestTags() {
        ShopRecommendRequest2 request = new ShopRecommendRequest2();
        request.setId(tagsTaskId);
        request.setLoadingType(0);
        executeNetTask(request);
    }

    /**
     * Refreshes every fragment the pager has built so it reflects the current shopComments; null
     * fragments are skipped.
     */
    private void hideAllLoading() {
        if (allFragment != null) {
            allFragment.onReload();
        }
        if (giftFragment != null) {
            giftFragment.refreshEmptyState();
        }
        if (newFragment != null) {
            newFragment.refreshEmptyState();
        }
        if (activityFragment != null) {
            activityFragment.onReload();
        }
    }

    /**
     * Closes the popup if it is open. Otherwise it builds new content, checking the tag whose name
     * matches selectedTag, or the first tag when none matches. It needs a non-empty tagList, which
     * the tab-click guard ensures. Picking a tag dismisses the popup and reloads the all-stores
     * fragment with that tag's name; a tap on the spacer view only dismisses.
     */
    private void toggleTagPopup() {
        if (tagPopup == null) {
            createTagPopup();
        }
        if (tagPopup.isShowing()) {
            tagPopup.dismiss();
        } else {
            View popContent = LayoutInflater.from(StoreCollectedActivity.this).inflate(R.layout.eva_layout_pop_collect_shop, null);
            ListView tagsView = (ListView) popContent.findViewById(R.id.lv_collect_tags);

            boolean isSelected = false;
            for (int i = 0; i < tagList.size(); i++) {
                if (selectedTag != null) {
                    if (TextUtils.equals(selectedTag.getShopTagName(), tagList.get(i).getShopTagName())) {
                        tagList.get(i).setChecked(true);
                        isSelected = true;
                    } else {
                        tagList.get(i).setChecked(false);
                    }
                } else {
                    tagList.get(i).setChecked(false);
                }
            }

            // Example: with selectedTag named B and tags A, B, C, only B is checked. With tags A
            // and C, A is checked and becomes the selection.
            if (!isSelected) {
                tagList.get(0).setChecked(true);
                selectedTag = tagList.get(0);
            }

            tagsView.setAdapter(new StoreTagAdapter(StoreCollectedActivity.this, tagList));

            tagsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedTag = tagList.get(position);
                    tagPopup.dismiss();
                    // allFragment is non-null here. tagList only becomes non-empty through
                    // setTagList, which does nothing while allFragment is null.
                    allFragment.loadCategory(selectedTag.getShopTagName());
                }
            });

            popContent.findViewById(R.id.v_sapce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagPopup.dismiss();
                }
            });
            tagPopup.setContentView(popContent);
            tagPopup.showAsDropDown(tabLayout);
            // Any dismissal resets tab 0 to the down tag icon, matching the collapsed state.
            tagPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tabLayout.setTabIcon(R.drawable.collect_tag_down, 0);
                }
            });


        }
    }

    private void createTagPopup() {
        // Full width and content height, with a transparent background, so the inflated layout
        // supplies everything drawn.
        tagPopup = new CollectPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagPopup.setTouchable(true);
        tagPopup.setFocusable(true);
        tagPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Does nothing until the all-stores fragment exists. Given tags, it shows tab 0's icon: the
     * tag arrow when tab 0 is current and the plain arrow otherwise. It then checks the tag
     * matching selectedTag by name, or the first tag, and loads that tag's category. A null or
     * empty list hides the icon and loads the empty category name. The given list replaces tagList
     * by reference, so later popups set checks on that same list.
     */
    public void setTagList(List<StoreTagModel> tags) {
        if (null != allFragment) {
            tagList.clear();
            tagList = tags;
            if (tags != null && !tags.isEmpty()) {
                tabLayout.setTabIconVisibility(0, 0);
                if (currentTab == 0) {
                    tabLayout.setTabIcon(R.drawable.collect_tag_down, 0);
                } else {
                    tabLayout.setTabIcon(R.drawable.collect_down, 0);
                }

                boolean isSelected = false;
                for (int i = 0; i < tags.size(); i++) {
                    if (selectedTag != null) {
                        if (TextUtils.equals(selectedTag.getShopTagName(), tags.get(i).getShopTagName())) {
                            tags.get(i).setChecked(true);
                            isSelected = true;
                        } else {
                            tags.get(i).setChecked(false);
                        }
                    } else {
                        tags.get(i).setChecked(false);
                    }
                }

                if (!isSelected) {
                    tags.get(0).setChecked(true);
                    selectedTag = tags.get(0);
                }
                allFragment.loadCategory(selectedTag.getShopTagName());
            } else {
                tabLayout.setTabIconVisibility(0, View.GONE);
                allFragment.loadCategory("");
            }
        }
    }

    /**
     * allFragment is dereferenced directly, so it must exist when true is passed. Passing false
     * only stores the flag.
     */
    public void setPendingRefresh(boolean pending) {
        pendingRefresh = pending;
        if (pendingRefresh) {
            allFragment.refreshAll();
        }
    }

    /**
     * Returns the held list, not a copy. Status results update its items in place.
     */
    public List<StoreCommentInfo> getShopComments() {
        return shopComments;
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.cmuty_collect_bury_name);
    }

    /**
     * Consumed the next time tab 1 is selected.
     */
    public void setGiftNeedsLoad(boolean giftNeedsLoad) {
        this.giftNeedsLoad = giftNeedsLoad;
    }

    /**
     * loadingLayout is bound in initViews, so showLoading and hideLoading work only after
     * onCreate.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Consumed the next time tab 2 is selected.
     */
    public void setNewNeedsLoad(boolean newNeedsLoad) {
        this.newNeedsLoad = newNeedsLoad;
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Consumed the next time tab 3 is selected.
     */
    public void setActivityNeedsLoad(boolean activityNeedsLoad) {
        this.activityNeedsLoad = activityNeedsLoad;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case tagsTaskId:
                if (result.isSuccess()) {
                    requestStoreList((String) result.getData());
                }
                break;
            case favListTaskId:
                if (result.isSuccess()) {
                    shopComments = (List<StoreCommentInfo>) result.getData();
                    // Fragments are refreshed as soon as the list arrives, before collection
                    // status is known, and the status step refreshes them again.
                    hideAllLoading();
                    requestFavStatus((ArrayList<StoreCommentInfo>) shopComments);
                }
                break;
            case favStatusTaskId:
                if (result.isSuccess()) {
                    ArrayList<RecomendFavModel> recomendFavStatus = (ArrayList<RecomendFavModel>) result.getData();
                    if (recomendFavStatus != null && !recomendFavStatus.isEmpty()) {
                        // For each comment, every status entry with the same shop id sets hasFav;
                        // isCollection "1" sets fav true and anything else sets it false. Example:
                        // comments for shops A, B, C with statuses A "1" and C "0" leave A
                        // collected, C not collected and B untouched. A null or empty status list
                        // skips both the update and the refresh.
                        for (int i = 0; i < shopComments.size(); i++) {
                            for (int j = 0; j < recomendFavStatus.size(); j++) {
                                if (recomendFavStatus.get(j).getShopId().equals(shopComments.get(i).shopId)) {
                                    shopComments.get(i).setHasFav(true);
                                    if (TextUtils.equals(recomendFavStatus.get(j).getIsCollection(), "1")) {
                                        shopComments.get(i).setFav(true);
                                    } else {
                                        shopComments.get(i).setFav(false);
                                    }

                                }
                            }
                        }
                        hideAllLoading();
                    }
                }
                break;

        }
    }


    /**
     * Pager adapter with a fixed four pages. Building a page also stores it in the matching
     * activity field, which is how the activity reaches its fragments.
     */
    private class StoreTabAdapter extends FragmentPagerAdapter {

        StoreTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public int getCount() {
            return 4;
        }

        public Fragment getItem(int position) {
            return createFragment(position);
        }

        /**
         * @return the titles to display in each tab
         */
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Positions 0 to 3 map to the all-stores, coupon, new-store and activity fragments. Any
         * other position returns null, which getCount's bound of four excludes.
         */
        Fragment createFragment(int type) {
            Fragment fragment = null;
            switch (type) {
                case 0:
                    fragment = AllStoresFragment.newInstance();
                    allFragment = (AllStoresFragment) fragment;
                    break;
                case 1:
                    fragment = CouponCollectFragment.newInstance();
                    giftFragment = (CouponCollectFragment) fragment;
                    break;
                case 2:
                    fragment = NewStoreCollectFragment.newInstance();
                    newFragment = (NewStoreCollectFragment) fragment;
                    break;
                case 3:
                    fragment = ActivityStoresFragment.newInstance();
                    activityFragment = (ActivityStoresFragment) fragment;
                    break;

            }
            return fragment;
        }

    }

}
