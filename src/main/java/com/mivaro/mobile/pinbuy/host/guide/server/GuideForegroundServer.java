/*
 * Sets up the guide screen's foreground: the skip and start buttons, the pages and an icon
 * indicator strip tied to the pager. The constructor finds the buttons and gives them images
 * first, because create hands the start button to the last page, which shows and hides it. create
 * builds indicator data and pages from GuideConfig and wires them into a tab switcher. It keeps
 * the pages so destroy can free their bitmaps. Both buttons run the same route and then close the
 * activity.
 */
package com.mivaro.mobile.pinbuy.host.guide.server;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.host.ModuleEbuy;
import com.mivaro.mobile.pinbuy.host.guide.config.GuideConfig;
import com.mivaro.mobile.pinbuy.host.guide.ui.GuidePage;
import com.mivaro.mobile.pinbuy.host.guide.ui.LastGuidePage;
import com.mivaro.mobile.pinbuy.host.guide.util.BitmapRecycler;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.IconIndicator;

/**
 * 引导页前台服务类
 */
public class GuideForegroundServer implements View.OnClickListener {

    private Activity mActivity;
    private ImageView mBtnPass;
    private ImageView mBtnStart;
    private GuidePage[] mGuidePages;

    public GuideForegroundServer(Activity context) {
        this.mActivity = context;
        findViews();
        initViews();
    }

    private void findViews() {
        mBtnPass = (ImageView) mActivity.findViewById(R.id.btn_pass);
        mBtnStart = (ImageView) mActivity.findViewById(R.id.btn_start);
    }

    private void initViews() {
        BitmapRecycler.setImageBitmap(mBtnPass, R.drawable.guide_pass);
        BitmapRecycler.setImageBitmap(mBtnStart, R.drawable.guide_start);

        mBtnPass.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
    }

    public void create() {
        HorizontalScrollView tabsContainer = (HorizontalScrollView) mActivity.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) mActivity.findViewById(R.id.v_content);

        // Builds one indicator entry per page, pairing the selected and unselected icons that
        // share the same index.
        Data[] data = new Data[GuideConfig.PAGE_NUM];//导航条数据集合
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] = new Data(GuideConfig.S_INDICATOR_RES_IDS[i], GuideConfig.U_INDICATOR_RES_IDS[i]);
        }

        mGuidePages = new GuidePage[GuideConfig.PAGE_NUM];
        for (int i = 0, len = mGuidePages.length; i < len; i++) {
            // Only the final index gets a LastGuidePage, so only that page controls the start
            // button. With PAGE_NUM 4, that is index 3.
            mGuidePages[i] = (i == len - 1 ? new LastGuidePage(mActivity, GuideConfig.PAGE_IMAGE_RES_IDS[i], mBtnStart) : new GuidePage(mActivity, GuideConfig.PAGE_IMAGE_RES_IDS[i]));
        }

        Decorators decorators = TabsFactory.createDecorators(mActivity);//装饰集
        // Tiles scroll, the strip background is fully transparent, and tabs are set not to take
        // clicks.
        decorators.getBaseDecorator().setTileMode(BaseDecorator.TileMode.SCROLL).setTabClickable(false).setTabsBgColor("#00000000");
        decorators.getIconDecorator().setIconXMarginDp(4);

        // Joins the icon indicator over tabsContainer with the pager switcher over the pages; the
        // last argument passed is 0.
        TabsFactory.createTabsSwitcher(TabsFactory.createIconIndicator(Data.class).setDecorators(decorators).willIndicate(tabsContainer, data),
                TabsFactory.createVpLayoutSwitcher().willSwitch(viewPager, mGuidePages), 0);
    }

    public void destroy() {
        BitmapRecycler.recycleBitmap(mBtnPass);
        BitmapRecycler.recycleBitmap(mBtnStart);
        // mGuidePages stays null until create runs, so calling destroy before create frees only
        // the two button bitmaps.
        if (mGuidePages != null) {
            for (GuidePage view : mGuidePages) {
                view.recycleBitmaps();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Skip and start both take this path: they route to one fixed page id, then finish the
        // guide activity.
        int guideId = 100001;
        ModuleEbuy.pageRouter(mActivity, 0, guideId, null);
        mActivity.finish();
    }

    /**
     * Indicator entry that gives the tab switcher one selected and one unselected icon resource
     * id.
     */
    public static class Data implements IconIndicator.Icon {
        private int selectedIconResId;//选中图资源Id
        private int unSelectedIconResId;//未被选中图资源Id

        public Data(int selectedIconResId, int unSelectedIconResId) {
            this.selectedIconResId = selectedIconResId;
            this.unSelectedIconResId = unSelectedIconResId;
        }

        @Override
        public int getSelectedIconResId() {
            return selectedIconResId;
        }

        @Override
        public int getUnSelectedIconResId() {
            return unSelectedIconResId;
        }
    }
}
