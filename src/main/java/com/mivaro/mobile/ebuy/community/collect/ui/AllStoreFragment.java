/*
 * Lists collected stores in pages of 20, with pull-to-refresh, an optional keyword search and
 * long-press to cancel a collection. Each request is tagged with a fixed id, and onNetResult
 * dispatches on that id: the list result replaces or extends stores, the recommendation result
 * goes to the host activity, and a cancel result removes the row. The empty-state footer is added
 * once and afterwards only toggled: hideEmptyViews hides it before each new query, and
 * postLoadMore shows it when the list is short, empty or failed. The host must be a
 * StoreCollectedActivity, which also owns the loading indicator and the recommendation display.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.components.toast.SuningToast;
import com.mivaro.mobile.ebuy.SuningApplication;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreAdapter;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreRecommendAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.StoreItem;
import com.mivaro.mobile.ebuy.community.collect.model.StoreListData;
import com.mivaro.mobile.ebuy.community.collect.task.CancelCollectTask;
import com.mivaro.mobile.ebuy.community.collect.task.StoreListTask;
import com.mivaro.mobile.ebuy.community.collect.task.StoreRecommendTask;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.custom.XListView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;
import java.util.List;

public class AllStoreFragment extends SuningBaseFragment implements XListView.OnRefreshListener, XListView.OnLoadMoreListener{

    TextView emptyHintText;//无数据
    TextView goAroundText;//去逛逛啊
    RelativeLayout recommendLayout;//推荐商品

    GridView recommendGrid;//猜你喜欢
    StoreRecommendAdapter recommendAdapter;
    ArrayList<StoreItem> stores = new ArrayList<StoreItem>();
    /**
     * True while a next-page request is in flight; that result is merged into stores instead of
     * replacing them.
     */
    private boolean appending = false;
    StoreCollectedActivity activity;
    /**
     * Raw list position of the last long-pressed row; it is shifted by one when the cancel result
     * is applied.
     */
    int cancelPosition = -1;
    /**
     * Set when a cancel is sent and cleared when its result arrives, so only one cancel request
     * is in flight at a time.
     */
    boolean pendingFlag = false;
    /**
     * Set only from a replacing list result; both paging and loadMoreIfNeeded compare against it.
     */
    private int totalCount;
    /**
     * Id given to the store-list task and matched in onNetResult.
     */
    private final int pageSizeConst = 36864;//请求编号
    private final int recommendTaskId = 36870;//推荐商品
    private final int cancelTaskId = 36871; //取消收藏请求编号

    /**
     * Counts how often scrolling has shown the empty views; postLoadMore reads it.
     */
    private int emptyShownCount = 0;
    private StoreAdapter adapter;
    /**
     * Set by a failed list result and cleared by a successful one; while it is set,
     * loadMoreIfNeeded shows the empty views.
     */
    private boolean loadFailed = false;
    /**
     * Created in onCreate; postLoadMore runs its view changes through it.
     */
    private Handler handler;
    private final int pageSize = 20;
    private CListView listView;
    private int page = 1;
    /**
     * Stays null until search is called, and reloadAll keeps whatever keyword was last searched.
     */
    private String keyword;

    /**
     * Set by search so its result replaces stores; the next scroll-state change only clears it.
     */
    private boolean skipScroll = false;
    private LinearLayout loadMoreLayout;
    private boolean animateHint = false;
    private boolean canLoadMore = false;
    /**
     * Becomes true on the first list result, whether it succeeds or fails; before that,
     * loadMoreIfNeeded does nothing.
     */
    private boolean initialized = false;

    public AllStoreFragment() {
    }

    public static AllStoreFragment newInstance(){

        AllStoreFragment alert = new AllStoreFragment();
        return alert;
    }

    /**
     * Re-checks whether the empty views should show, without sending any request.
     */
    public void reload() {
        loadMoreIfNeeded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The cast requires the host activity to be a StoreCollectedActivity.
        activity = (StoreCollectedActivity) getActivity();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eva_evaluate_fragment_collect_new, container, false);
        listView = (CListView) view.findViewById(R.id.list);
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.view_pullupload_footer, listView, false);
        Button loadMore = (Button) footerView.findViewById(R.id.btn_pul_load);
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_pul_load);

        loadMoreLayout.setVisibility(View.GONE);
        loadMore.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        // The empty-state footer is added once here and afterwards only shown or hidden.
        LinearLayout emptyLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_collect_empty_store_list_layout, listView, false);
        emptyHintText = (TextView) emptyLayout.findViewById(R.id.empty_hint_text);
        emptyHintText.setText(R.string.collect_no_store);
        goAroundText = (TextView) emptyLayout.findViewById(R.id.goAroundTv);
        goAroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideLoading();
                // Leaves this screen for the main search and finishes the host activity.
                SuningApplication.getInstance().getEbuyCommonInterfaceProxy().displayMainSearchActivity(activity);
                activity.finish();
            }
        });
        recommendLayout = (RelativeLayout) emptyLayout.findViewById(R.id.rl_recommand_line);
        recommendGrid = (GridView)emptyLayout.findViewById(R.id.gylg_recommand);
        listView.addFooterView(emptyLayout);
        hideEmptyViews();

        // The adapter gets the city and district codes from the location service.
        String pdCode = getLocationService().getCityPDCode();
        String regionCode = getLocationService().getDistrictPDCode();
        adapter = new StoreAdapter( getActivity(), null, pdCode, regionCode );
        listView.setAdapter( adapter );

        page = 1;
        // The loading indicator shown here is hidden when the first list result arrives.
        activity.showLoading();
        initListeners();
        // reloadAll hides the empty views, requests the first list page and the recommendations.
        reloadAll();

        return view;
    }

    private void loadMoreIfNeeded() {
        // Example: a total of 5 is below the page size of 20, so the empty views show; a total of
        // 25 shows them only after a failed load.
        if ( (loadFailed || totalCount < pageSize) && initialized ) {
            postLoadMore();
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result){

        // Results that arrive while the host activity is finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }

        switch ( task.getId() ) {
            case pageSizeConst:
                initialized = true;
                if ( result.isSuccess() ) {
                    loadMoreLayout.setVisibility( View.GONE );
                    loadFailed = false;
                    // search sets skipScroll, so its result always takes the replacing branch.
                    if ( appending && !skipScroll) {
                        ArrayList<StoreItem> extra = (ArrayList<StoreItem>) ((StoreListData) result.getData()).getStores();
                        for (int i = 0; i < extra.size(); i++) {
                            if (!stores.contains(extra.get(i))) {
                                stores.add(stores.size(), extra.get(i));
                            }
                        }
                        appending = false;
                    } else {
                        StoreListData data = (StoreListData) result.getData();
                        totalCount = data.getTotalCount();
                        stores = (ArrayList<StoreItem>) data.getStores();
                        listView.stopRefresh();
                        if (animateHint) {
                            animateHint = false;
                        }
                        // After a replacing result this may show the empty views when the total is
                        // under one page.
                        checkLoadMore();
                    }
                } else {
                    loadFailed = true;
                    listView.stopRefresh();
                    loadMoreLayout.setVisibility( View.GONE );
                    // A failed first page leaves an empty list and shows the empty views; a failed
                    // next page rolls page back, so the next scroll asks for it again.
                    if ( !appending ) {
                        stores = new ArrayList<>();
                        checkLoadMore();
                    } else {
                        page--;
                    }
                }
                adapter.setData(stores);
                activity.hideLoading();
                if (activity != null) {
                    CustomLogManager.get(activity).collect(task,activity.getResources().getString(R.string.eva_collect_task), "");
                }
                break;
            case recommendTaskId:
                if ( result.isSuccess() ) {
                    List items = ( List ) result.getData();
                    activity.showRecommend( items );
                } else {
                    activity.showRecommend( new ArrayList() );
                }
                break;
            case cancelTaskId:
                // Cleared on any outcome, so a new long press can send another cancel.
                pendingFlag = false;
                if ( result.isSuccess() ) {
                    // Uses the same shift as item clicks: a long press at position 3 removes
                    // stores[2], while position 0 stays 0.
                    int position = cancelPosition > 0 ? cancelPosition - 1 : cancelPosition;
                    if ( position < stores.size() ) {
                        stores.remove( position );
                        if ( stores.size() <= 0 ) {
                            // Removing the last store reloads page 1 and the recommendations.
                            reloadAll();
                        }
                        adapter.setData( stores );
                        activity.setCollectChanged( true );
                        activity.setCountChanged( true );
                        activity.setListChanged( true );
                        SuningToast.showMessage( ModuleCommunity.getInstance().getApplication(), R.string.favor_cancel_success );
                    }
                }
                break;
        }
    }

    /**
     * Starts a new keyword query from page 1, with the empty views hidden and the empty count
     * reset; its result replaces the current stores.
     */
    public void search( String keyword ) {
        hideEmptyViews();
        this.keyword = keyword;
        emptyShownCount = 0;
        page = 1;
        appending = false;
        skipScroll = true;
        animateHint = true;
        loadPage(page, pageSize);
    }

    private void initListeners(){
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this,1);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions above 0 move down by one, so position 1 opens stores[0]; rows past the
                // end of stores, such as footers, are ignored.
                if ( position > 0 ) {
                    position -= 1;
                }

                if ( position < stores.size() ) {
                    StoreItem item = stores.get(position);
                    if ( item != null ) {
                        activity.trackEvent( "shopService" );
                        activity.openStore( item.getShopCode(), item.getShopName(), item.getShopUrl() );
                    }
                }
            }
        } );

        listView.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignored while a cancel is pending; it returns true, consuming the press, only
                // after a cancel has been sent.
                if ( !pendingFlag ) {
                    cancelPosition = position;

                    if ( position > 0 ) {
                        position -= 1;
                    }

                    if ( position < stores.size() ) {

                        activity.trackEvent( "shopCancel" );
                        StoreItem item = stores.get( position );
                        if ( item != null ) {
                            cancelCollect( item.getShopCode() );
                            pendingFlag = true;
                            return true;
                        }
                    }
                }
                return false;
            }
        } );
    }

    @Override
    public void onPageReady(View view) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if(skipScroll){
            skipScroll = false;
        }else {
            // Pages only when the list is idle at the end and the load-more footer is hidden,
            // which marks that no page load is running.
            if (canLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMoreLayout.getVisibility() == View.GONE) {
                int total = totalCount;
                // With a total of 45, page 3 is requested since 2 * 20 = 40 < 45; afterwards 3 *
                // 20 = 60 >= 45.
                if (page * pageSize < total) {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    page++;
                    appending = true;
                    loadPage(page, pageSize);
                    canLoadMore = false;
                } else if (page * pageSize >= total && page > 1 && emptyShownCount == 0) {
                    postLoadMore();
                    // Incremented before the posted runnable runs, so that runnable sees 1 and
                    // hides the loading indicator.
                    emptyShownCount++;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        // True only while the last row, footers included, is on screen and the list is not empty.
        if( (first + visible) == total && total != 0 ){
            canLoadMore = true;
        }else {
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh(){
        // A pull-to-refresh goes back to page 1 without setting skipScroll, so the request does
        // set loading type 0.
        reloadAll();
    }

    @Override
    public void onLoadMore(){
        // Only shows a toast; no page is loaded here.
        SuningToast.showMessage( ModuleCommunity.getInstance().getApplication(), getResources().getString(R.string.collect_load_more) );
    }

    public void refreshRecommend(){
        if ( recommendAdapter != null ) {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tags the task with the list id and sends the string "all", the current keyword, the page
     * number and the page size.
     */
    public void loadPage( int pageNumber, int pageSize ) {
        StoreListTask task = new StoreListTask();
        task.setId( pageSizeConst );
        task.setParams( "all", keyword, pageNumber, pageSize );
        if ( !skipScroll ) {
            task.setLoadingType( 0 );
        }
        executeNetTask(task);
    }

    private void loadRecommend(){
        StoreRecommendTask task = new StoreRecommendTask();
        task.setId( recommendTaskId );
        task.setParams( "2" );
        task.setLoadingType( 0 );
        executeNetTask( task );
    }

    /**
     * Sends a cancel for the given shop code; its result comes back under cancelTaskId.
     */
    final void cancelCollect( String code ) {
        CancelCollectTask task = new CancelCollectTask();
        task.setId( cancelTaskId );
        task.setParams( code );
        task.setLoadingType( 0 );
        executeNetTask( task );
    }

    private void checkLoadMore(){
        loadMoreIfNeeded();
    }

    /**
     * Posts the view changes to the handler, so they run after the current callback returns; the
     * loading indicator is hidden only when emptyShownCount is 1 at that point.
     */
    private void postLoadMore() {
        handler.post( new Runnable() {
            @Override
            public void run() {
                if ( emptyShownCount == 1 ) {
                    //结束加载
                    activity.hideLoading();
                }
                //显示空列表
                emptyHintText.setVisibility( View.VISIBLE );
                goAroundText.setVisibility( View.VISIBLE );
                recommendLayout.setVisibility( View.VISIBLE );
                recommendGrid.setVisibility(View.VISIBLE);
            }
        } );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( adapter != null ) {
            adapter.release();
        }
    }

    /**
     * Resets to page 1 and leaves append mode, but keeps keyword and emptyShownCount; both the
     * list and the recommendation requests go out.
     */
    public void reloadAll() {
        hideEmptyViews();
        page = 1;
        appending = false;
        loadPage(page, pageSize);
        loadRecommend();
    }

    /**
     * Needs the views set in onCreateView, so every caller must run after it.
     */
    private void hideEmptyViews(){
        emptyHintText.setVisibility( View.GONE );
        goAroundText.setVisibility( View.GONE );
        recommendLayout.setVisibility( View.GONE );
        recommendGrid.setVisibility(View.GONE);
    }
}
