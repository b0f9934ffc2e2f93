/*
 * Lays out a row of set-meal bundle cards inside a horizontal scroll view. showInfo rebuilds the
 * scroll view's content and inflates one card per bundle, binding each through a
 * FixedSetMealServe. Set the bundle list and the total amount first, because showInfo reads both.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.home.view.MyHorizontalScrollView;

import java.util.List;

/**
 * 几个套装单品水平滚动
 */
public class HoritonalFixedSetMealServer {

    private BaseActivity mActivity;
    private MyHorizontalScrollView mHorizontalScrollView;
    private List<BundleInfos> fixedSetMealList;
    /**
     * Passed unchanged to every card's setData.
     */
    private int totalAmount;

    public HoritonalFixedSetMealServer(BaseActivity activity, MyHorizontalScrollView scrollView) {
        this.mActivity = activity;
        mHorizontalScrollView = scrollView;
    }

    public void setFixedSetMealList(List<BundleInfos> fixedSetMealList) {
        this.fixedSetMealList = fixedSetMealList;
    }

    public void setTotalMount(int totalMount) {
        totalAmount = totalMount;
    }

    public void showInfo() {
        // The scroll view is cleared and made visible even when the list is null or empty, which
        // leaves it showing no cards.
        LinearLayout l = addIndicatorLayout();
        if(fixedSetMealList!=null && fixedSetMealList.size()>0){
            for (int i = 0; i < fixedSetMealList.size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_fixed_set_meal, null);
                l.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                FixedSetMealServe fixedSetMealServe = new FixedSetMealServe(mActivity, view);
                BundleInfos bundleInfos = fixedSetMealList.get(i);
                // A null entry still gets an inflated card, but the card is never bound to data.
                if (bundleInfos != null) {
                    // Each card receives its index and the last index (size minus one; three
                    // bundles give 2), plus the total amount and the whole list.
                    fixedSetMealServe.setData(bundleInfos, i, fixedSetMealList.size() - 1, totalAmount);
                    fixedSetMealServe.getFixedSetMealList(fixedSetMealList);
                }
            }
        }
    }

    /**
     * 添加指示标
     *
     * @return 添加好的容器
     */
    private LinearLayout addIndicatorLayout() {
        // Replaces whatever the scroll view held with a single centered horizontal row that fills
        // it.
        mHorizontalScrollView.setVisibility(View.VISIBLE);
        LinearLayout localLinearLayout = new LinearLayout(mHorizontalScrollView.getContext());
        if (mHorizontalScrollView != null) {
            mHorizontalScrollView.removeAllViews();
        }
        mHorizontalScrollView.addView(localLinearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        localLinearLayout.setGravity(Gravity.CENTER);
        return localLinearLayout;
    }
}
