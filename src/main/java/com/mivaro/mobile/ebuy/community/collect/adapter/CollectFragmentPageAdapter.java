/*
 * Builds the fragment for each tab of a pager from a list of string resource ids, one id per tab.
 * getItem chooses the fragment class by comparing that id against known title strings. The same id
 * list also supplies the tab count, the title text resolved through the activity, and each page's
 * item id. The all-goods fragment is kept once it is created, so other code can reach it through
 * getAllGoodsFragment.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.app.Fragment;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.AllCategoryFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.BaseCollectFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.CategoryFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.PriceCollectFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.PromotionCollectFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.ShopCollectFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.SubscribeNoticeFragment;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * Supplies the fragment manager in the constructor and resolves title strings in getPageTitle.
     */
    private final SuningBaseActivity activity;
    private final List<Integer> titleResIds;
    private AllCategoryFragment allGoodsFragment;

    public CollectFragmentPageAdapter(SuningBaseActivity activity, List<Integer> titleResIds) {
        super(activity.getFragmentManager());
        this.activity = activity;
        // A null list becomes an empty one, so the pager shows no tabs instead of failing in
        // getCount.
        this.titleResIds = null==titleResIds? new ArrayList<Integer>():titleResIds;
    }

    /**
     * Returns null until getItem has built the all-goods tab. If that tab is built again, the
     * newest instance replaces the stored one.
     */
    public AllCategoryFragment getAllGoodsFragment() {
        return allGoodsFragment;
    }

    @Override
    public int getCount() {
        return titleResIds.size();
    }

    @Override
    public Fragment getItem(int i) {
        final BaseCollectFragment fragment;
        // The Integer is unboxed in each comparison below, so list entries must be non-null.
        final Integer tabResId = titleResIds.get(i);
        if (tabResId == R.string.cmuty_collect_goods_title_all) {
            fragment = AllCategoryFragment.newInstance();
            allGoodsFragment = (AllCategoryFragment) fragment;
        } else if (tabResId == R.string.cmuty_collect_all_store) {
            // Several store tabs share ShopCollectFragment and differ only by the mode string
            // passed in: "all", "coupon", "new" or "activity".
            fragment = ShopCollectFragment.newInstance("all");
        } else if (tabResId == R.string.cmuty_collect_goods_title_markdown) {
            fragment = PriceCollectFragment.newInstance();
        } else if (tabResId == R.string.cmuty_collect_goods_title_promotion) {
            fragment = PromotionCollectFragment.newInstance();
        } else if (tabResId == R.string.cmuty_collect_goods_title_subscriber) {
            fragment = SubscribeNoticeFragment.newInstance();
        } else if(tabResId==R.string.cmuty_collect_goods_title_recommend){
            fragment = CategoryFragment.newInstance("recommend");
        } else if (tabResId == R.string.cmuty_collect_promotion_get_coupon) {
            fragment = ShopCollectFragment.newInstance("coupon");
        } else if (tabResId == R.string.cmuty_collect_new) {
            fragment = ShopCollectFragment.newInstance("new");
        } else if (tabResId == R.string.cmuty_collect_activity) {
            fragment = ShopCollectFragment.newInstance("activity");
        }else {
            // An id that matches none of the titles above yields a null fragment, so every id in
            // the list should be one of them.
            fragment =null;
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The resource id itself serves as the item id, so it stays tied to its tab even if the
        // list order changes. For that reason the ids in the list should be distinct.
        return titleResIds.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(titleResIds.get(position));
    }
}
