/*
 * Runs the shop tab of the collection screen as a pager of four fixed pages, with a dropdown of
 * store tags attached to the first tab. fetch loads the tag list into shops. Reselecting the first
 * tab opens the tag popup, while loadData and reloadFirstTab refresh the list and reapply the
 * chosen tag. selectedTag is shared by fetch, applySelection and the popup, and is matched by tag
 * name so a choice carries over to a freshly loaded list. The chosen name reaches the first page's
 * fragment through StoreSearchable. Tab changes also swap the first tab's arrow icon and, for page
 * type 1, record click events.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectFragmentPageAdapter;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreTagAdapter2;
import com.mivaro.mobile.ebuy.community.collect.custom.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.custom.RecycleViewMaxHeight;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.filter.GridSpacingDecoration;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CTabLayout;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.FixViewPager;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class ShopPage extends TabPage implements CTabLayout.OnTabChangeListener {
    private final CollectActivity activity;
    /**
     * Created on the first show and reused afterwards; each show gives it a new content view.
     */
    private CollectPopupWindow popup;
    /**
     * Last successfully loaded tag list; null before the first successful fetch.
     */
    private List<StoreTagModel> shops;
    /**
     * Tag currently chosen for the all-store page; replaced by the first tag whenever its name is
     * not found in shops.
     */
    private StoreTagModel selectedTag;
    private CTabLayout tabLayout;
    private FixViewPager viewPager;
    private View lineView;
    /**
     * Column count of the tag grid in the popup.
     */
    private final int spanCount = 4;

    public ShopPage(CollectActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests the tag list, passing refresh through to the data source. On success with tags,
     * expand sets the up arrow and toggles the popup; otherwise the down arrow is set and the
     * selection is reapplied. With no tags the tab icon is cleared to 0 and, unless expanding, the
     * selection step still runs. A failed response changes nothing.
     */
    private void fetch(boolean refresh, final boolean expand, final boolean selectFirst, final CTabLayout.Tab tab) {

        activity.getDataSource().requestCollectedGoods(refresh, new SuningNetTask.OnResultListener() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    shops = (List<StoreTagModel>) result.getData();
                    int res = tab.getIconRes();
                    if (shops != null && !shops.isEmpty()) {
                        if (expand) {
                            if (res != R.drawable.collect_tab_sel_up) tab.setIconRes(R.drawable.collect_tab_sel_up);
                            showStorePopup();
                        } else {
                            if (res != R.drawable.collect_tab_sel_down) tab.setIconRes(R.drawable.collect_tab_sel_down);
                            applySelection(selectFirst);
                        }
                    } else {
                        tab.setIconRes(0);
                        if (!expand) {
                            applySelection(selectFirst);
                        }
                    }
                }
            }
        });
    }

    /**
     * Skipped when initial is true, so the first load checks no tag and sends no search. Otherwise
     * it checks the tag whose name equals selectedTag's and unchecks the rest; when none matches,
     * the first tag is checked and becomes selectedTag. For example, with tags A, B, C and
     * selectedTag named B, only B ends up checked; with selectedTag null, A is checked and
     * selected.
     */
    private void applySelection(boolean initial) {
        if (initial) {
            return;
        }
        boolean selected = false;
        for (int z = 0; shops != null && z < shops.size(); z++) {
            if(selectedTag != null){
                if (TextUtils.equals(selectedTag.getShopTagName(), shops.get(z).getShopTagName())) {
                    shops.get(z).setChecked(true);
                    selected = true;
                }else{
                    shops.get(z).setChecked(false);
                }
            } else {
                shops.get(z).setChecked(false);
            }
        }
        if(!selected && shops != null && !shops.isEmpty()) {
            shops.get(0).setChecked(true);
            selectedTag = shops.get(0);
        }

        // The all-store fragment is looked up by a tag built from the pager id and the all-store
        // string resource; if it is absent or not StoreSearchable, no search is made. An empty
        // name is sent only when selectedTag is still null, which can happen only with a null or
        // empty list.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + R.string.cmuty_collect_all_store);
        if (fragment != null && fragment instanceof StoreSearchable) {
            ((StoreSearchable) fragment).searchStore(selectedTag == null ? "" : selectedTag.getShopTagName());
        }
    }

    /**
     * Opens the pager on the page named by the needToIndex extra: "1" to "3" select that page, and
     * a missing extra or any other string keeps page 0.
     */
    private void restoreTabFromIntent() {
        String needToIndex = "0";
        if (activity.getIntent().hasExtra("needToIndex")) {
            needToIndex = activity.getIntent().getStringExtra("needToIndex");
        }
        int index = 0;
        switch (needToIndex) {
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
        viewPager.setCurrentItem(index);
    }

    /**
     * Toggles the tag dropdown: a showing popup is dismissed, otherwise fresh content is built and
     * shown under lineView. It reads shops.get(0), so it relies on fetch calling it only with a
     * non-empty list.
     */
    private void showStorePopup() {

        if (popup == null) {
            popup = new CollectPopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popup.setTouchable(true);
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        if (popup.isShowing()) {
            popup.dismiss();

        } else {
            final View vPopupWindow = LayoutInflater.from(activity).inflate(R.layout.community_collect_store_type_select_pop, null);
            final RecycleViewMaxHeight rc_type = (RecycleViewMaxHeight) vPopupWindow.findViewById(R.id.rc_type);
            rc_type.setLayoutManager(new WrapGridLayoutManager(activity, spanCount));
            rc_type.addItemDecoration(new GridSpacingDecoration(activity.getResources().getDimensionPixelSize(R.dimen.android_public_space_1dp)));

            // Same checking rule as applySelection: the tag named like selectedTag is checked, and
            // if none matches, the first tag is checked and selected.
            boolean selected = false;
            for (int z = 0; z < shops.size(); z++) {
                if(selectedTag != null){
                    if (TextUtils.equals(selectedTag.getShopTagName(), shops.get(z).getShopTagName())) {
                        shops.get(z).setChecked(true);
                        selected = true;
                    }else{
                        shops.get(z).setChecked(false);
                    }
                } else {
                    shops.get(z).setChecked(false);
                }

            }
            if(!selected) {
                shops.get(0).setChecked(true);
                selectedTag = shops.get(0);
            }

            // A tag tap stores that tag as selectedTag, closes the popup and, if the all-store
            // fragment is found, searches it by the tag's name.
            rc_type.setAdapter(new StoreTagAdapter2(shops, activity, rc_type, new StoreTagAdapter2.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    selectedTag = shops.get(position);
                    popup.dismiss();
                    Fragment fragment = activity.getFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + R.string.cmuty_collect_all_store);
                    if (fragment != null && fragment instanceof StoreSearchable) {
                        ((StoreSearchable) fragment).searchStore(selectedTag.getShopTagName());
                    }
                }
            }));

            // Change animations are turned off so that checking a tag redraws items without the
            // cross-fade; the cast assumes the list keeps its default animator.
            DefaultItemAnimator animator = (DefaultItemAnimator) rc_type.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            vPopupWindow.findViewById(R.id.iv_collect_store_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            popup.setContentView(vPopupWindow);
            popup.showAsDropDown(lineView);
            // However the popup closes, the first tab's up arrow turns back down; an arrow that is
            // not up, including icon 0, is left alone.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    CTabLayout.Tab tab = tabLayout.getTabAt(0);
                    if (tab != null && tab.getIconRes() == R.drawable.collect_tab_sel_up) {
                        tab.setIconRes(R.drawable.collect_tab_sel_down);
                    }
                }
            });
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop_collect, container, false);
    }

    @Override
    public CharSequence getTitle() {
        return activity.getString(R.string.cmuty_collect_act_search_list_select_shop);
    }

    @Override
    public void bindView(View root) {
        // The tab listener is registered here at once, so release can run any time after bindView.
        lineView = root.findViewById(R.id.view_line);
        tabLayout = (CTabLayout) root.findViewById(R.id.ctl_fragment_shop_collect);
        viewPager = (FixViewPager) root.findViewById(R.id.vp_fragment_shop_collect);
        viewPager.setScroll(true);

        tabLayout.addTabListener(this);
    }

    @Override
    public void onTabSelected(CTabLayout.Tab onTabSelectListener) {
        // The first tab's arrow returns to selected-down unless its icon is 0. On page type 1,
        // positions 0 to 3 each record their own click event; other positions record none.
        if (onTabSelectListener.getPosition() == 0) {
            int res = onTabSelectListener.getIconRes();
            if (res != 0) {
                if (res != R.drawable.collect_tab_sel_down) {
                    onTabSelectListener.setIconRes(R.drawable.collect_tab_sel_down);
                }
            }
        }
        if(activity.getPageType() == 1){
            if (onTabSelectListener.getPosition() == 0) {
                StatisticsTools.setClickEvent("6010101");
            } else if(onTabSelectListener.getPosition() == 1) {
                StatisticsTools.setClickEvent("6010102");
            } else if(onTabSelectListener.getPosition() == 2) {
                StatisticsTools.setClickEvent("6010103");
            } else if(onTabSelectListener.getPosition() == 3) {
                StatisticsTools.setClickEvent("6010104");
            }
        }

    }

    @Override
    public void release() {
        tabLayout.removeTabListener(this);
    }

    @Override
    public void onTabUnselected(CTabLayout.Tab onTabSelectListener) {
        // When the first tab loses selection its arrow becomes unselected-down, unless its icon is
        // 0.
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
        // Reselecting the first tab fetches without refresh and with expand set, which toggles the
        // tag popup if tags exist.
        if (onTabSelectListener.getPosition() == 0) {
            fetch(false, true, false, onTabSelectListener);
        }
    }

    @Override
    protected void loadData() {
        // Builds the four fixed pages, and the offscreen limit of 3 keeps all of them alive.
        List<Integer> tabTitles = new ArrayList<>();
        tabTitles.add(R.string.cmuty_collect_all_store);
        tabTitles.add(R.string.cmuty_collect_promotion_get_coupon);
        tabTitles.add(R.string.cmuty_collect_new);
        tabTitles.add(R.string.cmuty_collect_activity);
        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
        viewPager.setAdapter(new CollectFragmentPageAdapter(activity, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
        final CTabLayout.Tab tab = tabLayout.getTabAt(0);

        if (tab != null) {
            // The first fetch refreshes with selectFirst set, so applySelection returns at once:
            // no search is sent and the popup stays closed.
            fetch(true, false, true, tab);
        }
        // Runs straight after fetch is issued, without waiting for its result.
        restoreTabFromIntent();
    }

    /**
     * Refreshes the tag list and reapplies the selection, which sends a new search to the
     * all-store fragment; it does nothing until bindView has set tabLayout.
     */
    public void reloadFirstTab() {
        if(tabLayout != null) {
            final CTabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                fetch(true, false, false, tab);
            }
        }
    }

    /**
     * A fragment found under the all-store tag gets the selected tag name through this only if it
     * implements it; the name is empty when no tag is selected.
     */
    public interface StoreSearchable {
        void searchStore(String tag);
    }
}
