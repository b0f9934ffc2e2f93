/*
 * Hosts fragment tabs in a SuningTabHost and mirrors the selection onto two extra TabWidgets,
 * whose tab views call selectTab when clicked. onCreate builds each tab from getTabItems: it adds
 * the fragment tab to the host and one view to each extra widget, all at the same index. Tab
 * switches requested after onSaveInstanceState are kept in pendingTabIndex and applied on the next
 * onResume. If the current fragment is a SuningTabFragment, it gets onHide on pause and onShow on
 * resume, and pendingShow pairs the two calls.
 */
package com.mivaro.mobile.widget;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;

import java.util.List;

/**
 * 支持tab切换
 *
 */
public abstract class SuningTabActivity extends SuningBaseActivity {
    private SuningTabHost tabHost;
    private TabWidget largerTabWidget;
    private TabWidget statusTabWidget;
    /**
     * Set by onSaveInstanceState and cleared by the next onResume; while it is true, selectTab
     * only records the index.
     */
    private boolean stateSaved;
    /**
     * Tab index requested while state was saved, or -1 when no request is waiting.
     */
    private int pendingTabIndex = -1;
    /**
     * Set on every pause so that the following resume sends onShow to the current fragment.
     */
    private boolean pendingShow;
    //tabLayout
    private RelativeLayout largerTabLayout;
    private View tabUpLine;
    public View addTabLayoutView;
    protected int lottieTagId = R.id.main_tab_lottie_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tab);
        tabUpLine = findViewById(R.id.tab_up_line);
        largerTabLayout = (RelativeLayout) findViewById(R.id.rl_layout_base_tab_larger);
        addTabLayoutView = findViewById(R.id.view_add_tab_layout_listener);
        tabHost = (SuningTabHost) findViewById(android.R.id.tabhost);
        // Must come before addTab, because it calls TabHost.setup and stores the context and
        // fragment manager that addTab and every fragment transaction use.
        tabHost.setup(this, getFragmentManager(), R.id.realtabcontent);
        // The host calls this only after it has committed the fragment switch; the tag is turned
        // into an index so that the same position can be marked in both extra widgets.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                onTabSelected(tabId);
                int newTab = tabHost.getTabIndex(tabId);
                updateTabSelection(largerTabWidget, newTab);
                updateTabSelection(statusTabWidget, newTab);
            }
        });
        tabHost.getTabWidget().setDividerDrawable(null);
        largerTabWidget = (TabWidget) findViewById(R.id.tw_main_larger);
        largerTabWidget.setDividerDrawable(null);
        largerTabWidget.setStripEnabled(false);
        statusTabWidget = (TabWidget) findViewById(R.id.tw_main_status);
        statusTabWidget.setDividerDrawable(null);
        statusTabWidget.setStripEnabled(false);
        // A null or empty list gives no tabs. List position i is the tab's index in the host and
        // also its child index in both widgets, which updateTabSelection relies on.
        List<TabItem> tabItems = getTabItems();
        if (tabItems != null && !tabItems.isEmpty()) {
            int size = tabItems.size();
            for (int i = 0; i < size; i++) {
                TabItem item = tabItems.get(i);
                tabHost.addTab(item.getTabSpec(), item.getFragmentClass(), item.getArgs());
                addTabToWidget(largerTabWidget, i);
                addTabToWidget(statusTabWidget, i);
            }
        }
    }

    private void addTabToWidget(TabWidget widget, final int index) {
        View tab = createTabView(index);
        widget.addView(tab);
        // Each view starts invisible and disabled; nothing in this class makes it visible again.
        hideTabView(tab);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
    }

    /**
     * Override point for the widgets' tab views; the default ignores position and returns a blank,
     * transparent SuningTabView.
     */
    protected View createTabView(int position) {
        SuningTabView tabView = new SuningTabView(this);
        tabView.setPadding(0, 0, 0, 0);
        tabView.setBackgroundColor(Color.TRANSPARENT);
        tabView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return tabView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (stateSaved) {
            stateSaved = false;
            if (pendingTabIndex >= 0) {
                // Example: tab 2 is requested while state is saved and tab 0 is showing.
                // stateSaved is cleared first, so selectTab(2) switches instead of queueing again.
                // The early return skips the explicit onShow, leaving show and hide calls to the
                // host's switch.
                if (tabHost.getCurrentTab() != pendingTabIndex) {
                    selectTab(pendingTabIndex);
                    pendingTabIndex = -1;
                    pendingShow = false;
                    return;
                }
                // The requested tab is already current, so the request is dropped.
                pendingTabIndex = -1;
            }
        }
        if (pendingShow) {
            pendingShow = false;
            Fragment current = tabHost.getCurrentTabFragment();
            if (current != null && current instanceof SuningTabFragment) {
                ((SuningTabFragment) current).onShow();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onShow call in onResume.
        pendingShow = true;
        Fragment current = tabHost.getCurrentTabFragment();
        if (current != null && current instanceof SuningTabFragment) {
            ((SuningTabFragment) current).onHide();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    /**
     * Before onCreate has run (tabHost is null) this does nothing; otherwise the host's pre-change
     * listener can still veto the switch.
     */
    public final void selectTab(int index) {
        if (stateSaved) {
            pendingTabIndex = index;
        } else if (tabHost != null) {
            tabHost.setCurrentTab(index);
        }
    }

    protected void onTabSelected(String tabId) {
    }

    /**
     * Only children whose state differs are changed, because setSelected on a lottie-mode
     * SuningTabView plays or cancels its animation. A currentTab of -1 deselects every child.
     */
    private void updateTabSelection(TabWidget tabWidget, int currentTab) {
        int count = tabWidget.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = tabWidget.getChildAt(i);
            if (child != null) {
                if (i == currentTab && !child.isSelected()) {
                    child.setSelected(true);
                } else if (i != currentTab && child.isSelected()) {
                    child.setSelected(false);
                }
            }
        }
    }

    private void hideTabView(View tab) {
        tab.setVisibility(View.INVISIBLE);
        tab.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every tab fragment created so far receives the result, whatever the request code.
        tabHost.performActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called once, from onCreate, after the host is set up; the order of the returned list fixes
     * the tab indices.
     */
    protected abstract List<TabItem> getTabItems();
}
