/*
 * Reuses GoodsFragment's list, request and binding, changing only the tab sent ("promotion") and
 * the empty-hint text.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 收藏的促销商品
 */
public class SalesFragment extends GoodsFragment {

    public static SalesFragment newInstance() {
        return new SalesFragment();
    }

    @Override
    protected String getTab() {
        return "promotion";
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.cmuty_collect_good_adapter_price_empty;
    }
}
