package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.app.FragmentManager;

import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

/**
 * 以 android.app.Fragment 为页面的 PagerAdapter：页面按位置用 tag 放入 FragmentManager，翻走时 detach
 * （即 FragmentPagerAdapter）。
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
