/*
 * Shows the signed-in user's order list one page at a time, with a floating shortcut icon and an
 * optional "look more" entry that depend on a remote config. Once a login exists, either already
 * or after a successful login, onCreate places the icon, fetches the config and requests page 0
 * through OrderPresenter. Responses come back through showData, which reads the isRefresh and
 * isLoadMore flags set by onRefresh and onLoadMore to decide whether to replace the list, append
 * to it or roll the page back. Each non-empty page also starts a group-detail request, and its map
 * is pushed into the adapter when it arrives. The config arrives asynchronously, so every use of
 * it treats a null config as if the look-more switch were off.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import android.app.Activity;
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
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.adapter.OrderAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IOrderListItem;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderListMoreOrds;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderNewBean;
import com.mivaro.mobile.pinbuy.business.home.bean.QueryBoosterConfig;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.OrderPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IOrderView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.QueryBoosterConfigTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.OrderHelpBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryBoosterGroupDetailTask;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinFlowViewHelper;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener, IOrderView, XListView.IXListViewListener {

    private XListView mRecyclerView;
    private OrderAdapter mAdapter;
    /**
     * Index of the next page to request. requestData post-increments it, onRefresh resets it to 0,
     * and a failed load-more decrements it.
     */
    private int mPage = 0;
    /**
     * Set before a pull-to-refresh request so showData replaces the list instead of appending, and
     * cleared once that response is handled.
     */
    private boolean isRefresh = false;
    /**
     * Set before a load-more request so showData appends the page or, on a null result, undoes the
     * page advance.
     */
    private boolean isLoadMore = false;
    private PinFlowViewHelper mFlowView;
    private ImageView imgToZhulituanOrders;
    private TextView txtGoAround;
    private TextView txtRefresh;
    private RelativeLayout layoutOrderEmpty;
    /**
     * Null until the getHelpData response succeeds, so each reader checks it for null first.
     */
    private QueryBoosterConfig config;
    /**
     * Replaced whole, not merged, by each successful group-detail response.
     */
    private Map<String, OrderHelpBean> helpMemberMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order, true);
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
        // Both paths run the same three steps in the same order. A login result other than 1
        // closes the screen instead.
        if (isLogin()) {
            relocateFlowIconPos();
            getHelpData();
            requestData();
        } else
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == 1) {
                        relocateFlowIconPos();
                        getHelpData();
                        requestData();
                    } else {
                        finish();
                    }
                }
            });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In the standalone app this routes to page 1164 before closing. In any other host it only
        // closes.
        if (id == R.id.tv_go_around) {
            if (SystemUtils.isPinBuyAPP(this)) {
                BaseModule.pageRouter(OrderActivity.this, 0, 1164, new Bundle());
                finish();
            } else {
                finish();
            }

        } else if (id == R.id.tv_refresh) {
            // The refresh button doubles as a link to the config's target URL when the switch is
            // "1" and a URL is set. This is the same condition getHelpData uses to relabel the
            // button.
            if (config != null && "1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
                ShowSysMgr.toWebWithJudegePageRouter(OrderActivity.this, config.getTargetUrl());
            } else {
                doRefresh();
            }
        }
    }

    /**
     * 助力拼订单页面请求接口，获取助力团订单信息
     */
    private void getHelpGroupInfo(List<String> groupIdList) {
        QueryBoosterGroupDetailTask task = new QueryBoosterGroupDetailTask(groupIdList);
        task.setPageName(getClass().getName());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult data) {
                if (null != data && data.isSuccess()) {
                    // Unchecked cast of the response data. If the adapter does not exist yet, the
                    // map is only stored in the field.
                    helpMemberMap = (Map<String, OrderHelpBean>) data.getData();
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
     * 请求数据
     */
    private void getHelpData() {
        QueryBoosterConfigTask task = new QueryBoosterConfigTask();
        task.setPageName(getClass().getName());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult data) {
                if (data != null && data.isSuccess()) {
                    config = (QueryBoosterConfig) data.getData();
                    if (config != null) {
                        // The floating icon is shown only when the flag is "1". The isFinishing
                        // check keeps a late response from touching the views of a closing
                        // activity.
                        if ("1".equals(config.getBOOSTERFLOATAPP())) {
                            if (isFinishing()) {
                                return;
                            }
                            mFlowView.setFollowing(imgToZhulituanOrders, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads config when the icon is clicked, so it opens the URL
                                    // from the latest config response.
                                    ShowSysMgr.toWebWithJudegePageRouter(OrderActivity.this, config.getBOOSTER_URL());
                                }
                            }, 100);
                            imgToZhulituanOrders.setVisibility(View.VISIBLE);
                        } else {
                            imgToZhulituanOrders.setVisibility(View.GONE);
                        }
                        // Uses the same switch-plus-URL test as onClick, addLookMoreItem and
                        // hideOrderListFooter, so the label matches what the button will do.
                        if ("1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
                            txtRefresh.setText(getString(R.string.pin_order_list_look_more));
                        } else {
                            txtRefresh.setText(getString(R.string.refresh));
                        }
                    }
                }
            }
        });
        task.execute();
    }

    private void relocateFlowIconPos() {
        // The icon's layout params must be MarginLayoutParams or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imgToZhulituanOrders
                .getLayoutParams();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int left = width - params.width;
        int top = height - params.height;

        Rect rect = new Rect();
        //获取整个应用的视图区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // 状态栏高度
        final int STATUS_HEIGHT = 80;
        final int TITLE_HEIGHT = 0;//这里默认得标题栏高度得出

        // Puts the icon at the right edge, three quarters of the way down the usable height. For
        // example, on a 1080x1920 screen with a 150x150 icon and rect.top 60, left is 930, top is
        // 1920-150-60-0-80=1630, and topMargin is 1630*3/4=1222 after integer division.
        top = top - rect.top - TITLE_HEIGHT - STATUS_HEIGHT;
        params.leftMargin = left;
        params.topMargin = top * 3 / 4;
        imgToZhulituanOrders.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A "refresh" extra of 1 reloads the list whatever the request code. An OK result for
        // ORDER_REQUEST_CODE also hands the returned orderId to the adapter. Both can happen for
        // one result.
        if (data != null) {
            if (data.getIntExtra("refresh", 0) == 1) {
                doRefresh();
            }
            if (requestCode == Constants.ORDER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                String orderId = data.getStringExtra("orderId");
                if (mAdapter != null) {
                    mAdapter.searchOrderId(orderId);
                }
            }
        }
    }

    /**
     * 刷新某条订单
     *
     * @param orderId
     */
    public void refreshList(String orderId) {
        // mAdapter exists only after a first non-empty page has been shown, so this call needs one
        // to have loaded.
        mAdapter.refreshOrderId(orderId);
    }

    @Override
    public void showData(OrderNewBean orderBean, SuningNetResult result) {
        hideLoadingView();
        // A null bean is handled by request kind: a refresh clears the list and shows the empty
        // view, a load-more keeps the list, and a first load shows the empty view.
        if (orderBean == null) {
            if (isRefresh) {
                isRefresh = false;
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                mRecyclerView.stopRefresh();
                showOrderEmptyView();
            } else if (isLoadMore) {
                isLoadMore = false;
                mRecyclerView.stopLoadMore();
                // Undoes the post-increment in requestData so the same page is asked for again.
                // For example, requesting page 2 left mPage at 3, and this sets it back to 2.
                mPage--;
                showOrderList();
            } else {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                showOrderEmptyView();
            }
        } else {

            // Assumes getData() is non-null whenever the bean itself is non-null.
            int totalCount = orderBean.getData().getRealCount();
            List<IOrderListItem> mOrderList = new ArrayList<>();
            if (orderBean.getData().getList() != null) {
                mOrderList.addAll(orderBean.getData().getList());
            }
            if (totalCount > 0) {
                List<String> groupIdList = new ArrayList<>();
                // Collects the group id of each returned order for the group-detail lookup.
                for (int i = 0; i < orderBean.getData().getList().size(); i++) {
                    groupIdList.add(orderBean.getData().getList().get(i).getGroupId());
                }
                getHelpGroupInfo(groupIdList);
                // A page with fewer than 10 orders is treated as the last one, so the look-more
                // entry is appended after it when the config allows.
                if (totalCount < 10) {
                    addLookMoreItem(mOrderList);
                }
                showOrderList();
                // The first response creates the adapter. A refresh clears it and refills it, and
                // a load-more appends to it.
                if (mAdapter == null) {
                    mAdapter = new OrderAdapter(this, mOrderList);
                    mRecyclerView.setAdapter(mAdapter);
                    isRefresh = false;
                    mRecyclerView.stopRefresh();
                } else if (isRefresh) {
                    isRefresh = false;
                    mAdapter.clear();
                    mRecyclerView.stopRefresh();
                    mAdapter.addData(mOrderList, false);
                } else if (isLoadMore) {
                    isLoadMore = false;
                    mAdapter.addData(mOrderList, true);
                    mRecyclerView.stopLoadMore();
                }
                // Further loading stays enabled only while pages come back full, that is with 10
                // or more orders.
                mRecyclerView.setPullLoadEnable(totalCount >= 10 ? true : false);
                //当订单数量小于10条时，不显示底部的更多拼团
                if (totalCount < 10) {
                    hideOrderListFooter();
                }
            } else {
                // An empty page that follows an existing list (not a refresh) ends paging. It
                // appends only the look-more entry, if the config allows one. An empty refresh or
                // first load shows the empty view instead.
                if (mAdapter != null && !isRefresh) {
                    isLoadMore = false;
                    addLookMoreItem(mOrderList);
                    mAdapter.addData(mOrderList, true);
                    showOrderList();
                    mRecyclerView.setPullLoadEnable(false);
                    hideOrderListFooter();
                } else {
                    isRefresh = false;
                    mRecyclerView.stopRefresh();
                    if (mAdapter != null) {
                        mAdapter.clear();
                    }
                    showOrderEmptyView();
                }
            }
        }
    }

    public void showOrderEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        layoutOrderEmpty.setVisibility(View.VISIBLE);
    }

    private void showOrderList() {
        layoutOrderEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a sentinel item carrying the target URL to the given list, only when the switch is
     * "1" and a URL is set.
     */
    private void addLookMoreItem(List<IOrderListItem> mOrderList) {
        if (config != null && "1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
            OrderListMoreOrds lookMore = new OrderListMoreOrds();
            lookMore.targetUrl = config.getTargetUrl();
            mOrderList.add(lookMore);
        }
    }

    /**
     * Hides the list footer only in the case where the look-more entry takes the place of further
     * loading.
     */
    private void hideOrderListFooter() {
        if (config != null && "1".equals(config.getLoadSwitch()) && !TextUtils.isEmpty(config.getTargetUrl())) {
            mRecyclerView.hideFooter();
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData mStatistics = super.getPageStatisticsData();
        mStatistics.setLayer1(getString(R.string.pin_statistic_layer1));
        mStatistics.setLayer3(getString(R.string.pin_statistic_layer3));
        mStatistics.setLayer4(getString(R.string.pin_statistic_order_list));
        return mStatistics;
    }

    @Override
    public String getStatisticsTitle() {
        String title = getString(R.string.statistics_order);
        // The gray package type reports under a separate statistics title.
        if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
            title = getString(R.string.statistics_order_hui);
        }
        return title;
    }

    private void requestData() {
        // Creates a new presenter for each request. It passes the current page and then advances
        // mPage, so the first call asks for page 0 and leaves mPage at 1.
        new OrderPresenter(this, this).requestOrderList(mPage++);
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
        // Disables load-more while the refresh is in flight. showData enables it again when a full
        // page arrives.
        mRecyclerView.setPullLoadEnable(false);
        isRefresh = true;
        requestData();
    }

    public void doRefresh() {
        // Shows the loading view, which showData hides first thing.
        showLoadingView();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // mPage already points at the next page, because requestData advanced it after the
        // previous request.
        isLoadMore = true;
        requestData();
    }

    @Override
    protected void onMessageUpdate(MessageEvent messageEvent) {
        // Hides the tv_action_mark view, if the layout has one, whenever a message update arrives.
        View view = findViewById(R.id.tv_action_mark);
        if (view != null)
            view.setVisibility(View.INVISIBLE);
    }

}
