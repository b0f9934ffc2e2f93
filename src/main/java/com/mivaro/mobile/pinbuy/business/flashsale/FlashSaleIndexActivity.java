/*
 * Loads the flash-sale index data with a network task, then builds one page per time session, a
 * scrollable top tab row and a view pager that switches between those pages. onCreate must call
 * initView before initData, because the task's result callback calls createIndicator, which fills
 * the header scroll view and the pager. The fields scenses, mPages, curMenuIndex,
 * isNeedReloadAllData and mPop are shared between the callbacks. A local broadcast asks every page
 * to refresh its notice status. A tab click fires a full reload when the reload flag is set. An
 * activity result with request code 4001 updates one item on the current page.
 */
package com.mivaro.mobile.pinbuy.business.flashsale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleIndexModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleProductModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleScenseModel;
import com.mivaro.mobile.pinbuy.business.flashsale.task.FlashSaleIndexTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleIndexAdapter;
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
 * 限时抢购活动首页
 *
 */
public class FlashSaleIndexActivity extends BaseActivity {

    /**
     * 我的预约菜单项ID
     */
    private static final int MENU_NOTICE = 4;
    /**
     * 标记各个任务
     */
    private static final int TASK_INDEX = 3000;

    /**
     * 控件
     */
    private HorizontalScrollView hScrollTopMenu; // 顶部横划菜单
    /**
     * Both views are set in initView. createIndicator uses them without null checks, which works
     * only because initView runs before initData starts the task.
     */
    private MiddleViewPager vpContent; // 下方的ViewPager

    /**
     * 各个时段的数据
     */
    private FlashSalePage[] mPages;

    /**
     * Holds the sessions from the latest successful index response. createIndicator reads this
     * field rather than its argument's list, so each caller assigns it first.
     */
    List<FlashSaleScenseModel> scenses;

    /**
     * 当前所在顶部菜单的索引，从0开始
     */
    private int curMenuIndex = 0;

    /**
     * 预约成功提示弹窗
     */
    PopupWindow mPop;

    /**
     * 任务返回处理
     */
    private SuningNetTask.OnResultListener lsnResult = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A null task is ignored, and only results tagged TASK_INDEX are handled. Any other id
            // falls to default and leaves the loading view showing.
            if (null == task) {
                return;
            }

            switch (task.getId()) {
                case TASK_INDEX:
                    if (null != result && result.isSuccess()) {
                        // The cast assumes the index task returns FlashSaleIndexModel. If its
                        // session list is null or empty, createIndicator returns early and the old
                        // pages stay.
                        FlashSaleIndexModel data = (FlashSaleIndexModel) result.getData();
                        scenses = data.scenses;
                        createIndicator(data);
                    }
                    // Runs on failure too, so a failed load still clears the loading view but
                    // keeps whatever was shown before.
                    hideLoadingView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinbuy_flash_sale_activity, true);
        setHeaderTitle(R.string.pinbuy_flashsale_title);

        // This registration is paired with the unregister in onDestroy. A broadcast that arrives
        // before any pages exist does nothing, because changeNoticeStatusAfterLogin checks for a
        // null mPages.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("flash_sale_need_reaccess_notice_status");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReaccessStatusReceiver, intentFilter);

        initView();
        initData();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistics_flashsale_index);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1));
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        data.setLayer4(getString(R.string.pinbuy_flashsale_title));

        return data;
    }

    private void initView() {
        hScrollTopMenu = (HorizontalScrollView) findViewById(R.id.hscroll_top_menu);
        vpContent = (MiddleViewPager) findViewById(R.id.vp_content);
    }

    /**
     * 生成切换菜单
     */
    final void createIndicator(FlashSaleIndexModel indexModel) {
        // If the list is null or empty, the previous pages and tabs are kept unchanged.
        if (null == scenses || scenses.isEmpty()) {
            return;
        }

        int size = scenses.size();
        // The old pages are destroyed before the array is replaced, so a reload does not leave
        // them alive.
        if (mPages != null) {
            for (int i = 0; i < mPages.length; i++) {
                mPages[i].destroy();
            }
        }
        mPages = new FlashSalePage[size];
        TopMenuItem[] items = new TopMenuItem[size];

        // 根据时间场次计算每个TOP按钮项的文字
        for (int i = 0; i < size; i++) {
            TopMenuItem item = new TopMenuItem();
            FlashSaleScenseModel scenseModel = scenses.get(i);
            // Page i and tab i come from the same session, so the tab at position i switches to
            // page i in the pager.
            mPages[i] = new FlashSalePage(this);
            mPages[i].setScense(scenseModel);
            item.setTime(scenseModel.seasonName);
            // The current session's tab shows the robbing label, and every other session shows the
            // booking label.
            if (scenseModel.isCurrent) {
                item.setStatus(getString(R.string.pinbuy_flashsale_scense_robbing));
            } else {
                item.setStatus(getString(R.string.pinbuy_flashsale_scense_booking));
            }

            items[i] = item;
        }

        // 第一个时段直接填充首页数据
        mPages[0].setData(indexModel);

        Decorators decorators = TabsFactory.createDecorators(this);
        BaseDecorator baseDecorator = decorators.getBaseDecorator();
        // Scroll tile mode lets the tab row scroll sideways inside hScrollTopMenu. Every tab click
        // goes through lsnTopMenuItemClick.
        baseDecorator.setTileMode(BaseDecorator.TileMode.SCROLL)
                .setTabClickListener(lsnTopMenuItemClick);

        FlashSaleTopMenuIndicator indicator = new FlashSaleTopMenuIndicator<>();
        indicator.setDecorators(decorators);

        // The old tabs are cleared so a rebuild does not append a second set of tabs to the first.
        hScrollTopMenu.removeAllViews();
        indicator.willIndicate(hScrollTopMenu, items);

        // The pager starts on curMenuIndex, so a rebuild keeps the last recorded tab index.
        TabsFactory.createTabsSwitcher(indicator,
                TabsFactory.createVpLayoutSwitcher().willSwitch(vpContent, mPages), curMenuIndex);
    }

    private void initData() {
        showLoadingView();
        FlashSaleIndexTask task = new FlashSaleIndexTask();
        // The id must be TASK_INDEX, or lsnResult's switch skips the result and never hides the
        // loading view.
        task.setId(TASK_INDEX);
        task.setOnResultListener(lsnResult);
        task.execute();
    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        List<SatelliteMenuActor> menuActorList = new ArrayList<SatelliteMenuActor>();
        // 消息
        menuActorList.add(menuToMessageCenter());
        // 拼购首页
        menuActorList.add(menuToPinHome());
        // 苏宁首页
        menuActorList.add(menuToEbuyHome());
        // 我的预约
        menuActorList.add(menuToMyNotice());
        // 反馈
        menuActorList.add(menuToFeedback());
        return menuActorList;
    }

    /**
     * 跳转到我的预约
     */
    private final SatelliteMenuActor menuToMyNotice() {
        // The notice entry uses id MENU_NOTICE. It opens FlashSaleMineActivity with startActivity,
        // so no result comes back to onActivityResult.
        return new SatelliteMenuActor(MENU_NOTICE,
                R.string.pinbuy_flashsale_menu_notice,
                R.drawable.pin_flashsale_notice_operate, new SatelliteMenuActor.MenuClickListener() {
            @Override
            public void onMenuClick(MenuItem menuItem) {
                Intent intent = new Intent(FlashSaleIndexActivity.this, FlashSaleMineActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 顶部菜单项点击事件
     */
    private BaseDecorator.TabClickListener lsnTopMenuItemClick = new BaseDecorator.TabClickListener() {
        @Override
        public void onTabClick(int position) {
            // Only the first five positions are logged, and the event id is 871103006 plus the
            // position. For example, position 2 sends "871103008", and position 5 or higher sends
            // nothing.
            if (position < 5) {
                StatisticsTools.setClickEvent(Integer.toString(871103006 + position));
            }
            // When the flag is set, a tab click refetches everything. Only a successful
            // reloadAllData clears the flag.
            if (isNeedReloadAllData) {
                reloadAllData();    // 需要时重新拉取全部数据
            }
        }
    };

    /**
     * 是否需要重新拉取全部数据
     */
    boolean isNeedReloadAllData = false;

    /**
     * 接收需要重新获取预约状态的广播
     */
    private BroadcastReceiver mReaccessStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SuningLog.e("---receiverTest---", "into index receiver");
            String action = intent.getAction();
            SuningLog.e("---receiverTest---", "into index action = " + action);
            // The action string is checked again against the one registered in onCreate before the
            // notice status is refreshed.
            if ("flash_sale_need_reaccess_notice_status".equals(action)) {
                SuningLog.e("---receiverTest---", "index prepare request");
                changeNoticeStatusAfterLogin();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The receiver, the pages and the popup are all released before super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReaccessStatusReceiver);
        // 销毁各个时段页面
        if (mPages != null) {
            for (int i = 0; i < mPages.length; i++) {
                mPages[i].destroy();
            }
        }

        if (null != mPop) {
            mPop.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 显示预约成功
     */
    public void showNoticeSuccess(FlashSaleProductModel model, long remindTimeCount) {
        // A new view is inflated on every call, but the popup is built only once, from the first
        // view, and later calls reuse it. The -2 sizes mean wrap content, and the third argument
        // makes the popup focusable.
        View popView = getLayoutInflater().inflate(R.layout.pinbuy_flash_sale_notice_success, null);

        if (null == mPop) {
            mPop = new PopupWindow(popView, -2, -2, true);
            mPop.setTouchable(true);
            mPop.setOutsideTouchable(true);
            mPop.update();
            // A background drawable is set so that outside touches can dismiss the popup on older
            // platform versions.
            mPop.setBackgroundDrawable(new BitmapDrawable());
        }

        View iv = findViewById(R.id.iv_action_icon);
        // The popup is anchored below the header's action icon.
        mPop.showAsDropDown(iv);

        // 添加本地提醒记录
        FlashSaleUtil.addNotice(this, model.actId, model.itemName, remindTimeCount);

        // 5秒后消失
        Handler handler = new Handler();
        // Each call posts its own 5000 ms timer. Each timer checks mPop when it runs and dismisses
        // whatever popup is showing at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPop) {
                    mPop.dismiss();
                }
            }
        }, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 4001 is handled. The isNoticed extra defaults to false
        // when it is absent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4001:
                    // The bounds check keeps a stale curMenuIndex from indexing past a smaller
                    // page array after a rebuild.
                    if (mPages != null && curMenuIndex < mPages.length) {
                        FlashSaleIndexAdapter adapter = mPages[curMenuIndex].getAdapter();
                        String actId = data.getStringExtra("actId");
                        boolean isNoticed = data.getBooleanExtra("isNoticed", false);
                        if (null != adapter) {
                            adapter.reaccessNotice(actId, isNoticed);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Records the selected tab. onActivityResult uses this value, and createIndicator uses it as
     * the starting tab.
     */
    public void setCurMenuIndex(int curMenuIndex) {
        this.curMenuIndex = curMenuIndex;
    }

    /**
     * 登陆之后刷新首页界面的预约状态
     */
    public void changeNoticeStatusAfterLogin() {
        // Asks each existing page's adapter to refetch every product's notice status, and skips
        // null pages and adapters.
        if (mPages != null) {
            for (int i = 0; i < mPages.length; i++) {
                if (mPages[i] != null) {
                    FlashSaleIndexAdapter afdapter = mPages[i].getAdapter();
                    if (afdapter != null) {
                        afdapter.requestAllProdNoticeStatus();
                    }
                }
            }
        }
    }

    /**
     * Sets the flag that the top-tab click listener reads.
     */
    public void setIsNeedReloadAllData(boolean isNeedReloadAll) {
        isNeedReloadAllData = isNeedReloadAll;
    }

    public boolean isNeedReloadAllData() {
        return isNeedReloadAllData;
    }

    public void reloadAllData() {
        showLoadingView();
        FlashSaleIndexTask task = new FlashSaleIndexTask();
        // This listener has no task id check. On failure the flag stays set, so the next tab click
        // tries the reload again.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (null != result && result.isSuccess()) {
                    FlashSaleIndexModel data = (FlashSaleIndexModel) result.getData();
                    scenses = data.scenses;
                    createIndicator(data);
                    isNeedReloadAllData = false;
                }
                hideLoadingView();
            }
        });
        task.execute();
    }
}
