/*
 * Price-change collect tab that reuses CategoryFragment unchanged. newInstance creates it and
 * stores the tag "price" in its arguments bundle.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.os.Bundle;

/**
 * 价格变动
 */
public class PriceCollectFragment extends CategoryFragment {
    public static PriceCollectFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("tag", "price");
        PriceCollectFragment fragment = new PriceCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
