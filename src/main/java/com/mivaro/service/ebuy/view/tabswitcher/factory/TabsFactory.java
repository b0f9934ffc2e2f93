/*
 * Static helpers that build each part of a tab switcher with new, so every call returns a fresh
 * object. The last helper takes an indicator and a switcher made by the others, plus the index to
 * start on.
 */
package com.mivaro.service.ebuy.view.tabswitcher.factory;

import android.content.Context;

import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.IconIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.TitleCursorIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.VpLayoutSwitcher;

/**
 * Makes the parts of a tab switcher.
 */
public class TabsFactory {

    public static Decorators createDecorators(Context context) {
        return new Decorators(context);
    }

    public static <D> TitleCursorIndicator<D> createTitleCursorIndicator() {
        return new TitleCursorIndicator<>();
    }

    /**
     * The value of itemClass is never read. Passing it only fixes the type parameter D at the call
     * site.
     */
    public static <D extends IconIndicator.Icon> IconIndicator<D> createIconIndicator(Class<D> itemClass) {
        return new IconIndicator<>();
    }

    public static VpLayoutSwitcher createVpLayoutSwitcher() {
        return new VpLayoutSwitcher();
    }

    /**
     * Joins the tabs to the pages and shows the page at initIndex.
     */
    public static TabsSwitcherMediator createTabsSwitcher(AbstractIndicator<?, ?, ?> indicator,
                                                          VpLayoutSwitcher switcher, int initIndex) {
        // All three arguments go unchanged to the TabsSwitcherMediator constructor. Which tab and
        // page end up shown depends on that class.
        return new TabsSwitcherMediator(indicator, switcher, initIndex);
    }
}
