/*
 * Shows the user's collected shops as a paged list with pull-to-refresh, pull-up load-more, a
 * back-to-top button and per-item removal. Each fetch goes through getDianPuData, whose callback
 * reads the shared CURRENT_TYPE, product_currentPage and ifFirstLoad fields to decide whether to
 * replace or append rows. It also decides when to add placeholder rows. The host activity is
 * captured in onAttach before onViewCreated builds the views, adapter and first request. Removing
 * an item calls the delete task and, on success, triggers a full refresh from page 1.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.mypingou.adapter.DianPuAdapter;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.CheckGoodsCollectBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.DianPuItemBean;
import com.mivaro.mobile.pinbuy.business.mypingou.onItemAllRemoveListener;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.MyCollectionActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.task.DelDianPuCollectTask;
import com.mivaro.mobile.pinbuy.business.mypingou.task.GetDIanPuInfoTask;
import com.mivaro.mobile.pinbuy.business.mypingou.view.ScrollLinearLayoutManager;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的拼购-我的收藏-店铺
 */
public class DianPuCollectFragment extends SuningBaseFragment implements View.OnClickListener
        , IPullAction.OnLoadListener<RecyclerView>, IPullAction.OnRefreshListener<RecyclerView>, onItemAllRemoveListener {

    private PinRecyclerView mPinRecyclerView;
    private RecyclerView mRecycleView;
    private ScrollLinearLayoutManager mLayoutManager;
    private DianPuAdapter dianPuAdapter;
    List<DianPuItemBean> dianPuItemBeans;
    /**
     * One-based page sent with each request; onLoad raises it before fetching, a failed load-more
     * lowers it back, and refreshData resets it to 1.
     */
    int product_currentPage = 1;
    int product_pageSize = 10;

    private TextView tv_desc; // 描述
    private TextView tv_reload; // 重新加载

    private ImageView iv_back_top;
    private View rootView;

    private MyCollectionActivity mActivity;
    private Map<Integer, Boolean> pageMap;


    /**
     * CURRENT_TYPE starts equal to REFRESH_TYPE, so the first request from initData is handled as
     * a refresh that replaces the list.
     */
    private int REFRESH_TYPE = 0;
    private int LOADMORE_TYPE = 1;
    private int CURRENT_TYPE = 0;
    /**
     * Ensures only one "no more data" row is appended per refresh cycle; refreshData sets it back
     * to true.
     */
    boolean ifFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_dianpu, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initView();
        initData();
    }

    private void initView() {
        tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);
        tv_reload = (TextView) rootView.findViewById(R.id.tv_reload);
        iv_back_top = (ImageView) rootView.findViewById(R.id.iv_back_top);
        mPinRecyclerView = (PinRecyclerView) rootView.findViewById(R.id.rcv_pin_mycollect_dianpu);
        mPinRecyclerView.setId(mPinRecyclerView.hashCode());
        mPinRecyclerView.setTag(mPinRecyclerView.hashCode());
        mRecycleView = mPinRecyclerView.getContentView();
        // mActivity is already set here because onAttach runs before onViewCreated.
        mLayoutManager = new ScrollLinearLayoutManager(mActivity);
        initListener();
    }


    private void initListener() {
        iv_back_top.setOnClickListener(this);
        tv_reload.setOnClickListener(this);
        mPinRecyclerView.setPullRefreshEnabled(true);
        // Load-more only fires on an explicit pull-up gesture, not automatically at the list end;
        // the pull gesture itself is enabled a few lines below.
        mPinRecyclerView.setPullAutoLoadEnabled(false);
        mPinRecyclerView.setOnRefreshListener(this);
        mPinRecyclerView.setOnLoadListener(this);
        mPinRecyclerView.setPullLoadEnabled(true);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.addOnScrollListener(mScrollListener);
    }

    private void initData() {
        dianPuItemBeans = new ArrayList<>();
        // The adapter is built once per fragment instance and reused if the view is recreated,
        // while the backing list always starts empty; the adapter only receives the list when a
        // result arrives.
        if (dianPuAdapter == null) {
            dianPuAdapter = new DianPuAdapter(mActivity, mLayoutManager);
        } else {
            dianPuAdapter.notifyDataSetChanged();
        }
        mRecycleView.setAdapter(dianPuAdapter);
        dianPuAdapter.setOnItemAllRemoveListener(this);
        getDianPuData();
    }

    /**
     * 获取店铺数据
     */
    private void getDianPuData() {
        // Page and size are passed as strings, e.g. "2" and "10" for the second load-more page.
        GetDIanPuInfoTask getDIanPuInfoTask = new GetDIanPuInfoTask("all", "", product_currentPage + "", product_pageSize + "");
        getDIanPuInfoTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The pull indicator that is stopped depends on which action started this request,
                // as recorded in CURRENT_TYPE.
                if (CURRENT_TYPE == REFRESH_TYPE) {
                    mPinRecyclerView.onPullRefreshCompleted();
                } else {
                    mPinRecyclerView.onPullLoadCompleted();
                }
                // A null result or null payload is treated the same as an unsuccessful one.
                if (result != null && result.getData() != null) {
                    if (result.isSuccess()) {
                        List<DianPuItemBean> dianPuBeans = (List) result.getData();
                        // 上拉加载
                        if (CURRENT_TYPE == LOADMORE_TYPE) {
                            // An empty page during load-more means the end of the data. A type 3
                            // row is appended and pull-up is disabled, so no further pages are
                            // requested until a refresh.
                            if (dianPuBeans.size() == 0) {
                                if (ifFirstLoad) {
                                    ifFirstLoad = false;
                                    DianPuItemBean no_Data_ItemBean = new DianPuItemBean();//用于没有更多数据时展示
                                    no_Data_ItemBean.setType(3);
                                    dianPuItemBeans.add(no_Data_ItemBean);
                                    dianPuAdapter.notifyDataSetChanged();
                                    mPinRecyclerView.setPullLoadEnabled(false);
                                }
                            } else {
                                dianPuItemBeans.addAll(dianPuBeans);
                            }
                            // 下拉刷新
                        } else {
                            // On refresh the server's first page replaces everything, including
                            // any placeholder rows.
                            dianPuItemBeans.clear();
                            dianPuItemBeans.addAll(dianPuBeans);
                        }
                        // The list can only be empty here after a refresh that returned no shops,
                        // which switches to the empty-state row.
                        if (dianPuItemBeans != null && dianPuItemBeans.size() > 0) {
                            dianPuAdapter.setmListData(dianPuItemBeans);
                            dianPuAdapter.notifyDataSetChanged();
                        } else {
                            showNoData();
                        }
                    } else {
                        handleLoadFailed();
                    }
                } else {
                    handleLoadFailed();
                }
            }
        });
        getDIanPuInfoTask.execute();
    }


    /**
     * 展示无商品的页面
     */
    private void showNoData() {
        // Replaces the whole list with a single type 1 row. A failed load-more keeps earlier
        // pages instead.
        DianPuItemBean no_Data_ItemBean = new DianPuItemBean();//用于没有数据是展示的页面
        no_Data_ItemBean.setType(1);//空白状态
        dianPuItemBeans.clear();
        dianPuItemBeans.add(no_Data_ItemBean);
        dianPuAdapter.setmListData(dianPuItemBeans);
        dianPuAdapter.notifyDataSetChanged();
    }

    /**
     * Example: if loading page 3 fails with 20 rows shown, the page goes back to 2 and the rows
     * stay, so the next pull asks for page 3 again. A failed refresh, or a failed load-more on an
     * empty list, shows the empty state.
     */
    private void handleLoadFailed() {
        if (CURRENT_TYPE == LOADMORE_TYPE) {
            product_currentPage -= 1;
            if (!dianPuItemBeans.isEmpty()) {
                return;
            }
        }
        showNoData();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads cast the host, so this fragment must be attached to
        // MyCollectionActivity or the cast throws.
        mActivity = (MyCollectionActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MyCollectionActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The reload button records an exposure and a click, opens the destination from toPinGo,
        // and closes the collection screen.
        if (id == R.id.tv_reload) {
            PinStatisticsUtil.snpmExposure("AG11kEaaAa", "qgg", "qgg002", "", "", "");
            PinStatisticsUtil.setSPMClickForNormal("AG11kEaaAa", "qgg", "qgg002");
            mActivity.toPinGo(mActivity);
            mActivity.finish();
        } else if (id == R.id.iv_back_top) {
            PinStatisticsUtil.setSPMClickForNormal("AG11kEaaAa", "top", "top002");
            PinStatisticsUtil.snpmExposure("AG11kEaaAa", "top", "top002", "","","rcv");
            mRecycleView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoad(RecyclerView view) {
        // The page is advanced before the request; handleLoadFailed undoes it if the load fails.
        product_currentPage += 1;
        CURRENT_TYPE = LOADMORE_TYPE;
        getDianPuData();
    }

    @Override
    public void onRefresh(RecyclerView view) {
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // This re-enables pull-up that the end-of-data branch may have disabled, and clears
        // ifFirstLoad's guard for the new cycle.
        mPinRecyclerView.setPullLoadEnabled(true);
        ifFirstLoad = true;
        product_currentPage = 1;
        CURRENT_TYPE = REFRESH_TYPE;
        getDianPuData();
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLayoutManager != null) {
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // The button appears once a row past index 10 is visible, i.e. from the 12th row
                // on, which with 10 items per page happens in the second page.
                if (lastPosition > 10) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        }
    };


    @Override
    public void onItemRemove(int position) {
        showLoadingView();
        // The adapter's position indexes dianPuItemBeans directly, and that row's shopId is sent
        // to the delete task.
        DelDianPuCollectTask delDianPuCollectTask = new DelDianPuCollectTask(dianPuItemBeans.get(position).shopId);
        delDianPuCollectTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                hideLoadingView();
                if (result.isSuccess()) {
                    // Only a returnCode of "0" counts as a successful removal; any other code
                    // leaves the list and shows no message.
                    if ("0".equals(((CheckGoodsCollectBean) result.getData()).returnCode)) {
                        // The loop removes the row only when position is within the current size.
                        // For example, with 5 rows position 2 is removed, while position 7 removes
                        // nothing.
                        int j = dianPuItemBeans.size();
                        for (int i = 0; i < j; i++) {
                            if (i == position) {
                                dianPuItemBeans.remove(position);
                                break;
                            }
                        }
                        // Animates the removal, then rebinds the following rows so their stored
                        // positions match the shortened list.
                        dianPuAdapter.notifyItemRemoved(position);
                        dianPuAdapter.notifyItemRangeChanged(position, dianPuItemBeans.size());

                        displayToast(mActivity.getResources().getString(R.string.pin_collect_del));
                        // After the local removal the list is reloaded from page 1, so server data
                        // replaces the local edit.
                        refreshData();
                    }
                }
            }
        });
        delDianPuCollectTask.execute();
    }
}
