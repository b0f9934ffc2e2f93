/*
 * Base for the discovery floors: each constructor calls init, which inflates the layout given by
 * getLayoutResId into this LinearLayout and then runs findViews, uiMeasure and onInitFinish in
 * that order, so sizing code can use views already looked up. Data arrives later through bindData.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivaro.mobile.pinbuy.business.findgoods.activity.FindGoodsFragment;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;

public abstract class PinFindBaseView extends LinearLayout {

    protected FindGoodsFragment mFragment;

    public PinFindBaseView(Context context) {
        super(context);
        init();
    }

    public PinFindBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinFindBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setFindGoodsFragment(FindGoodsFragment fragment){
        mFragment= fragment;
    }

    /**
     * This runs inside the superclass constructor, before a subclass's own field initializers, so
     * a subclass field with an initializer is reset to that value after these hooks return.
     */
    private void init() {
        int id = getLayoutResId();
        LayoutInflater.from(getContext()).inflate(id, this, true);
        findViews();
        uiMeasure();
        onInitFinish();
    }

    public abstract void bindData(FloorItemBean bean);

    public abstract int getLayoutResId();

    public abstract void findViews();

    public abstract void uiMeasure();

    public abstract void onInitFinish();
}
