/*
 * Shows a paged list of evaluation groups with pull-to-refresh, and adds a footer of recommended
 * comments once the end of the data is reached. onCreateView sends three requests together, for
 * the first list page, the total count and the recommendations, and onNetResult stores each result
 * according to its task type. Scroll callbacks then decide whether to fetch the next page or add
 * the empty footer, sharing page, totalCount and the load-more footer's visibility as state. The
 * flags refreshing and skipScroll tell onNetResult whether a list result is appended to items or
 * replaces them.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.components.toast.SuningToast;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.custom.CollectTab;
import com.mivaro.mobile.ebuy.community.collect.custom.PullHelper;
import com.mivaro.mobile.ebuy.community.collect.custom.XListView;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaluateListAdapter2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.RecommendGridAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateGroupItem;
import com.mivaro.mobile.ebuy.community.evaluate.task.EvaluateListTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.ChanggouCommentTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.ReviewCountTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends  SuningBaseFragment implements XListView.RefreshListener, XListView.LoadMoreListener{

    private CListView listView;
    private LinearLayout loadMoreLayout;
    PullHelper pullHelper;
    private EvaluateListAdapter2 adapter;
    /**
     * Paging compares page * pageSize with totalCount. With a total of 120, page 3 is requested
     * because 2 * 50 = 100 < 120; after that 3 * 50 = 150 >= 120, so the empty footer is shown.
     */
    private final int pageSize = 50;
    /**
     * True while a next-page request is in flight; onNetResult then merges that result into items
     * instead of replacing them, and clears the flag.
     */
    private boolean refreshing = false;
    /**
     * Set by onRefresh so the refresh result replaces items; the next scroll-state change only
     * clears it, and while it is set loadPage leaves the loading type unset.
     */
    private boolean skipScroll = false;
    /**
     * Asks onNetResult to slide in the hint once, after a pull-to-refresh result has replaced the
     * list.
     */
    private boolean animateHint = false;
    private ArrayList<EvaluateGroupItem> items = new ArrayList<EvaluateGroupItem>();
    /**
     * Set by onScroll only while the last row, footers included, is on screen.
     */
    private boolean canLoadMore = false;
    private int page = 1;
    private int totalCount = -1;
    /**
     * Only ever 0 or 1: it is incremented only from 0, so the empty footer is added once per
     * refresh cycle, and onRefresh resets it.
     */
    private int emptyShownCount = 0;
    private LinearLayout emptyLayout;
    private Button actionButton;
    private TextView hintView;
    private List<CommentItem> recommendList = new ArrayList<CommentItem>();
    private CollectTab collectTab;

    public AllFragment(){
    }

    public static AllFragment newInstance(){
        AllFragment alert = new AllFragment();
        return alert;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.eva_evaluate_fragment_collect_all, container, false);
        actionButton = (Button) view.findViewById(R.id.btn);

        hintView = (TextView) view.findViewById(R.id.text);
        listView = (CListView) view.findViewById(R.id.list);
        collectTab = (CollectTab) view.findViewById(R.id.collect_tab_id);
        // The footer holds the load-more row, whose visibility doubles as the marker that a page
        // load is running, so it starts hidden.
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.view_pullupload_footer, listView, false);
        Button loadMore = (Button) footerView.findViewById(R.id.btn_pul_load);
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_pul_load);

        loadMoreLayout.setVisibility(View.GONE);
        loadMore.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        // The adapter starts without data; onNetResult supplies the list through setData.
        adapter = new EvaluateListAdapter2(getActivity(), null, getScreenWidth());
        listView.setAdapter(adapter);

        page = 1;
        // The page and count requests go out together. totalCount stays -1 until the count result
        // arrives, and until then the paging check goes by the items loaded.
        loadPage(page, pageSize);
        loadCount();
        loadRecommend();

        initListeners();
        return view;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result){
        // A list result in append mode keeps the rows already shown and adds only groups not
        // already in items by equals, in their order; any other result replaces the whole list and
        // ends the pull-to-refresh.
        if(task instanceof EvaluateListTask){
            if(result.isSuccess()){
                if(refreshing && !skipScroll) {
                    ArrayList<EvaluateGroupItem> extra = (ArrayList<EvaluateGroupItem>) result.getData();

                    for(int i=0;i<extra.size();i++){
                        if(!items.contains(extra.get(i))){
                            items.add(items.size(), extra.get(i));
                        }
                    }
                    refreshing = false;
                }else {
                    items = (ArrayList<EvaluateGroupItem>) result.getData();
                    listView.stopRefresh();
                    if(animateHint) {
                        slideIn(hintView);
                        animateHint = false;
                    }
                }
                // Runs after both branches, then hides the footer so the next idle scroll at the
                // end may page again.
                adapter.setData(items);
                loadMoreLayout.setVisibility(View.GONE);
            }else{
                // A failed next page rolls page back by one, so the next scroll at the end asks
                // for the same page again.
                if(refreshing && !skipScroll) {
                    page--;
                    refreshing = false;
                }else {
                    listView.stopRefresh();
                }
                loadMoreLayout.setVisibility(View.GONE);
            }
        } else if(task instanceof ReviewCountTask){
            if(result.isSuccess()) {
                // Paging relies on this value; it stays -1 if the request fails.
                totalCount = (Integer) result.getData();
            }
        } else if(task instanceof ChanggouCommentTask){
            if(result.isSuccess()) {
                // Kept for showEmptyView, which hands the list held at that moment to its grid.
                recommendList = (List<CommentItem>) result.getData();


            }
        }
    }

    /**
     * Wires pull-to-refresh and scrolling to this fragment; pull-up loading stays off, so paging
     * comes only from onScrollStateChanged.
     */
    private void initListeners(){
        listView.setPullLoadEnable(false);
        listView.setRefreshListener(this,1);
        listView.setOnScrollListener(this);
        collectTab.setOnTabClickListener(new CollectTab.TabClickListener() {
            @Override
            public void onTagSelected(StoreTagModel model) {
                // Picking a tag scrolls the list back to the first row.
                listView.setSelection(0);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    final View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public void onFooterClick(View view) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The first scroll-state change after a refresh is swallowed here, and doing so clears the
        // flag.
        if(skipScroll){
            skipScroll = false;
        }else {
            // Pages only when the list is idle at the end and no page load is showing its footer.
            // Example with the count unknown: 50 items from page 1 give total 51, and 50 < 51
            // requests page 2; if it adds 30, total is 81 and 2 * 50 = 100 >= 81 adds the empty
            // footer.
            if (canLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMoreLayout.getVisibility() == View.GONE) {
                // Until the count arrives, or if it failed, a full last page means more may follow.
                int total = totalCount < 0 ? items.size() + 1 : totalCount;
                if (page * pageSize < total) {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    page++;
                    refreshing = true;
                    loadPage(page, pageSize);
                    // Cleared so that scrolling must reach the end again before the next request.
                    canLoadMore = false;
                } else if (page * pageSize >= total && emptyShownCount == 0) {
                    showEmptyView();
                    emptyShownCount++;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        // first + visible equals total only when the last row is visible; a total of 0 means an
        // empty list and never allows paging.
        if( (first + visible) == total && total != 0 ){
            canLoadMore = true;
        }else {
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh(){
        // Removes an empty footer left from an earlier cycle, so it can be added again once
        // emptyShownCount is reset below.
        listView.removeFooterView(emptyLayout);

        skipScroll = true;
        animateHint = true;
        page = 1;
        emptyShownCount = 0;
        loadPage(page, pageSize);
    }

    @Override
    public void onLoadMore(){
        // Only shows a toast; nothing is loaded from here.
        SuningToast.showMessage( ModuleCommunity.getInstance().getApplication(), getResources().getString(R.string.collect_load_more) );
    }

    /**
     * Sends page and size as decimal strings along with a fixed string; the result returns to
     * onNetResult as an EvaluateListTask.
     */
    private void loadPage(int page, int size){
        EvaluateListTask task = new EvaluateListTask();

        task.setParams("654775457142616B31414F6642392F686B30524445513D3D",
                ""+page,
                ""+size);

        if(!skipScroll) {
            task.setLoadingType(0);
        }
        executeNetTask(task);

    }

    private void loadCount(){

        ReviewCountTask task = new ReviewCountTask();

        task.setParams("654775457142616B31414F6642392F686B30524445513D3D");

        task.setLoadingType(0);
        executeNetTask(task);
    }

    private void loadRecommend(){

        ChanggouCommentTask task = new ChanggouCommentTask();

        task.setTimeRange("5-61");

        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * Builds a fresh footer on each call with the empty hint and a grid filled from recommendList;
     * emptyShownCount keeps this to once per refresh cycle.
     */
    private void showEmptyView(){
        emptyLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_eva_empty_shop_eva_list_layout, listView, false);
        TextView emptyHintText = (TextView) emptyLayout.findViewById(R.id.empty_hint_text);
        String content = getActivity().getResources().getString(R.string.act_myebuy_waiteva_empty);
        emptyHintText.setText(content);
        GridView gridView = (GridView)emptyLayout.findViewById(R.id.gylg_recommand);
        RecommendGridAdapter gridAdapter = new RecommendGridAdapter((SuningBaseActivity)getActivity());
        gridView.setAdapter( gridAdapter );
        gridAdapter.setData(recommendList);
        listView.addFooterView(emptyLayout);

    }

    /**
     * Makes the view visible, moves it from 100 pixels above its place down over one second, then
     * hides hintView when the animation ends.
     */
    private void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, -100, 0);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hintView.setVisibility(View.GONE);
            }
        });
        view.startAnimation(anim);
    }

}
