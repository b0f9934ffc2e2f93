/*
 * Feeds a ViewPager with views produced by TabPage objects and relays pager lifecycle events to
 * them. instantiateItem asks a page for its view, adds the view to the container, then calls
 * onViewCreated. destroyItem calls onDestroy before removing the view, and setPrimaryItem calls
 * onSelected once each time the shown position changes. The three create*Tab methods build custom
 * tab headers for the first three pages from their titles.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.TabPage;

import java.util.ArrayList;
import java.util.List;

public class CollectPageAdapter extends PagerAdapter {
    private final List<TabPage> pages;
    /**
     * -1 matches no page, so the first setPrimaryItem call always fires onSelected.
     */
    private int currentPosition = -1;

    public CollectPageAdapter(List<TabPage> pages) {
        this.pages = null == pages ? new ArrayList<TabPage>() : pages;
    }

    /**
     * Needs at least one page, since the title comes from page 0. The view is inflated with no
     * parent, so the caller attaches it. Each of the three tab layouts must contain a TextView
     * with id tab_text_left.
     */
    public View createLeftTab(CollectActivity activity) {
        final LayoutInflater reuse = LayoutInflater.from(activity);
        final View view = reuse.inflate(R.layout.collect_item_tab_left, null);
        final TextView tv = (TextView) view.findViewById(R.id.tab_text_left);
        final CharSequence title = getPageTitle(0);
        tv.setText(title);
        view.invalidate();
        return view;
    }

    /**
     * Same steps as createLeftTab, but with the middle layout and page 1's title, so it needs at
     * least two pages.
     */
    public View createMinTab(CollectActivity activity) {
        final LayoutInflater reuse = LayoutInflater.from(activity);
        final View view = reuse.inflate(R.layout.collect_item_tab_min, null);
        final TextView tv = (TextView) view.findViewById(R.id.tab_text_left);
        final CharSequence title = getPageTitle(1);
        tv.setText(title);
        view.invalidate();
        return view;
    }
    /**
     * Right-hand variant that uses page 2's title, so it needs at least three pages.
     */
    public View createRightTab(CollectActivity activity) {
        final LayoutInflater reuse = LayoutInflater.from(activity);
        final View view = reuse.inflate(R.layout.collect_item_tab_right, null);
        final TextView tv = (TextView) view.findViewById(R.id.tab_text_left);
        final CharSequence title = getPageTitle(2);
        tv.setText(title);
        view.invalidate();
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // onDestroy runs while the view is still attached to the container.
        pages.get(position).onDestroy();
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final TabPage page = pages.get(position);
        return page.getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final TabPage page = pages.get(position);
        LayoutInflater li = LayoutInflater.from(container.getContext());
        final View content = page.onCreateView(li, container);
        container.addView(content);
        // onViewCreated runs after addView, so the page's view is already attached when the page
        // sets it up.
        page.onViewCreated(content);
        // The view itself is returned as the key object, which is what isViewFromObject compares
        // against.
        return content;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this repeatedly for the same page. Comparing with currentPosition limits
        // onSelected to one call per switch: calls for 0, 0, 1, 1 fire onSelected for page 0 and
        // then page 1.
        if (position != currentPosition) {
            pages.get(position).onSelected();
            currentPosition = position;
        }
    }
}
