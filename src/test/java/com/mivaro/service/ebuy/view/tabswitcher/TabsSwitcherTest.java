/*
 * Checks that a title indicator and a view-pager switcher built by TabsFactory stay in step in
 * both directions. Tapping a tab reports its position to the click listener, moves the pager, and
 * hides the old page before showing the new one. Setting the pager's item selects the matching
 * tab. Each Page writes its show and hide calls, with its index, to a shared log that the test
 * compares in order.
 */
package com.mivaro.service.ebuy.view.tabswitcher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabsSwitcherTest {

    /**
     * Static so that every Page writes to one list; the test clears it first, since it would
     * otherwise keep entries from an earlier run.
     */
    private static final List<String> log = new ArrayList<>();

    static class Page extends LayoutPage {
        Page(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onPageShow(int index) {
            log.add("show" + index);
        }

        @Override
        public void onPageHide(int index) {
            log.add("hide" + index);
        }
    }

    @Test
    public void tappedTabShowsItsPageAndSwipedPageSelectsItsTab() {
        log.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        HorizontalScrollView tabs = new HorizontalScrollView(activity);
        MiddleViewPager pager = new MiddleViewPager(activity);
        pager.setId(android.R.id.list);
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);

        final List<Integer> clicks = new ArrayList<>();
        Decorators decorators = TabsFactory.createDecorators(activity);
        decorators.getBaseDecorator().setTileMode(BaseDecorator.TileMode.SCROLL)
                .setTabClickListener(new BaseDecorator.TabClickListener() {
                    @Override
                    public void onTabClick(int position) {
                        clicks.add(position);
                    }
                });
        TitleCursorIndicator<String> indicator = TabsFactory.<String>createTitleCursorIndicator()
                .setDecorators(decorators).willIndicate(tabs, "A", "B", "C");
        // The last argument selects index 0 at the start, so only page 0 has been shown.
        TabsFactory.createTabsSwitcher(indicator, TabsFactory.createVpLayoutSwitcher()
                .willSwitch(pager, new Page(activity), new Page(activity), new Page(activity)), 0);
        assertEquals(0, indicator.getSelectedIndex());
        assertEquals("[show0]", log.toString());

        // The scroll view's child is the strip of tab views in title order, so child 2 is tab "C".
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        strip.getChildAt(2).performClick();
        // Runs any work pending on the main looper, so the page change and its show and hide calls
        // are done before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("[2]", clicks.toString());
        assertEquals(2, pager.getCurrentItem());
        // Page 1 lies between the two but is never shown: only the old page is hidden and the new
        // one shown.
        assertEquals("[show0, hide0, show2]", log.toString());

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, indicator.getSelectedIndex());
        assertEquals("[show0, hide0, show2, hide2, show1]", log.toString());
    }
}
