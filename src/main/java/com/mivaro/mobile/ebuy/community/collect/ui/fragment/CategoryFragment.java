/*
 * Base fragment for one tab of the collection screen, chosen by the "tag" argument. onAttach
 * copies the tag into the shared query, and initView wires up the pull list, the two-column grid,
 * the back-to-top button and the app bar listener. For tags other than recommend and subscriber,
 * it also adds the edit bar with select-all and cancel-collect. Page requests go through
 * requestCollect, and their results come back to onResult, which replaces or appends rows
 * depending on offset and may then add a recommendation block. Selection lives in selectedGoods,
 * allSelected and totalCount, which the checkbox, item callbacks, paging and deletion keep in
 * step.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.model.ProductQuanModel;
import com.mivaro.mobile.ebuy.community.collect.request.ProductListTask;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectItemDecoration;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹下不同标签页的基础类
 *
 */

public class CategoryFragment extends BaseCollectFragment
        implements
        IPullAction.OnLoadListener,
        IPullAction.OnRefreshListener,
        MultipleItemAdapter.SubscribeChangeListener,
        CollectActivity.Refreshable,
        SuningNetTask.OnResultListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 标签的类型标识
     */
    protected String tag;

    /**
     * 商品列表的适配器
     */
    protected MultipleItemAdapter adapter;
    /**
     * Pull-to-refresh and load-more wrapper; its content view is the RecyclerView held in
     * recycleView.
     */
    protected CollectRecyclerView listView;
    /**
     * Passed to the adapter at creation; replaceResult and loadRecommend clear it before new rows
     * are shown.
     */
    private final List<MultipleItem> items = new ArrayList<>();

    /**
     * 已加载商品的总数
     */
    private int totalCount = 0;

    /**
     * 底部编辑栏的全选框
     */
    private CheckBox selectAllBox;
    /**
     * Enabled only while selectedGoods is non-empty; stays null for the recommend and subscriber
     * tags because their bottom bar is never inflated.
     */
    private TextView cancelCollectButton;
    //当前标签下的选中的商品
    private List<GoodsCollect> selectedGoods = new ArrayList<>();
    //标签页的根视图
    private View rootView;
    //收藏夹底部的编辑项
    private View bottomBar;
    /**
     * 标签页的查询参数项
     */
    protected final ProductListTask.ProductListParams query =
            new ProductListTask.ProductListParams().withCurrentPage(1).withFilter("").withSecondTab("");

    /**
     * 分页的偏移量，为1时表示加载第一页
     */
    protected int offset;

    /**
     * 商品列表的分割线
     */
    private CollectItemDecoration divider;
    /**
     * 列表滚动监听，控制返回顶部按钮的显示
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Sums vertical deltas since the last back-to-top click; for example, with a 1920 px
            // screen the button appears once the net scroll passes 3840 px and hides again below
            // that.
            scrollOffset += dy;
            if (scrollOffset > getScreenHeight() * 2) {
                if (backToTopButton != null) {
                    backToTopButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (backToTopButton != null) {
                    backToTopButton.setVisibility(View.GONE);
                }
            }
        }
    };
    //滚动偏移量
    private int scrollOffset;
    /**
     * 返回顶部的按钮
     */
    private View backToTopButton;
    /**
     * The RecyclerView inside listView; all scrolling, decoration and adapter calls go to it.
     */
    private RestoreRecycleView recycleView;
    /**
     * 导航栏偏移监听，控制下拉刷新是否可用
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * True while the select-all box is checked or every loaded goods row has been checked one by
     * one; markSelected uses it to check rows from later pages.
     */
    private boolean allSelected;

    /**
     * Generic factory; the tag decides paging, page size, edit bar and the recommend path.
     */
    public static CategoryFragment newInstance(String tag) {
        Bundle params = new Bundle();
        params.putString("tag", tag);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected void prepare(Bundle arguments) {
    }

    /**
     * 初始化标签页
     */
    @Override
    protected void initView(View rootView) {
        listView = (CollectRecyclerView) rootView.findViewById(R.id.prlr_fragment_good_category);
        // Only these tags get an edit bar and a refresh callback; onDestroyView uses the same
        // condition to unregister the callback.
        if (!"recommend".equals(tag) && !"subscriber".equals(tag)) {
            getCollectActivity().putRefreshCallback(tag, this);
            ViewStub bottomBarStub = (ViewStub) rootView.findViewById(R.id.vs_fragment_good_category_bottom);
            // The stub is inflated only here, so bottomBar and selectAllBox stay null for the
            // other tags, and setEditMode and resetSelection check for that.
            bottomBar = bottomBarStub.inflate();
            selectAllBox = (CheckBox) bottomBar.findViewById(R.id.cb_fragment_good_category);
            selectAllBox.setOnCheckedChangeListener(this);
            cancelCollectButton = (TextView) bottomBar
                    .findViewById(R.id.btn_fragment_good_category_cancel_collect);
            cancelCollectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("18000028");
                    StatisticsTools.setSPMClick("WRY", "28", "001", null, null);
                    StringBuilder builder = new StringBuilder();
                    //拼接选中商品的编号和店铺编号
                    for (int i = 0; i < selectedGoods.size(); i++) {
                        GoodsCollect collect = selectedGoods.get(i);
                        if (i == selectedGoods.size() - 1) {
                            builder.append(collect.getPartnumber()).append("_").append(collect.getShopId());
                        } else {
                            builder.append(collect.getPartnumber()).append("_").append(collect.getShopId()).append(";");
                        }
                    }
                    //取消收藏成功后移除当前标签下选中的商品
                    getApi().deleteProduct(builder.toString(), new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            if (result.isSuccess()) {
                                if (getCollectActivity() != null && !getCollectActivity().isFinishing()) {
                                    displayToast(R.string.cmuty_collect_favor_cancel_success);
                                    // Removes rows by list equality, then lowers totalCount and
                                    // the adapter count by the same amount, so later all-selected
                                    // checks compare against the remaining goods.
                                    adapter.getItems().removeAll(selectedGoods);
                                    totalCount -= selectedGoods.size();
                                    removeAdapterCount(selectedGoods.size());
                                    adapter.checkEmptyPlaceholder();
                                    // Leaves edit mode once the deleted rows are gone; the removal
                                    // has to come first because setEditMode does nothing on an
                                    // empty adapter.
                                    resetSelection();
                                    // 通知其他标签页刷新
                                    ((CollectActivity) getActivity())
                                            .refreshOthers(tag);
                                }
                            } else {
                                displayToast(R.string.cmuty_collect_del_fail);
                            }
                        }
                    });
                }
            });
        }
        backToTopButton = rootView.findViewById(R.id.iv_fragment_good_category);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("18000030");
                StatisticsTools.setSPMClick("WRY", "30", "001", null, null);
                if (recycleView != null) {
                    // recycleView may be null if initView has not run; the offset and button still
                    // reset.
                    recycleView.scrollToPosition(0);
                }
                scrollOffset = 0;
                backToTopButton.setVisibility(View.GONE);
                //滚动到顶部时展开导航栏
                expandAppBar();
            }
        });

        //全部和订阅标签支持上拉加载
        if ("all".equals(tag) || "subscriber".equals(tag)) {
            listView.setOnLoadListener(this);
            listView.setPullLoadEnabled(true);
            listView.setPullAutoLoadEnabled(true);
        } else {
            listView.setPullLoadEnabled(false);
            listView.setPullAutoLoadEnabled(false);
        }
        listView.setOnRefreshListener(this);
        recycleView = (RestoreRecycleView) listView.getContentView();
        // Gives each tab instance's RecyclerView its own id instead of the one shared by the
        // layout.
        recycleView.setId(recycleView.hashCode());

        //添加商品之间的分割线
        divider = new CollectItemDecoration(
                ActivityCompat.getColor(getActivity(), R.color.color_f2f2f2));
        recycleView.addItemDecoration(divider);
        recycleView.addOnScrollListener(scrollListener);

        WrapGridLayoutManager layoutManager =
                new WrapGridLayoutManager(getActivity(), 2);
        recycleView.setLayoutManager(layoutManager);
        AppBarLayout appBar = (AppBarLayout) getActivity()
                .findViewById(R.id.abl_activity_collect);
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // 下拉刷新只能在导航栏展开后使用
                listView.setPullRefreshEnabled(i == 0);
            }
        };
        appBar.addOnOffsetChangedListener(offsetChangedListener);
        // The adapter reports checkbox changes back through onSubscribeChanged.
        adapter = new MultipleItemAdapter((CollectActivity) getActivity(), items, tag);
        adapter.setSubscribeListener(this);
        recycleView.setAdapter(adapter);
    }

    /**
     * 请求列表中的商品数据
     */
    protected void requestCollect(ProductListTask.ProductListParams query) {
        // The loading view shown here is hidden in onResult, which receives every page request.
        getCollectActivity().showLoadingView(false);
        getApi().requestPromotionGoods(query, this);
    }

    // 以下实现列表刷新和加载的方法
    public void onLoadMore(RestoreRecycleView adapterView) {
        if (!"recommend".equals(tag)) {
            // offset steps by 20 per load (1, 21, 41, ...) and is sent as the current page;
            // onResult treats only offset 1 as a first page.
            requestCollect(query.withCurrentPage(offset += 20));
        }
    }

    public void onRefreshData(RestoreRecycleView adapterView) {
        reloadFirstPage();
    }

    @Override
    public void onLoad(Object view) {
        onLoadMore((RestoreRecycleView) view);
    }

    @Override
    public void onRefresh(Object view) {
        onRefreshData((RestoreRecycleView) view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tag = getArguments().getString("tag");
        // offset is set to 1 in the same call that sets the page, so both start in step.
        query.withTab(tag).withCurrentPage(offset = 1);
        // Page size is 20 for "all" and 60 for other tags; replaceResult and appendResult use it
        // to judge whether more data may follow.
        query.withPageSize(20);
        if (!"all".equals(tag)) {
            query.withPageSize(60);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_good_collect_category, container, false);
        return rootView;
    }

    @Override
    protected void finishSetup(Bundle savedInstanceState) {
    }

    @Override
    protected void onFirstLoad() {
        // The coupon query runs only for the "all" tab.
        reloadFirstPage();
        if ("all".equals(tag)) {
            loadQuanInfo();
        }
    }


    /**
     * 查询用户当前最新的收藏夹领券情况
     */
    private void loadQuanInfo() {
        // The request is sent only when the stored "collectquan" date differs from today's date.
        String collectDate = SuningSP.getInstance().getPreferencesVal("collectquan", "");
        if (!TextUtils.equals(collectDate, FormatUtil.currentDate())) {
            getApi().cancelStoreCollect("20180510", new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Skipped once the activity is finishing, since the result drives its coupon
                    // views.
                    if (getCollectActivity().isFinishing()) {
                        return;
                    }
                    ProductQuanModel quanModel = (ProductQuanModel) result.getData();
                    getCollectActivity().setQuanModel(quanModel);
                    getCollectActivity().showQuan();
                }
            });
        }
    }

    /**
     * 重新加载收藏夹第一页数据。
     */
    private void reloadFirstPage() {
        // The recommend tab uses a separate request and never touches offset, so onResult is not
        // reached for it.
        if ("recommend".equals(tag)) {
            loadRecommend();
            return;
        }
        offset = 1;
        requestCollect(query.withCurrentPage(1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!"recommend".equals(tag) && !"subscriber".equals(tag)) {
            // 取消注册刷新回调
            getCollectActivity().removeRefreshCallback(tag);
        }
        // Undoes what initView added, so the activity's app bar does not keep calling into a
        // destroyed view's listener.
        recycleView.removeItemDecoration(divider);
        recycleView.removeOnScrollListener(scrollListener);
        AppBarLayout appBar = (AppBarLayout) getActivity()
                .findViewById(R.id.abl_activity_collect);
        appBar.removeOnOffsetChangedListener(offsetChangedListener);
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // Does nothing when the adapter has no rows, so the edit bar cannot be toggled on an empty
        // tab.
        if (adapter != null && !adapter.getItems().isEmpty()) {
            adapter.setEditMode(isEditMode);
            if (recycleView != null) {
                recycleView.setNestedScrollingEnabled(!isEditMode);
            }
            //退出编辑状态时启动多选框全未选择
            if (!isEditMode) {
                // On leaving edit mode, the flags, selection, button and checkbox are reset
                // together so none of them lags behind.
                allSelected = false;
                clearSelection();
                updateCancelButton();
                setSelectAllChecked(false);
            }
            //切换编辑按钮的文案
            if (getActivity() != null) {
                TextView editButton = (TextView) getActivity()
                        .findViewById(R.id.tv_activity_collect_edit);
                // The current button text decides the direction: the "finished" label switches
                // back to "edit", and the coupon area comes back only on the "all" tab.
                String text = editButton.getText().toString();
                if (getActivity().getString(R.string.cmuty_collect_goods_finished)
                        .equals(text)) {
                    editButton.setText(R.string.cmuty_collect_goods_edit);
                    editButton.setSelected(false);
                    if (!"all".equals(tag)) {
                        getCollectActivity().hideQuanBottom();
                    } else {
                        getCollectActivity().showQuan();
                    }
                } else {
                    editButton.setText(R.string.cmuty_collect_goods_finished);
                    editButton.setSelected(true);
                    getCollectActivity().hideQuanBottom();
                }
            }
            if (bottomBar != null) {
                // Flips the bar's current visibility instead of deriving it from isEditMode, so
                // its state depends on calls alternating on and off.
                bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                rootView.requestLayout();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 将用户选中的适配器内的全部商品，恢复成初始选中状态
     */
    protected void resetSelection() {
        // Under select-all, every goods row is unchecked here; rows checked one by one are cleared
        // through setEditMode(false) and clearSelection.
        if (allSelected && adapter != null) {
            List<MultipleItem> adapterItems = adapter.getItems();
            for (int i = 0; i < adapterItems.size(); i++) {
                MultipleItem item = adapterItems.get(i);
                // Rows of these three view types are cast to GoodsCollect; any other row type is
                // skipped.
                switch (item.getItemViewType()) {
                    case 1001:
                    case 1003:
                    case 1002: {
                        // 取消当前条目的选中状态
                        ((GoodsCollect) item).setChecked(false);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // setEditMode(false) runs only while the bar is shown, because it toggles the bar's
        // visibility.
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            // 退出编辑模式
            setEditMode(false);
        }
    }

    protected void showItems(List<? extends MultipleItem> responseItems) {
        // Appends to the adapter's rows; callers clear the list first when replacing a page.
        adapter.appendItems(responseItems);
    }

    /**
     * 页面不可见时重置选中状态
     *
     * @param isVisibleToUser true if this fragment's UI is currently visible
     *                        to the user (default), false if it is not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Leaving the tab drops any selection and edit mode.
            resetSelection();
        }
    }

    @Override
    public void refresh() {
        reloadFirstPage();
    }

    // 下面是针对加载网络数据的回调函数
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Late results are ignored once the activity is gone or finishing.
        if (getCollectActivity() == null || getCollectActivity().isFinishing()) {
            return;
        }
        getCollectActivity().hideLoadingView();
        boolean hasMoreData;
        // offset is 1 after any first-page request and larger only after onLoadMore.
        if (offset == 1) {
            //加载第一页数据
            hasMoreData = replaceResult(result);
        } else {
            //上拉加载数据页
            hasMoreData = appendResult(result);
        }
        //非全部标签或没有更多数据时追加推荐列表
        if ("all".equals(tag) && hasMoreData) {
            return;
        }
        // Non-"all" tabs fetch recommendations after every result, and "all" only when no further
        // page is expected; e.g. with page size 20, 20 results mean no block, while 13 results add
        // the block after the goods.
        getApi().requestShopList(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (getCollectActivity() == null || getCollectActivity().isFinishing() || !result.isSuccess()) {
                    return;
                }
                List<MultipleItem> recommendItems = (List<MultipleItem>) result.getData();
                if (recommendItems == null || recommendItems.isEmpty()) {
                    return;
                }
                List<MultipleItem> responseItems = new ArrayList<>();
                // The block is a header row, the shops, then a footer row; empty or failed replies
                // add nothing.
                responseItems.add(new MultipleItem.RecommendItem(1));
                responseItems.addAll(recommendItems);
                responseItems.add(new MultipleItem.DuangItem());
                showItems(responseItems);
            }
        });
    }


    /**
     * 刷新收藏夹页面数据
     * 没有数据则展示对应的空白页面
     *
     * @param result 收藏夹数据
     * @return 是否有可能存在更多的数据，如果返回true则有可能存在更多的数据
     */
    private boolean replaceResult(SuningNetResult result) {
        // Clears rows, selection, select-all state and counters before the new page arrives, so
        // stale checks cannot carry over.
        expandAppBar();
        items.clear();
        selectedGoods.clear();
        allSelected = false;
        updateCancelButton();
        setSelectAllChecked(false);
        //刷新页面数据删除底部的区域的全选按钮状态
        totalCount = 0;
        clearAdapterCount();
        boolean hasMoreData = true;
        if (result.isSuccess()) {
            List<GoodsCollect> resultItems = (List<GoodsCollect>) result.getData();
            if (resultItems == null) {
                resultItems = new ArrayList<>();
            }
            if (resultItems.isEmpty()) {
                items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_DATA, tag));
                adapter.notifyDataSetChanged();
                hasMoreData = false;
                listView.finishRefresh(false);
                updateEmptyView(true);
            } else {
                int resultSize = resultItems.size();
                // A full page suggests more data: with page size 20, 20 results give true and 13
                // give false.
                hasMoreData = (resultSize % query.getPageSize() == 0);
                listView.finishRefresh(hasMoreData);
                updateEmptyView(false);
            }
            // An empty result adds zero here, leaving only the no-data row in the list.
            totalCount += resultItems.size();
            addAdapterCount(resultItems.size());
            showItems(resultItems);
            // Returns to the top so a reloaded list does not keep the old scroll position.
            recycleView.scrollToPosition(0);
        } else {
            listView.finishRefresh(false);
            //加载失败时展示对应的空白页面
            List<MultipleItem> items = new ArrayList<>();
            // A timeout or lost connection shows the no-network row; any other failure, or an
            // error of another type, shows the failed row; both retry through retryClick.
            if (result.getData() instanceof SuningNetError) {
                SuningNetError error = (SuningNetError) result.getData();
                if (error.errorType == SuningNetError.ERROR_TYPE_TIMEOUT || error.errorType == SuningNetError.ERROR_TYPE_NO_CONNECTION) {
                    items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_NETWORK, tag, retryClick));
                    updateEmptyView(true);
                } else {
                    items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, tag, retryClick));
                    updateEmptyView(true);
                }
            } else {
                items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, tag, retryClick));
                updateEmptyView(true);
            }
            showItems(items);
            hasMoreData = false;
        }
        return hasMoreData;
    }

    /**
     * 更新标签下的空白数据展示页面
     * 在空数据页面下关闭编辑的入口
     *
     * @param isEmpty 是否为空白页面
     */
    private void updateEmptyView(boolean isEmpty) {
        // Records whether this tag's list is empty and passes the same flag to the activity's
        // setEditMode.
        Map<String, Boolean> editStates = getCollectActivity().getEditStates();
        editStates.put(tag, isEmpty);
        getCollectActivity().setEditMode(isEmpty);
    }

    /**
     * 为适配器添加条目项
     *
     * @param product 待添加的条目项
     */
    private void addAdapterCount(int product) {
        if (adapter != null) {
            // The adapter's header count follows the number of loaded goods: it is raised per
            // page, lowered on deletion and zeroed on reload.
            adapter.setHeaderCount(adapter.getHeaderCount() + product);
        }
    }

    /**
     * 为适配器减少条目项
     *
     * @param count 移除的条目数量
     */
    private void removeAdapterCount(int count) {
        if (adapter != null) {
            adapter.setHeaderCount(adapter.getHeaderCount() - count);
        }
    }

    /**
     * 重置适配器的头部条目项数量
     */
    private void clearAdapterCount() {
        if (adapter != null) {
            adapter.setHeaderCount(0);
        }
    }

    /**
     * 在不触发全选回调的情况下设置全选框的状态
     *
     * @param isChecked 是否勾选
     */
    private void setSelectAllChecked(boolean isChecked) {
        if (selectAllBox != null) {
            // 避免触发全选回调
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(isChecked);
            selectAllBox.setOnCheckedChangeListener(CategoryFragment.this);
        }
    }

    /**
     * 添加下一页数据
     *
     * @param result 下一页数据
     * @return 在加载成功时返回true，结果是数据是否满一页，
     * 加载失败时直接返回false。
     */
    private boolean appendResult(SuningNetResult result) {
        boolean successfully = false;
        if (result.isSuccess()) {

            List<GoodsCollect> loadItems = (List<GoodsCollect>) result.getData();
            if (loadItems == null) {
                loadItems = new ArrayList<>();
            }
            totalCount += loadItems.size();
            addAdapterCount(loadItems.size());
            // Called before showItems so new rows are already checked when they appear under
            // select-all.
            markSelected(loadItems);
            // False for an empty or short page, e.g. 0 or 13 items with page size 20, which stops
            // further pull-up loading.
            successfully = !loadItems.isEmpty() && (loadItems.size() % query.getPageSize() == 0);
            listView.finishLoadMore(successfully);
            showItems(loadItems);
        } else {
            listView.finishLoadMore(successfully);
        }
        return successfully;
    }

    /**
     * 将上一笔查询刷新新的勾选状态
     * 如果用户已选择全部
     *
     * @param loadItems 返回查询的商品列表
     */
    private void markSelected(List<GoodsCollect> loadItems) {
        if (allSelected) {
            for (GoodsCollect collect : loadItems) {
                collect.setChecked(true);
                selectedGoods.add(collect);
            }
        }
    }

    private void clearSelection() {
        // Unchecks every selected item before emptying the list, so the rows lose their check
        // marks too.
        for (int i = 0; i < selectedGoods.size(); i++) {
            selectedGoods.get(i).setChecked(false);
        }
        selectedGoods.clear();
    }

    /**
     * 加载失败后重新加载
     */
    private final View.OnClickListener retryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Failure rows call this to request page one again, or to reload the recommend list on
            // that tab.
            reloadFirstPage();
        }
    };

    /**
     * 展开顶部的导航栏
     */
    private void expandAppBar() {
        if (getCollectActivity() != null) {
            AppBarLayout appBar = (AppBarLayout) getCollectActivity()
                    .findViewById(R.id.abl_activity_collect);
            // Expands without animation.
            appBar.setExpanded(true, false);
        }
    }

    /**
     * 处理商品选中监听事件
     * 统计系统中出现的选中的商品
     *
     * @param goods    选中的具体商品项
     * @param selected 是否选中
     */
    @Override
    public void onSubscribeChanged(GoodsCollect goods, boolean selected) {
        if (selected) {
            //勾选过程中添加已选的商品
            selectedGoods.add(goods);
            //全部选中了
            allSelected = totalCount == selectedGoods.size();
            if (allSelected && !selectAllBox.isChecked()) {
                setSelectAllChecked(true);
            }
        } else {
            selectedGoods.remove(goods);
            // Any uncheck ends select-all, so pages loaded later are no longer auto-checked.
            allSelected = false;
            if (selectAllBox.isChecked()) {
                setSelectAllChecked(false);
            }
        }
        updateCancelButton();
    }

    /**
     * 全选框切换时同步所有商品的选中状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rebuilds selectedGoods from the adapter rows, holding either every goods row or none.
        allSelected = isChecked;
        selectedGoods.clear();
        List<MultipleItem> adapterItems = adapter.getItems();
        for (int i = 0; i < adapterItems.size(); i++) {
            MultipleItem item = adapterItems.get(i);
            switch (item.getItemViewType()) {
                case 1001:
                case 1003:
                case 1002: {
                    GoodsCollect collect = (GoodsCollect) item;
                    if (isChecked) {
                        selectedGoods.add(collect);
                    }
                    collect.setChecked(isChecked);
                    break;
                }
                default:
                    break;
            }
        }
        // One full redraw after all check states change, rather than one per row.
        adapter.notifyDataSetChanged();
        updateCancelButton();
    }

    private void updateCancelButton() {
        if (cancelCollectButton != null) {
            cancelCollectButton.setEnabled(!selectedGoods.isEmpty());
        }
    }

    /**
     * 加载推荐标签页的数据
     */
    private void loadRecommend() {
        // 去加载默认的推荐页面内容
        getApi().requestRecommendShops(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (getCollectActivity() == null || getCollectActivity().isFinishing()) {
                    return;
                }
                expandAppBar();
                items.clear();
                // Ends the pull-to-refresh indicator whether the request succeeded or failed.
                listView.onPullRefreshCompleted();
                List<MultipleItem> showItems = new ArrayList<>();
                if (result.isSuccess()) {
                    List<GoodsCollect> resultItems = (List<GoodsCollect>) result.getData();
                    if (resultItems == null) {
                        resultItems = new ArrayList<>();
                    }
                    if (!resultItems.isEmpty()) {
                        // A non-empty reply is shown as a title row, the shops, then a footer row;
                        // an empty reply shows only the no-data row.
                        showItems.add(new MultipleItem.RecommendTabTitleItem());
                        showItems.addAll(resultItems);
                        showItems.add(new MultipleItem.DuangItem());
                    } else {
                        showItems.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_DATA, tag));
                    }
                } else if (result.getData() instanceof SuningNetError) {
                    SuningNetError error = (SuningNetError) result.getData();
                    if (error.errorType == SuningNetError.ERROR_TYPE_TIMEOUT || error.errorType == SuningNetError.ERROR_TYPE_NO_CONNECTION) {
                        showItems.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_NETWORK, tag, retryClick));
                    } else {
                        showItems.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, tag, retryClick));
                    }
                } else {
                    showItems.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, tag, retryClick));
                }
                showItems(showItems);
            }
        });
    }

}
