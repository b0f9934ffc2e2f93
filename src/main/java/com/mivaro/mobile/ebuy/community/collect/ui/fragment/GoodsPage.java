/*
 * Runs the goods tab of the collection screen. When data loads, it asks the data source which
 * optional sub-tabs are switched on and builds a pager of goods lists, whose first tab is always
 * the all-goods list. The page then listens to its own tab layout. Each tab change records click
 * statistics, shows or hides the activity's quan view and restores that tab's stored edit mode.
 * bindView must run before loadData's results arrive, because both callbacks use the views it
 * finds. A second request hands the collected-stores result to the activity as its current tag.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectFragmentPageAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.DAndPSwitch;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CTabLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class GoodsPage extends TabPage implements CTabLayout.OnTabChangeListener {
    private final CollectActivity activity;
    /**
     * Stays null until the switch request returns; onTabReselected checks it so the filter menu is
     * only offered once the pager exists.
     */
    private CollectFragmentPageAdapter pageAdapter;
    private CTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Anchor view under which the all-goods fragment drops its filter menu.
     */
    private View lineView;

    public GoodsPage(CollectActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps a sub-tab title to the key under which the activity keeps that tab's edit state, and
     * sends a click event and SPM click for that tab. Only the all tab shows the quan view; every
     * other known tab hides the quan bottom. A title matching none of the five strings leaves the
     * key null and sends no statistics.
     */
    private void handleTitle(CharSequence charSequence) {
        String caller = null;
        if (activity.getString(R.string.cmuty_collect_goods_title_all).equals(charSequence)) {
            caller = "all";
            StatisticsTools.setClickEvent("18000009");
            StatisticsTools.setSPMClick("WRY", "9", "001",null, null);
            activity.showQuan();
        } else if (activity.getString(R.string.cmuty_collect_goods_title_promotion).equals(charSequence)) {
            StatisticsTools.setClickEvent("18000011");
            StatisticsTools.setSPMClick("WRY", "11", "001",null, null);
            caller = "promotion";
            activity.hideQuanBottom();  //收藏商品-满减商品隐藏满减弹窗
        } else if (activity.getString(R.string.cmuty_collect_goods_title_markdown).equals(charSequence)) {
            StatisticsTools.setClickEvent("18000010");
            StatisticsTools.setSPMClick("WRY", "10", "001",null, null);
            caller = "price";
            activity.hideQuanBottom();
        } else if (activity.getString(R.string.cmuty_collect_goods_title_subscriber).equals(charSequence)) {
            StatisticsTools.setClickEvent("18000012");
            StatisticsTools.setSPMClick("WRY", "12", "001",null, null);
            caller = "subscriber";
            activity.hideQuanBottom();
        } else if (activity.getString(R.string.cmuty_collect_goods_title_recommend).equals(charSequence)) {
            StatisticsTools.setClickEvent("18000013");
            StatisticsTools.setSPMClick("WRY", "13", "001",null, null);
            caller = "recommend";
            activity.hideQuanBottom();
        }

        // A key with no stored state falls back to setEditMode(true); for example, selecting the
        // recommend tab before any state was stored under "recommend" turns edit mode on.
        Boolean editMode = activity.getEditStates().get(caller);
        if (editMode == null) {
            activity.setEditMode(true);
        } else {
            activity.setEditMode(editMode);
        }
    }

    /**
     * Wires the activity's edit button, which sits outside this page's layout and so is found
     * through the activity. The button's selected state is read as the current mode: a click
     * records event 18000008 when selected and 18000007 when not, then asks the activity for the
     * opposite mode for the current sub-tab.
     */
    private void bindEditButton() {
        activity.findViewById(R.id.tv_activity_collect_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StatisticsTools.setClickEvent(v.isSelected() ? "18000008":"18000007");
                StatisticsTools.setSPMClick("WRY", v.isSelected() ? "8":"7", "001",null, null);
                // tabLayout is only set in bindView and tabs only exist after loadData, so an
                // early click toggles nothing.
                if (tabLayout == null) {
                    return;
                }

                CTabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (tab == null || TextUtils.isEmpty(tab.getText())) {
                    return;
                }
                String title = tab.getText().toString();
                // Only all, promotion and markdown get their own keys here; any other title,
                // including subscriber and recommend, maps to "-1".
                String caller = activity.getString(R.string.cmuty_collect_goods_title_all).equals(title)
                        ? "all"
                        : activity.getString(R.string.cmuty_collect_goods_title_promotion).equals(title)
                        ? "promotion" : activity.getString(R.string.cmuty_collect_goods_title_markdown).equals(title)
                        ? "price" : String.valueOf(-1);
                activity.setEditModeFor(!v.isSelected(), caller);
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_good_collect, container, false);
    }

    @Override
    public CharSequence getTitle() {
        // This text is also what onTabSelected compares incoming tab text against.
        return activity.getString(R.string.cmuty_collect_act_search_list_select_product);
    }

    @Override
    public void bindView(View root) {
        // Only views are bound here; the tab listener is added later, once loadData has built the
        // tabs.
        bindEditButton();
        lineView = root.findViewById(R.id.view_line);
        tabLayout = (CTabLayout) root.findViewById(R.id.ctl_fragment_good_collect);
        viewPager = (ViewPager) root.findViewById(R.id.vp_fragment_good_collect);
    }

    @Override
    public void onTabSelected(CTabLayout.Tab onTabSelectListener) {
        CharSequence title = onTabSelectListener.getText();
        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (getTitle().equals(title)) {
            StatisticsTools.setClickEvent("18000002");
            StatisticsTools.setSPMClick("WRY", "2", "001",null, null);
            if (tabLayout != null) {
                CTabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (tab != null) {
                    handleTitle(tab.getText());
                }
            }
        } else if (activity.getString(R.string.cmuty_collect_act_search_list_select_shop).equals(title)) {
            StatisticsTools.setClickEvent("18000004");
            StatisticsTools.setSPMClick("1Sp", "4", "001",null, null);
            activity.setEditMode(true);
        } else {
            handleTitle(title);
        }
        //当选中第一页签时,箭头向下
        if (onTabSelectListener.getPosition() == 0) {
            int res = onTabSelectListener.getIconRes();
            // A first tab whose icon is 0 is left without one; otherwise its arrow becomes the
            // selected-down drawable.
            if (res != 0) {
                if (res != R.drawable.collect_tab_sel_down) {
                    onTabSelectListener.setIconRes(R.drawable.collect_tab_sel_down);
                }
            }
        }
    }

    @Override
    public void release() {
        // Expects bindView to have run, since tabLayout is used without a null check.
        tabLayout.removeTabListener(this);
    }

    @Override
    public void onTabUnselected(CTabLayout.Tab onTabSelectListener) {
        // Only the first tab carries an arrow; when it loses selection the arrow turns to the
        // unselected-down drawable, unless its icon is 0.
        if (onTabSelectListener.getPosition() == 0) {
            int res = onTabSelectListener.getIconRes();
            if (res != 0) {
                if (res != R.drawable.collect_tab_unsel_down) {
                    onTabSelectListener.setIconRes(R.drawable.collect_tab_unsel_down);
                }
            }
        }
    }


    @Override
    public void onTabReselected(CTabLayout.Tab onTabSelectListener) {
        // Tapping the already selected all tab opens the all-goods fragment's filter menu under
        // lineView and flips the arrow up. pageAdapter is null until the switch request returns,
        // so earlier taps do nothing.
        if (onTabSelectListener.getPosition() == 0 && pageAdapter != null && TextUtils.equals(onTabSelectListener.getText(), activity.getResources().getString(R.string.cmuty_collect_goods_title_all))) {
            AllCategoryFragment allGoodsFragment = pageAdapter.getAllGoodsFragment();
            SuningLog.e("yinzl", "add:" + allGoodsFragment.isAdded() + "detach:" + allGoodsFragment.isDetached());
            allGoodsFragment.showFilterMenu(lineView, onTabSelectListener);

            int res = onTabSelectListener.getIconRes();
            if (res != 0) {
                if (res != R.drawable.collect_tab_sel_up) {
                    onTabSelectListener.setIconRes(R.drawable.collect_tab_sel_up);
                }
            }
        }


    }

    @Override
    protected void loadData() {

        // Both requests run independently, and both callbacks return early once the activity is
        // finishing, so no views are touched after it closes.
        activity.getDataSource().requestSwitch(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity.isFinishing()) {
                    return;
                }
                // Tab order follows the adds below: all first, then markdown, promotion,
                // subscriber and recommend as their switches allow; on failure only the all tab
                // remains.
                List<Integer> tabTitles = new ArrayList<>();
                tabTitles.add(R.string.cmuty_collect_goods_title_all);

                if (result.isSuccess()) {
                    // A successful switch response turns edit mode off, and a failed one turns it
                    // on.
                    activity.setEditMode(false);
                    DAndPSwitch data = (DAndPSwitch) result.getData();
                    if (data.isDepreciateTabOn()) {
                        tabTitles.add(R.string.cmuty_collect_goods_title_markdown);
                    }
                    if (data.isPromotionTabTabOn()) {
                        tabTitles.add(R.string.cmuty_collect_goods_title_promotion);
                    }

                    if (data.isSubscribeTabTabOn()) {
                        tabTitles.add(R.string.cmuty_collect_goods_title_subscriber);
                    }
                    if (data.isRecommendTabTabOn()) {
                        tabTitles.add(R.string.cmuty_collect_goods_title_recommend);
                    }

                } else {
                    activity.setEditMode(true);
                }
                pageAdapter = new CollectFragmentPageAdapter(activity, tabTitles);
                viewPager.setAdapter(pageAdapter);

                // With a single tab the strip is hidden. Otherwise every page is kept alive (five
                // tabs give an offscreen limit of 4) and the strip is linked to the pager.
                if (tabTitles.size() == 1) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
                    tabLayout.setupWithViewPager(viewPager);
                }

                // The first tab starts with the selected-down arrow, and this page only starts
                // receiving tab events now that the tabs exist.
                if (tabLayout.getTabAt(0) != null) tabLayout.getTabAt(0).setIconRes(R.drawable.collect_tab_sel_down);
                tabLayout.addTabListener(GoodsPage.this);
            }
        });

        activity.getDataSource().requestCollectedStores(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity.isFinishing()) {
                    return;
                }
                if(result.isSuccess()) {
                    // The result is read as a String; a failed response leaves the activity's
                    // current tag unchanged.
                    String data = (String)result.getData();
                    activity.setCurrentTag(data);
                }
            }
        });

    }

}
