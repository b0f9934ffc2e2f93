/*
 * Describes one pager page by its title, fragment class name and arguments, and builds a fresh
 * fragment from them each time one is requested.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

/**
 * 一页：标题、页面的 Fragment 类及其参数
 */
public class PagerItem {

    private final Context context;
    private final CharSequence title;
    private final String className;
    private final Bundle args;

    private PagerItem(Context context, CharSequence title, String className, Bundle args) {
        this.context = context;
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static PagerItem create(Context context, CharSequence title, Class<? extends Fragment> clazz) {
        // Passes an empty Bundle, so fragments made from this item always get non-null arguments.
        return create(context, title, clazz, new Bundle());
    }

    public static PagerItem create(Context context, CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        // Only the class name is kept; instantiate looks the class up by that name.
        return new PagerItem(context, title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    public Fragment instantiate() {
        // Fragment.instantiate creates the class by reflection, so the fragment class needs a
        // public no-argument constructor.
        return Fragment.instantiate(context, className, args);
    }
}
