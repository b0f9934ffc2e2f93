/*
 * Shows a flash-sale screen with one tab per sale session returned by a FlashSaleIndexTask.
 * initData starts the request, the result listener stores the sessions in scenses, and
 * createIndicator rebuilds the FlashSalePage array and a scrolling top menu bound to the view
 * pager. Reservation state comes back through showNoticeSuccess, through onActivityResult after a
 * login return, and through a local broadcast that makes each page's adapter re-request notice
 * status. A tab click reloads the whole index when isNeedReloadAllData is set. onDestroy
 * unregisters the receiver, destroys the pages and dismisses the popup.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleIndexModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleScenseModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task.FlashSaleIndexTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.view.FlashSaleIndexAdapter;
import com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleTopMenuIndicator;
import com.mivaro.mobile.pinbuy.business.flashsale.view.TopMenuItem;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔店,抢购中心
 */
public class FlashSaleIndexActivity extends BaseActivity {

    /**
     * Id that lsnResult switches on to recognise the index request; reloadAllData uses its own
     * listener, so it never sets this id.
     */
    private static final int TASK_INDEX = 3000;

    /** Views */
    private HorizontalScrollView hScrollTopMenu;
    private MiddleViewPager vpContent;
    /**
     * Holds one page per session, in the same order as scenses and the top menu items, so tab i
     * shows page i; createIndicator replaces the whole array on every successful load.
     */
    private FlashSalePage[] mPages;
    /**
     * Id handed to SatelliteMenuActor for the reservation menu entry.
     */
    private static final int MENU_NOTICE = 4;
    /**
     * Serves as the tab selected when the switcher is built and as the page that receives a login
     * result; it changes only through setCurMenuIndex and is not reset when the pages are rebuilt.
     */
    private int curMenuIndex = 0; // 当前选项卡

    /**
     * Created on the first showNoticeSuccess call and reused after that.
     */
    PopupWindow mPop;

    /**
     * createIndicator reads this field rather than the model passed to it, so callers assign it
     * before calling.
     */
    List<FlashSaleScenseModel> scenses;

    private SuningNetTask.OnResultListener lsnResult = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A null task cannot be matched to a request, so the callback returns without hiding
            // the loading view.
            if (task == null) {
                return;
            }
            switch (task.getId()) {
                case TASK_INDEX:
                    if (result != null && result.isSuccess()) {
                        // The cast relies on FlashSaleIndexTask delivering a FlashSaleIndexModel
                        // as its data.
                        FlashSaleIndexModel index = (FlashSaleIndexModel) result.getData();

                        /** 这里面存放的是当日开始、结束的时间点 */
                        scenses = index.scenses;
                        /** 这里是根据当日开始结束的时间点来的 */
                        createIndicator(index);
                    }
                    //查询秒杀数据时，无论请求成功与否都需要将 “抢购中心”中的弹出的 hideLoadingView 隐藏
                    hideLoadingView();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        this.setContentView(R.layout.pinbuy_flash_sale_activity, true);
        setHeaderTitle(R.string.pinbuy_flashsale_title);
        IntentFilter filter = new IntentFilter();
        filter.addAction("flash_sale_need_reaccess_notice_status");
        // Registered before the first request, so a broadcast that arrives while loading reaches
        // changeNoticeStatusAfterLogin; with mPages still null, that call does nothing. onDestroy
        // removes the registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReaccessStatusReceiver, filter);
        initView();
        initData();

    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistics_flashsale_index);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and overrides layers 1, 3 and 4; layer 2 keeps whatever
        // the base class set.
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1));
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        data.setLayer4(getString(R.string.pinbuy_flashsale_title));
        return data;
    }

    /**
     * initViews.
     */
    private void initView() {
        hScrollTopMenu = (HorizontalScrollView) this.findViewById(R.id.hscroll_top_menu);
        vpContent = (MiddleViewPager) this.findViewById(R.id.vp_content);

    }

    /** 这里面的内容根据当日开始停止时间而来的 */
    final void createIndicator(FlashSaleIndexModel index) {

        // 创建Indicator
        if (scenses != null && !scenses.isEmpty()) {
            /** 获取顶部标题标签 */
            int tabSum = scenses.size();

            // Old pages are destroyed before the array is overwritten, because after that this
            // activity no longer holds any reference to them.
            if (mPages != null) {
                for (int i = 0; i < mPages.length; i++) {
                    mPages[i].destroy();
                }
            }
            mPages = new FlashSalePage[tabSum];
            TopMenuItem[] menuItems = new TopMenuItem[tabSum];
            FlashSaleScenseModel scense;
            TopMenuItem item;
            for (int i = 0; i < tabSum; i++) {
                item = new TopMenuItem();
                /** 里面包含时间，状态 */
                scense = scenses.get(i);

                // Each page is tied to its session here; in this method only page 0 then receives
                // the index data through setData.
                mPages[i] = new FlashSalePage(this);
                /** 标题的标签 */
                mPages[i].setScense(scense);
                // The tab text is the session name, and the status line below picks the robbing
                // string for the current session and the booking string for every other session.
                item.setTime(scense.seasonName);

                if (scense.isCurrent){
                    item.setStatus(getString(R.string.pinbuy_flashsale_scense_robbing));
                } else {
                    item.setStatus(getString(R.string.pinbuy_flashsale_scense_booking));
                }

                menuItems[i] = item;
            }
            // 对第一个模板直接进行setData;setScense在里面已经被使用过
            mPages[0].setData(index);
            // 设置顶部指示器的样式
            Decorators decorators = TabsFactory.createDecorators(this);
            // SCROLL tile mode lets the tabs scroll sideways inside hScrollTopMenu, and the click
            // listener handles statistics and pending reloads.
            decorators.getBaseDecorator().setTileMode(BaseDecorator.TileMode.SCROLL)
                    .setTabClickListener(lsnTopMenuItemClick);
            FlashSaleTopMenuIndicator indicator = new FlashSaleTopMenuIndicator();
            indicator.setDecorators(decorators);

            // 让新建Indicator出现在指定的位置
            hScrollTopMenu.removeAllViews();
            // The container is cleared first, so a reload replaces the old tabs instead of adding
            // a second row; the menu items keep session order, matching mPages.
            indicator.willIndicate(hScrollTopMenu, menuItems);

            // 创建导航
            TabsFactory.createTabsSwitcher(indicator, TabsFactory.createVpLayoutSwitcher()
                    .willSwitch(vpContent, mPages), curMenuIndex);

        }

    }

    private void initData() {
        // The loading view stays up until lsnResult runs, which hides it whether the request
        // succeeded or failed.
        showLoadingView();
        FlashSaleIndexTask task = new FlashSaleIndexTask();
        task.setId(TASK_INDEX);
        task.setOnResultListener(lsnResult);
        task.execute();
    }

    /*================================= OnViewClickListeners =========================================*/

    /**
     * 顶部标签点击事件.
     */
    private BaseDecorator.TabClickListener lsnTopMenuItemClick = new BaseDecorator.TabClickListener() {

        @Override
        public void onTabClick(int tabIndex) {
            // Only the first five tabs send a click statistic, with the code offset by the tab
            // index; for example, tab 2 sends "871103008".
            if (tabIndex < 5) {
                StatisticsTools.setClickEvent(Integer.toString(871103006 + tabIndex));
            }

            // Any tab click triggers the reload while the flag is set; because the flag clears
            // only after a successful reload, a failed reload is retried on the next click.
            if (isNeedReloadAllData) {
                reloadAllData();
            }

        }
    };
    /**
     * Set from outside through setIsNeedReloadAllData when the user's status changes.
     */
    boolean isNeedReloadAllData = false;
    private BroadcastReceiver mReaccessStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SuningLog.e("---receiverTest---", "into index receiver");
            String action = intent.getAction();
            SuningLog.e("---receiverTest---", "into index action = " + action);
            // This string must match the action registered in onCreate; other actions are ignored.
            if ("flash_sale_need_reaccess_notice_status".equals(action)) {
                SuningLog.e("---receiverTest---", "index prepare request");
                changeNoticeStatusAfterLogin();
            }
        }
    };

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        // The actors are added in this order, which sets their order in the menu.
        List<SatelliteMenuActor> actors = new ArrayList<SatelliteMenuActor>();
        actors.add(menuToMessageCenter());
        actors.add(menuToPinHome());
        actors.add(menuToEbuyHome());
        actors.add(menuToMyNotice());
        actors.add(menuToFeedback());
        return actors;
    }

    /**
     * 我的预约
     *
     * @return
     */
    private final SatelliteMenuActor menuToMyNotice() {
        // Opens FlashSaleMineActivity when the reservation entry is tapped.
        return new SatelliteMenuActor(MENU_NOTICE, R.string.pinbuy_flashsale_menu_notice,
                R.drawable.pin_flashsale_notice_operate, new SatelliteMenuActor.MenuClickListener() {
            @Override
            public void onMenuClick(MenuItem menuItem) {
                Intent mIntent = new Intent(FlashSaleIndexActivity.this, FlashSaleMineActivity.class);
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReaccessStatusReceiver);
        if (mPages != null) {
            for (int i = 0; i < mPages.length; i++) {
                mPages[i].destroy();
            }
        }
        if (mPop != null) {
            mPop.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 成功设置prd 的通知成功：这个方法在adapter中被调用
     *
     * @param prd
     */
    public void showNoticeSuccess(FlashSaleProductModel prd, long offset) {
        // The layout is inflated on every call but is only used when the popup is first created;
        // later calls show the existing popup content.
        View contentView = getLayoutInflater().inflate(R.layout.pinbuy_flash_sale_notice_success, null);

        if (mPop == null) {
            // The last argument makes the popup focusable, and the background set below lets a
            // touch outside close it.
            mPop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            mPop.setTouchable(true);
            mPop.setOutsideTouchable(true);
            mPop.update();
            // 要为popWindow设置一个背景才有效,使点击popWindow外才会消失
            mPop.setBackgroundDrawable(new BitmapDrawable());
        }

        //调整弹窗位置
        View v = findViewById(R.id.iv_action_icon);
        // Anchored under the action icon in the header.
        mPop.showAsDropDown(v);

        // 成功后，给ids添加prd
        FlashSaleUtil.addNotice(this, prd.actId, prd.itemName, offset);

        // Closes the popup after 5000 ms unless it has already been closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPop != null) {
                    mPop.dismiss();
                }
            }
        }, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns are handled; for request code 4001, the returned extras carry
        // the product's actId and its notice state, which defaults to false.
        if (resultCode == RESULT_OK) {// 登录跳转回来
            switch (requestCode) {
                case 4001:
                    // The bounds check is needed because curMenuIndex can point past a smaller
                    // array after the pages are rebuilt.
                    if (mPages != null && curMenuIndex < mPages.length) {
                        FlashSaleIndexAdapter adapter = mPages[curMenuIndex].getAdapter();
                        String actId = data.getStringExtra("actId");
                        boolean isNoticed = data.getBooleanExtra("isNoticed", false);
                        if (adapter != null) {
                            adapter.reaccessNotice(actId, isNoticed);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    public void setCurMenuIndex(int index) {
        this.curMenuIndex = index;
    }

    /**
     * 主动请求所有商品的预约状态
     */
    public void changeNoticeStatusAfterLogin() {
        // Before the first successful load mPages is null, so nothing is requested; null pages and
        // null adapters are skipped one by one.
        if (mPages != null) {
            FlashSaleIndexAdapter adapter;
            for (int i = 0; i < mPages.length; i++) {
                if (mPages[i] != null) {
                    adapter = mPages[i].getAdapter();
                    if (adapter != null) {
                        adapter.requestAllProdNoticeStatus();
                    }
                }
            }
        }
    }

    /**
     * 用户状态有改变，如登录状态
     *
     * @param isNeedReloadAllData
     */
    public void setIsNeedReloadAllData(boolean isNeedReloadAllData) {
        this.isNeedReloadAllData = isNeedReloadAllData;
    }

    public boolean isNeedReloadAllData() {
        return isNeedReloadAllData;
    }

    /**
     * Repeats the index request with an inline listener. On success it rebuilds every page with
     * curMenuIndex as the selected tab and clears the reload flag; the loading view is hidden
     * either way.
     */
    public void reloadAllData() {

        showLoadingView();
        FlashSaleIndexTask task = new FlashSaleIndexTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {

                    FlashSaleIndexModel index = (FlashSaleIndexModel) result.getData();
                    scenses = index.scenses;
                    createIndicator(index);
                    isNeedReloadAllData = false;
                }
                hideLoadingView();
            }
        });
        task.execute();

    }
}
