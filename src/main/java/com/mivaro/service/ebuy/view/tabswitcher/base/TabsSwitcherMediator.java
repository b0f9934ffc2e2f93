package com.mivaro.service.ebuy.view.tabswitcher.base;

import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.VpLayoutSwitcher;

/**
 * Keeps a tab strip and its pages together: a tapped tab shows its page, a swiped-to page selects
 * its tab.
 */
public class TabsSwitcherMediator {

    private final AbstractIndicator<?, ?, ?> mIndicator;
    private final VpLayoutSwitcher mSwitcher;

    public TabsSwitcherMediator(AbstractIndicator<?, ?, ?> indicator, VpLayoutSwitcher switcher, int initIndex) {
        mIndicator = indicator;
        mSwitcher = switcher;
        indicator.setOnTabSelectListener(new AbstractIndicator.OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                mSwitcher.switchTo(index);
            }
        });
        switcher.setOnPageSwitchListener(new VpLayoutSwitcher.OnPageSwitchListener() {
            @Override
            public void onPageSwitch(int index) {
                mIndicator.selectTab(index);
            }
        });
        onTabChanged(initIndex);
    }

    /**
     * Shows the page at index and selects its tab.
     */
    public void onTabChanged(int index) {
        mIndicator.selectTab(index);
        mSwitcher.switchTo(index);
    }
}
