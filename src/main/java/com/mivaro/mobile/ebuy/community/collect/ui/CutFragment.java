/*
 * Shows a paged list of evaluation groups with pull-to-refresh and, once the end of the data is
 * reached, a footer grid of recommended comments. onCreateView sends the first-page, total-count
 * and recommendation requests together, and onNetResult keeps each result according to its task
 * type. onScrollStateChanged compares page * pageSize with totalCount, or with the loaded items
 * plus one while the count is unknown, to fetch the next page or to add the empty footer once.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivaro.mobile.ebuy.community.collect.custom.XListView;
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

public class CutFragment extends SuningBaseFragment implements XListView.RefreshListener, XListView.LoadMoreListener{

    private CListView listView;
    private LinearLayout loadMoreLayout;
    private EvaluateListAdapter2 adapter;
    /**
     * With a total of 120, page 3 is requested (2 * 50 = 100 < 120); after it, 150 >= 120 shows
     * the empty footer.
     */
    private final int pageSize = 50;
    /**
     * True while a next-page request is in flight; its result is merged into items rather than
     * replacing them.
     */
    private boolean appending = false;
    /**
     * Set by onRefresh so the result replaces items; the next scroll-state change only clears it,
     * and while it is set loadPage leaves the loading type unset.
     */
    private boolean skipScroll = false;
    private ArrayList<EvaluateGroupItem> items = new ArrayList<EvaluateGroupItem>();
    private boolean canLoadMore = false;
    private int page = 1;
    private int totalCount = -1;
    /**
     * Only ever 0 or 1, so the empty footer is added once per refresh cycle.
     */
    private int emptyShownCount = 0;
    private LinearLayout emptyLayout;
    private List<CommentItem> recommendList = new ArrayList<CommentItem>();


    public CutFragment(){
    }

    public static CutFragment newInstance(){
        CutFragment alert = new CutFragment();
        return alert;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eva_evaluate_fragment_collect_cut, container, false);
        listView = (CListView) view.findViewById(R.id.list);
        // The footer's load-more row doubles as the marker that a page load is running, so it
        // starts hidden.
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.view_pullupload_footer, listView, false);
        Button loadMore = (Button) footerView.findViewById(R.id.btn_pul_load);
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_pul_load);

        loadMoreLayout.setVisibility(View.GONE);
        loadMore.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        adapter = new EvaluateListAdapter2(getActivity(), null, getScreenWidth());
        listView.setAdapter(adapter);

        page = 1;
        loadPage(page, pageSize);
        // totalCount is -1 until this result arrives, and until then paging goes by the items
        // loaded.
        loadCount();
        loadRecommend();

        initListeners();
        return view;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result){
        if(task instanceof EvaluateListTask){
            if(result.isSuccess()){
                // Append mode adds only groups not already present by equals, keeping their order;
                // otherwise the whole list is replaced and the pull-to-refresh ends.
                if(appending && !skipScroll) {
                    ArrayList<EvaluateGroupItem> extra = (ArrayList<EvaluateGroupItem>) result.getData();

                    for(int i=0;i<extra.size();i++){
                        if(!items.contains(extra.get(i))){
                            items.add(items.size(), extra.get(i));
                        }
                    }
                    appending = false;
                }else {
                    items = (ArrayList<EvaluateGroupItem>) result.getData();
                    listView.stopRefresh();
                }
                adapter.setData(items);
                loadMoreLayout.setVisibility(View.GONE);
            }else{
                // A failed next page rolls page back by one, so the next scroll at the end asks
                // for it again.
                if(appending && !skipScroll) {
                    page--;
                    appending = false;
                }else {
                    listView.stopRefresh();
                }
                loadMoreLayout.setVisibility(View.GONE);
            }
        } else if(task instanceof ReviewCountTask){
            if(result.isSuccess()) {
                totalCount = (Integer) result.getData();
            }
        } else if(task instanceof ChanggouCommentTask){
            if(result.isSuccess()) {
                // Read by showEmptyView when the footer is built, so the grid gets the list held
                // at that moment.
                recommendList = (List<CommentItem>) result.getData();

            }
        }
    }

    private void initListeners(){
        // Pull-up loading stays off; paging comes only from onScrollStateChanged.
        listView.setPullLoadEnable(false);
        listView.setRefreshListener(this,1);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onFooterClick(View view) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if(skipScroll){
            skipScroll = false;
        }else {
            // Example with the count unknown: 50 items from page 1 give total 51, so page 2 is
            // requested; if it brings 20, total is 71 and 2 * 50 = 100 >= 71 adds the empty
            // footer.
            if (canLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMoreLayout.getVisibility() == View.GONE) {
                // Until the count arrives, or if it failed, a full last page means more may follow.
                int total = totalCount < 0 ? items.size() + 1 : totalCount;
                if (page * pageSize < total) {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    page++;
                    appending = true;
                    loadPage(page, pageSize);
                    // Cleared so that the list must reach the end again before another request.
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
        // True only while the last row, footers included, is visible and the list is not empty.
        if( (first + visible) == total && total != 0 ){
            canLoadMore = true;
        }else {
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh(){
        // Removes the empty footer so it can be added again once emptyShownCount is reset below; a
        // fixed refresh toast follows.
        listView.removeFooterView(emptyLayout);

        skipScroll = true;
        SuningToast.showMessage( ModuleCommunity.getInstance().getApplication(), "刷新" );
        page = 1;
        emptyShownCount = 0;
        loadPage(page, pageSize);
    }

    @Override
    public void onLoadMore(){
        // Only shows a toast; nothing is loaded.
        SuningToast.showMessage( ModuleCommunity.getInstance().getApplication(), "加载更多" );
    }

    /**
     * Sends page and size as decimal strings together with a fixed string; the result returns to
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
     * Builds a new footer on each call, holding the empty hint and a grid of the recommendations.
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
}
