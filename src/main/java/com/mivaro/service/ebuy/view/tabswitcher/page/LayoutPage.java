package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A page of a tab switcher, made from a layout when it is created. It is told when it shows and
 * when it hides.
 */
public abstract class LayoutPage {

    protected Context mContext;
    private final View mView;

    public LayoutPage(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
    }

    protected abstract int getLayoutResId();

    public abstract void onPageShow(int index);

    public abstract void onPageHide(int index);

    public View getView() {
        return mView;
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }
}
