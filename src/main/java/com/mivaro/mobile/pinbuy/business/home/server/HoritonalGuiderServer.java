/*
 * Fills a horizontal scroll view with one fixed-width tab per entry of a home list item, binding
 * each tab to a ZCServe built with the current facade config. Every showInfo call throws away the
 * previous row and entries. The config only reaches ZCServes created after setFacadeConfig.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.home.view.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 中部导购运营位水平滚动
 */
public class HoritonalGuiderServer {

    private BaseActivity mActivity;
    private MyHorizontalScrollView mHorizontalScrollView;
    private FacadeConfig facadeConfig;
    /**
     * Holds the ZCServe of each item shown by the last showInfo call.
     */
    private List<ZCServe> dailyServes = new ArrayList<>();

    public HoritonalGuiderServer(BaseActivity activity, MyHorizontalScrollView scrollView) {
        this.mActivity = activity;
        mHorizontalScrollView = scrollView;
    }

    private LinearLayout addIndicatorLayout() {
        // Shows the scroll view, removes its old children and adds a fresh centred horizontal row
        // that fills it.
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

    public void setFacadeConfig(FacadeConfig facadeConfig) {
        this.facadeConfig = facadeConfig;
    }

    public void showInfo(HomeListItem homeListItem, float width) {
        LinearLayout l = addIndicatorLayout();
        dailyServes.clear();
        // A raw list: every element is cast to FuncAdsBean, so an element of another type throws
        // ClassCastException.
        List list = homeListItem.getList();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_tab_new, null);
            // The width is cast to int, dropping any fraction: 120.7 becomes 120 pixels.
            l.addView(view, new LinearLayout.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT));
            ZCServe pinFloor = new ZCServe(mActivity, view, facadeConfig);
            HomeBean.FuncAdsBean bean = (HomeBean.FuncAdsBean) list.get(i);
            // A null entry still leaves its empty inflated view in the row, but it is neither
            // bound nor kept in dailyServes.
            if (bean != null) {
                pinFloor.setData(bean, i);
                dailyServes.add(pinFloor);
            }
        }
    }
}
