/*
 * Base for one floor of the store home page. init copies the activity, root view, home result,
 * routing, the isShow flag, a floating icon view and the shop announcement into public fields,
 * then runs bindViews and loadData in that order. The remaining abstract hooks (refresh, activity
 * results, release, destroy and message events) are left for the host to forward; nothing here
 * calls them.
 */
package com.mivaro.mobile.cshop.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.cshop.cshop.model.home.HomeResult;
import com.mivaro.mobile.cshop.cshop.model.home.HomeRouting;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;

/**
 * 楼层基类
 * 
 */
public abstract class HomeFloorBase {

    public CShopBaseActivity activity;
    public View view;
    public HomeResult homeResult;
    public HomeRouting routing;
    /**
     * Receives the isShow argument of init.
     */
    public boolean flag;
    public ImageView iconView;
    public String shopAnnouncement;

    public void init(CShopBaseActivity activity, View view, HomeResult homeResult, HomeRouting routing, boolean isShow,
            ImageView floatIconView, String shopAnnouncement) {
        this.activity = activity;
        this.view = view;
        this.homeResult = homeResult;
        this.routing = routing;
        this.flag = isShow;
        this.iconView = floatIconView;
        this.shopAnnouncement = shopAnnouncement;
        // All fields are set first, then bindViews, then loadData, so loadData can rely on bound
        // views and on the result and routing passed in.
        bindViews();
        loadData();
    }

    public abstract void bindViews();

    public abstract void loadData();

    public abstract void refresh();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void release();
    public abstract void onDestroy();

    public abstract void onMessageEvent(MessageEvent event);

}
