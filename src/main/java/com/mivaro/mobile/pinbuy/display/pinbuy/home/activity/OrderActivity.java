/*
 * Shows the signed-in user's order list in a list that supports pull-to-refresh and load-more,
 * plus an optional floating icon controlled by a remote config. On creation it requires login and
 * finishes if login does not succeed. After login it positions the icon, fetches the config and
 * requests page zero through OrderPresenter, which reports back through showData. showData uses
 * the isRefresh and isLoadMore flags, set by onRefresh and onLoadMore, to decide whether a page
 * replaces or extends the adapter. It also starts one group-detail request per page, whose map
 * goes to the adapter. The loaded config decides whether the refresh button and a trailing list
 * item open a web page instead of reloading.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.OrderAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IOrderListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderListMoreOrds;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderNewBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.QueryBoosterConfig;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.OrderPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IOrderView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.QueryBoosterConfigTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.OrderHelpBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryBoosterGroupDetailTask;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinFlowViewHelper;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity
        implements View.OnClickListener, IOrderView, XListView.IXListViewListener {
    private XListView mRecyclerView;
    private RelativeLayout layoutOrderEmpty;
    private TextView txtGoAround;
    /**
     * Index of the next page to request; requestData sends the current value and then increments
     * it, and a load-more that returns null decrements it again.
     */
    private int mPage = 0;
    /**
     * Set by onRefresh just before requesting and cleared by showData when the response arrives;
     * it makes the response replace the list instead of appending.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    OrderAdapter mAdapter;

    /**
     * 助力团图标
     */
    ImageView imgToZhulituanOrders;
    TextView txtRefresh;
    /**
     * Replaced as a whole by each successful group-detail response and then handed to the adapter.
     */
    Map<String, OrderHelpBean> helpMemberMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_order,true);

        setSatelliteMenuVisible(false);
        setHeaderTitle(getString(R.string.my));
        mFlowView = new PinFlowViewHelper();
        mRecyclerView = (XListView) findViewById(R.id.id_recyclerview);
        mRecyclerView.setFromPage(this, "order");
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPullLoadEnable(true);
        mRecyclerView.setXListViewListener(this);
        imgToZhulituanOrders = (ImageView) findViewById(R.id.img_to_zhulituan_orders);
        layoutOrderEmpty = (RelativeLayout) findViewById(R.id.pin_layout_order_empty);
        txtGoAround = (TextView) findViewById(R.id.tv_go_around);
        txtRefresh = (TextView) findViewById(R.id.tv_refresh);
        txtGoAround.setOnClickListener(this);
        txtRefresh.setOnClickListener(this);

        // Both branches run the same three steps in the same order; any login result other than
        // SUCCESS closes the activity.
        if (isLogin()) {
            relocateFlowIconPos();
            getHelpData();
            requestData();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.SUCCESS) {
                        relocateFlowIconPos();
                        getHelpData();
                        requestData();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_around:
                finish();
                break;
            case R.id.tv_refresh:
                // This is the same config test used in getHelpData to label the button "look
                // more", so the label and the action agree; while config is still null the button
                // just reloads page zero.
                if (config != null && "1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
                    ShowSysMgr.toWebWithJudegePageRouter(this, config.getTargetUrl());
                } else {
                    doRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests details for the given group ids; on success it replaces helpMemberMap and redraws
     * the adapter if one exists, otherwise the map is only kept in the field. A null or failed
     * result leaves the previous map untouched.
     */
    private void getHelpGroupInfo(List<String> groupIds) {
        QueryBoosterGroupDetailTask task = new QueryBoosterGroupDetailTask(groupIds);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    helpMemberMap = (Map<String, OrderHelpBean>) result.getData();
                    if (mAdapter != null) {
                        mAdapter.setHelpMemberMap(helpMemberMap);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Null until the config request in getHelpData succeeds, so every reader checks for null
     * first.
     */
    QueryBoosterConfig config;

    /**
     * Loads the remote config. When BOOSTERFLOATAPP is "1" the icon is made floating through
     * mFlowView and opens BOOSTER_URL on click; otherwise it is hidden. The refresh button's label
     * is then chosen from the load switch and target URL.
     */
    final void getHelpData() {
        QueryBoosterConfigTask task = new QueryBoosterConfigTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    config = (QueryBoosterConfig) result.getData();
                    // A successful response with no data returns before any view is touched, so
                    // the icon and button text keep their current state.
                    if (config == null) {
                        return;
                    }
                    if ("1".equals(config.getBOOSTERFLOATAPP())) {
                        // The response can arrive after the activity started closing; the icon is
                        // not wired up in that case.
                        if (isFinishing()) return;
                        mFlowView.setFollowing(imgToZhulituanOrders, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShowSysMgr.toWebWithJudegePageRouter(OrderActivity.this, config.getBOOSTER_URL());
                            }
                        }, 100);
                        imgToZhulituanOrders.setVisibility(View.VISIBLE);
                    } else {
                        imgToZhulituanOrders.setVisibility(View.GONE);
                    }
                    if ("1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
                        txtRefresh.setText(getString(R.string.pin_order_list_look_more));
                    } else {
                        txtRefresh.setText(getString(R.string.refresh));
                    }
                }
            }
        });
        task.execute();
    }

    PinFlowViewHelper mFlowView;

    /**
     * Pins the floating icon to the right edge: the left margin is the screen width minus the
     * icon's width. The top margin is three quarters of the height left after the status bar, the
     * icon's height and 80 pixels.
     */
    final void relocateFlowIconPos() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imgToZhulituanOrders.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int parentWidth = dm.widthPixels;
        int parentHeight = dm.heightPixels;
        int left = parentWidth - params.width;

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int scrollViewTop = statusBarHeight;

        // Example: screen height 1920, status bar 60, icon height 150 gives (1920 - 60 - 150 - 80)
        // * 3 / 4 = 1630 * 3 / 4 = 1222 after integer division.
        int top = (parentHeight - scrollViewTop - params.height - 80) * 3 / 4;
        params.leftMargin = left;
        params.topMargin = top;
        imgToZhulituanOrders.setLayoutParams(params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing happens. Any result carrying refresh=1 reloads the list, and
        // request 1001 with RESULT_OK also passes the returned orderId to the adapter.
        if (data != null) {
            int result = data.getIntExtra("refresh", 0);
            if (result == 1) {
                doRefresh();
            }
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                String orderId = data.getStringExtra("orderId");
                if (mAdapter != null) {
                    mAdapter.searchOrderId(orderId);
                }
            }
        }
    }

    /**
     * Delegates to the adapter, which is created by the first page in showData that has a positive
     * count.
     */
    public void refreshList(String orderId) {
        mAdapter.refreshOrderId(orderId);
    }

    @Override
    public void showData(OrderNewBean result, SuningNetResult netResult) {
        hideLoadingView();
        // A null result depends on which request caused it. After a refresh the list is cleared
        // and the empty view shown. After a load-more mPage is stepped back so the same page is
        // asked for again, and the list stays. After the first load the empty view is shown.
        if (result == null) {
            if (isRefresh) {
                isRefresh = false;
                if(mAdapter != null){
                    mAdapter.clear();
                }
                mRecyclerView.stopRefresh();
                showOrderEmptyView();
            } else if (isLoadMore) {
                isLoadMore = false;
                mRecyclerView.stopLoadMore();
                mPage--;
                showOrderList();
            } else {
                if(mAdapter != null){
                    mAdapter.clear();
                }
                showOrderEmptyView();
            }
            return;
        }

        // count is treated as the page size: fewer than 10 means this was the last page.
        int count = result.getRealCount();//拼团订单数据
        List<IOrderListItem> items = new ArrayList<>();
        items.addAll(result.getOrderBeanList());

        if(count > 0){
            List<String> groupIds = new ArrayList<>();
            // Each entry is cast to OrderBean to collect its group id, so one group-detail request
            // covers the whole page.
            for(int i = 0; i < result.getOrderBeanList().size();i++){
                groupIds.add(((OrderBean) result.getOrderBeanList().get(i)).getGroupId());
            }
            getHelpGroupInfo(groupIds);
            // On the last page the "look more" entry is appended, but only if the config allows
            // it.
            if(count < 10){
                addLookMoreItem(items);
            }
            showOrderList();
            // The first page with a positive count creates the adapter. Later pages replace its
            // contents after a refresh or append to it after a load-more.
            if (mAdapter == null) {
                mAdapter = new OrderAdapter(this, items);
                mRecyclerView.setAdapter(mAdapter);
                isRefresh = false;
                mRecyclerView.stopRefresh();
            } else if (isRefresh) {
                isRefresh = false;
                mAdapter.clear();

                mRecyclerView.stopRefresh();
                mAdapter.addData(items, false);
            } else if (isLoadMore) {
                isLoadMore = false;
                mAdapter.addData(items, true);
                mRecyclerView.stopLoadMore();
            }
            // Example: a page of 10 keeps load-more enabled; a page of 7 disables it.
            mRecyclerView.setPullLoadEnable(count < 10 ? false : true);
            if(count < 10){
                hideOrderListFooter();
            }
        } else {
            // A count of zero while an adapter exists and no refresh is pending means a load-more
            // came back empty. Only the "look more" entry, if allowed, is appended, and loading is
            // disabled. A zero count on the first load or on a refresh shows the empty view
            // instead.
            if (mAdapter != null && !isRefresh) {
                isLoadMore = false;
                addLookMoreItem(items);
                mAdapter.addData(items, true);
                showOrderList();
                mRecyclerView.setPullLoadEnable(count < 10 ? false : true);
                hideOrderListFooter();
            } else {
                isRefresh = false;
                mRecyclerView.stopRefresh();
                if(mAdapter != null){
                    mAdapter.clear();
                }
                showOrderEmptyView();
            }

        }
    }

    public void showOrderEmptyView(){
        mRecyclerView.setVisibility(View.GONE);
        layoutOrderEmpty.setVisibility(View.VISIBLE);
    }

    private void showOrderList(){
        layoutOrderEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same config test as onClick; if config has not loaded yet, no entry is added.
     */
    private void addLookMoreItem(List<IOrderListItem> items){
        if (config != null && "1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
            OrderListMoreOrds more = new OrderListMoreOrds();
            more.targetUrl = config.getTargetUrl();
            items.add(more);
        }
    }

    /**
     * The footer is hidden only when the "look more" entry takes its place.
     */
    private void hideOrderListFooter(){
        if (config != null && "1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
            mRecyclerView.hideFooter();
        }
    }

    @Override
    public com.mivaro.service.ebuy.service.statistics.StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(this.getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(this.getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(this.getString(R.string.pin_statistic_order_list));
        return statisticsData;
    }

    @Override
    public String getStatisticsTitle() {
        String title = getString(R.string.statistics_order);
        // Gray packages report a separate statistics title.
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            title = getString(R.string.statistics_order_hui);
        }
        return title;

    }

    @Override
    protected void onMessageUpdate(MessageEvent messageEvent) {
        // The bubble view may not be in this layout, hence the null check.
        View bubble = findViewById(R.id.tv_action_mark);
        if (null != bubble) {
            bubble.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A new presenter is built for every request. Because of the post-increment, onRefresh sends
     * page 0 and leaves mPage at 1, so the next load-more sends page 1.
     */
    final void requestData() {
        OrderPresenter orderPresenter = new OrderPresenter(this, this);
        orderPresenter.requestOrderList(mPage++);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        // Load-more stays off during a refresh so the two requests cannot interleave; showData
        // enables it again only when a full page of 10 arrives.
        mRecyclerView.setPullLoadEnable(false);
        isRefresh = true;
        requestData();
    }

    /**
     * Adds the loading view, which showData hides when the response arrives.
     */
    public void doRefresh() {
        showLoadingView();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // mPage already points past the last page requested, so this asks for the next page.
        isLoadMore = true;
        requestData();
    }
}
