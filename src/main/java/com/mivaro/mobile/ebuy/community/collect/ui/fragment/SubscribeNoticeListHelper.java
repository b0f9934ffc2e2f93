/*
 * Loads one paged notice list, arrival or price drop as chosen by the type string, into the list
 * view it shares with the fragment's other helper. startLoading sends the first request, and
 * load-more raises pageNo by 20; every response comes back through onResult, which clears or keeps
 * items, sets the refresh or load-more state and passes rows to showItems. The first result
 * creates this helper's adapter and later ones are appended. Whenever no further page is expected,
 * including after a failure, a shop recommendation list is requested and appended below the
 * notices.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;
import java.util.List;

public class SubscribeNoticeListHelper implements IPullAction.OnLoadListener,
        IPullAction.OnRefreshListener, SuningNetTask.OnResultListener {
    /** 该业务需要的上下文对象 */
    private final CollectActivity activity;
    private final SubscribeNoticeFragment fragment;
    /** 缺货或者降价 */
    private final String noticeType;
    /** 列表控件 */
    private final CollectRecyclerView recyclerView;
    private final RestoreRecycleView contentView;
    /**
     * Backing list of this helper's adapter; cleared on every first-page response.
     */
    private final List<MultipleItem> items = new ArrayList<>();
    private MultipleItemAdapter adapter;
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Assigns the field before requesting so onResult treats the retry as a first page.
            requestPage(pageNo = 1);
        }
    };
    /**
     * Goes 1, 21, 41, ... as load-more adds 20; onResult treats the value 1 as a first-page
     * response.
     */
    private int pageNo;

    SubscribeNoticeListHelper(SubscribeNoticeFragment fragment, String type) {
        activity = fragment.getCollectActivity();
        this.fragment = fragment;
        noticeType = type;
        // Both helpers receive the same view, so whichever set its adapter last owns the list.
        recyclerView = fragment.clearSelection();
        contentView = (RestoreRecycleView) recyclerView.getContentView();
    }

    /** 发起网络请求 */
    private void requestPage(int pageNo) {
        // A type other than the two known strings sends no request.
        if ("arrival_notice".equals(noticeType)) {
            activity.getDataSource().requestArrivalNotice(pageNo, this);
        } else if ("depreciate_notice".equals(noticeType)) {
            activity.getDataSource().requestPriceNotice(pageNo, this);
        }
    }

    /** 展示需要的商品列表信息 */
    private void showItems(List<? extends MultipleItem> result) {
        // A null result becomes an empty list so addAll and appendItems get a list.
        if (result == null) {
            result = new ArrayList<MultipleItem>();
        }
        // The first result creates the adapter around items and attaches it while this list is the
        // selected one; later results are appended.
        if (adapter == null) {
            items.addAll(result);
            adapter = new MultipleItemAdapter(activity, items, noticeType);
            setAdapterPage(loadedCount);
            // Only the selected helper attaches, so a first result for the other tab does not
            // replace the visible list; that tab attaches later through startLoading.
            if (fragment.currentNotice == this) {
                contentView.setAdapter(adapter);
            }
        } else {
            setAdapterPage(loadedCount);
            adapter.appendItems(result);
        }
    }


    private void setAdapterPage(int size) {
        if (adapter != null) {
            adapter.setHeaderCount(size);
        }
    }

    /** 是否已经开始过加载 */
    private boolean loaded = false;

    /** 已经加载了多少条数据 */
    private int loadedCount = 0;

    /**
     * The first call marks loaded before requesting; later calls, as when switching back, reattach
     * the existing adapter without reloading.
     */
    void startLoading() {
        if (!loaded) {
            loaded = true;
            pageNo = 1;
            requestPage(pageNo);
        } else {
            contentView.setAdapter(adapter);
        }
    }

    public void loadNextPage(RestoreRecycleView receiver) {
        requestPage(pageNo += 20);
    }

    public void reloadFirstPage(RestoreRecycleView receiver) {
        pageNo = 1;
        requestPage(pageNo);
    }

    @Override public void onLoad(Object receiver) {
        loadNextPage((RestoreRecycleView) receiver);
    }

    @Override public void onRefresh(Object receiver) {
        reloadFirstPage((RestoreRecycleView) receiver);
    }

    @Override public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Responses arriving after the activity began finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        // Ends as the load-more state; false also triggers the recommendation request at the end.
        boolean isEnable = true;
        if (pageNo == 1) {
            AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.abl_activity_collect);
            appBarLayout.setExpanded(true, false);
            items.clear();
            if (result.isSuccess()) {
                List<? extends MultipleItem> list = (List<? extends MultipleItem>) result.getData();
                if (list != null && !list.isEmpty()) {
                    loadedCount += list.size();
                    // Twenty rows keep load-more on, thirteen rows turn it off.
                    if (list.size() % 20 != 0) {
                        isEnable = false;
                    }
                    recyclerView.finishRefresh(isEnable);
                } else {
                    // An empty or null page puts a no-data row straight into items; showItems then
                    // receives a null or empty list.
                    items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_DATA, noticeType));
                    isEnable = false;
                    recyclerView.finishRefresh(isEnable);
                }
                showItems(list);
            } else {
                recyclerView.finishRefresh(false);
                List<MultipleItem> mList = new ArrayList<>();
                if (result.getData() instanceof SuningNetError) {
                    SuningNetError error = (SuningNetError) result.getData();
                    // Timeouts and lost connections get a no-network row, anything else a failure
                    // row; both retry from page 1.
                    if (error.errorType == SuningNetError.ERROR_TYPE_TIMEOUT || error.errorType == SuningNetError.ERROR_TYPE_NO_CONNECTION) {
                        mList.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_NETWORK, noticeType, retryClickListener));
                    } else {
                        mList.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, noticeType, retryClickListener));
                    }
                } else {
                    mList.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_FAILED, noticeType, retryClickListener));
                }
                isEnable = false;
                showItems(mList);
            }
        } else {
            if (result.isSuccess()) {
                // On later pages loadedCount holds only this page's size, e.g. 20 for a full page.
                loadedCount = 0;
                List<? extends MultipleItem> list = (List<? extends MultipleItem>) result.getData();
                if (list != null && !list.isEmpty()) {
                    loadedCount += list.size();
                }
                // LoadMore状态设置
                isEnable = (list != null && !list.isEmpty()) && list.size() % 20 == 0;
                recyclerView.finishLoadMore(isEnable);
                showItems(list);
            } else {
                // A failed later page only stops load-more; the rows already shown stay.
                recyclerView.finishLoadMore(false);
                isEnable = false;
            }
        }
        if (!isEnable) {
            // An empty or failed recommendation response adds nothing; otherwise the list goes
            // through showItems between a RecommendItem(1) and a DuangItem.
            activity.getDataSource().requestShopList(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                    if (suningNetResult.isSuccess()) {
                        List<MultipleItem> list = (List<MultipleItem>) suningNetResult.getData();
                        if (list != null && !list.isEmpty()) {
                            List<MultipleItem> tmpList = new ArrayList<>();
                            tmpList.add(new MultipleItem.RecommendItem(1));
                            tmpList.addAll(list);
                            tmpList.add(new MultipleItem.DuangItem());
                            showItems(tmpList);
                        }
                    }
                }
            });

        }
    }
}
