/*
 * Shows the already-reviewed tab as a pull-to-refresh list of the user's reviews, with a profile
 * header above the rows and an empty-hint/recommendation footer below them. Once the view exists
 * and the tab is visible, initData starts page 1 through requestData. onNetResult then fills the
 * header from page 1, appends rows to the data list the adapter shows, and marks loading finished
 * once the list size reaches the reported total. Scrolling near the end bumps mPageIndex and
 * requests the next page. The host activity's recommendation callbacks and isDataFinish together
 * decide, in updateEmptyAndRecommend, whether the footer shows the empty hint and recommended
 * items.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui.evaluatetabs;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.BaseTabFragment;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaHasEvaAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.request.MyReviewListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.RecommView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评，已点评
 *
 */
public class HasEvaFragment extends BaseTabFragment implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener {

    private EvaPullToRefreshListView refreshListView;
    private ListView listView;
    private WaitEvaHasEvaAdapter adapter;
    private View rootView;
    private WaitEvaluateListNewActivity activity;
    private boolean isViewCreated;
    /**
     * Set by initData and not cleared anywhere in this class, so the initial load through initData
     * runs at most once per fragment instance.
     */
    private boolean isRequesting;
    /**
     * Item total at which the last next-page request fired. The scroll listener skips while the
     * total is unchanged, so repeated scroll events at one position request a page only once;
     * refresh and failure zero it so a retry can fire.
     */
    private int lastScrollTotal;
    private boolean listenersAdded;

    private LinearLayout headView;
    private CircleImageView userHead;
    private TextView userName;
    private ImageView vipIcon;
    private TextView yunzanText;

    private AnimationDrawable anim;

    private TextView emptyview;
    private LinearLayout goaroundLayout;
    private LinearLayout recomendLayout;

    /**
     * Rows handed to the adapter in initListView; results and item removal change it, each
     * followed by notifyDataSetChanged.
     */
    private List<WaitEvaHasEvaInfo> data = new ArrayList<>();

    /**
     * Recommendation lists delivered by the host activity, replaced whole by its callbacks; they
     * start empty so the isEmpty checks work before any arrive.
     */
    private List<Cart1EvaluteRecommand> evaRecommends = new ArrayList<>();
    private List<Cart1EvaluteRecommand> dataRecommends = new ArrayList<>();

    /**
     * True once every page is in or page 1 failed; only then do the recommendation callbacks
     * redraw the footer.
     */
    private boolean isDataFinish = false;
    private boolean isVisibleToUser;
    /**
     * One-based page for the next request; page 1 replaces the list and refreshes the header,
     * later pages append.
     */
    private int mPageIndex = 1;
    private boolean hasNoMoreData = false;

    // 截取昵称长度
    private String cutoffNickName(String nickName) {
        // Names of 7 or more characters keep their first 5 plus "...", e.g. "abcdefgh" becomes
        // "abcde..."; a 6-character name is shown whole.
        return nickName.length() >= 7 ? nickName.substring(0, 5) + "..." : nickName;
    }

    private void initListener() {
        // Cached once from the host; both init and setUserVisibleHint call this because either may
        // run first, and the cast expects a WaitEvaluateListNewActivity host.
        if (activity == null) {
            activity = (WaitEvaluateListNewActivity) getActivity();
        }
    }

    private void initListView() {
        refreshListView = (EvaPullToRefreshListView) rootView.findViewById(R.id.lv_has_eva);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        // Pull-up loading stays off; further pages come from the scroll listener below, so onLoad
        // only completes the pull state.
        refreshListView.setPullLoadEnabled(false);

        listView = refreshListView.getContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //放开嵌套滑动
            listView.setNestedScrollingEnabled(true);
        }
        listView.setOnScrollListener(new CListView.ScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the list is scrolled off its first row and the last visible row is
                // within 8 of the end. For example, with totalItemCount 20 (header and footer rows
                // count too), any last position of 12 or more qualifies, provided 20 was not
                // already the total of the previous request and more pages remain.
                if (firstVisibleItem != 0 && view.getLastVisiblePosition() >= totalItemCount - 8
                        && (lastScrollTotal != totalItemCount) && !hasNoMoreData) {
                    // Lists of 8 rows or fewer never page; e.g. a total of 6 stays as loaded.
                    if (totalItemCount > 8) {// 全部数据小8条的不用更新
                        mPageIndex += 1;
                        requestData();
                        // Recorded right after the request so later scroll events at the same
                        // total do not send it again.
                        lastScrollTotal = totalItemCount;
                    }
                }

            }
        });

        // Header and footer are added before setAdapter below, which older ListView versions
        // require.
        initHeadView();
        initEmptyView();

        adapter = new WaitEvaHasEvaAdapter(activity, new ItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Positions at or past the end are ignored, so a stale position from the adapter
                // does nothing.
                if (position < data.size()){
                    data.remove(position);
                    if (data.isEmpty()){
                        // The empty hint appears only when no further pages remain; otherwise more
                        // rows may still arrive.
                        if (hasNoMoreData){
                            emptyview.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setData(data);
        listView.setAdapter(adapter);

        // The listeners below read the current view fields, so they are registered once per fragment.
        if (listenersAdded) {
            return;
        }
        listenersAdded = true;


        activity.addRecommendListener(new WaitEvaluateListNewActivity.RecommendListener() {
            @Override
            public void onEvaluateLoaded(List<Cart1EvaluteRecommand> recommendList) {
                // The list is kept even before loading finishes, so a later
                // updateEmptyAndRecommend still renders it.
                evaRecommends = recommendList;
                if(isDataFinish) {
                    updateEmptyAndRecommend();
                }
            }

            @Override
            public void onRecommendLoaded(List<Cart1EvaluteRecommand> end_recommendList) {
                dataRecommends = end_recommendList;
                if(isDataFinish) {
                    updateEmptyAndRecommend();
                }
            }
        });

        AppBarLayout layout = (AppBarLayout) getActivity().findViewById(R.id.abl_activity_wait_eva);
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; pull-to-refresh is allowed
                // only then, so dragging a collapsed bar back open does not also trigger a
                // refresh.
                refreshListView.setPullRefreshEnabled(verticalOffset == 0);
            }


        });

        activity.addCloseListener(new WaitEvaluateListNewActivity.CloseListener() {
            @Override
            public void onClose() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Nested scrolling is switched off again when the host activity closes.
                    listView.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    private void updateEmptyAndRecommend(){
        //防止更新视图的时候，页面不可用,并且保证在主线程执行
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (activity != null){
                    //去逛逛
                    goaroundLayout.setVisibility(View.GONE);

                    if (!data.isEmpty()){
                        emptyview.setVisibility(View.GONE);
                    }else{
                        emptyview.setVisibility(View.VISIBLE);
                    }


                    //推荐商品
                    if (isDataFinish && (!evaRecommends.isEmpty() || !dataRecommends.isEmpty())) {
                        recomendLayout.setVisibility(View.VISIBLE);
                        // Old children are removed first so each update holds a single RecommView
                        // instead of stacking new ones.
                        recomendLayout.removeAllViews();
                        RecommView recommView = new RecommView(activity);
                        recomendLayout.addView(recommView);
                        recommView.bindData(evaRecommends,dataRecommends);
                    } else {
                        recomendLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private void initEmptyView() {
        // Inflated with the list as parent only for layout params; the view is attached as a
        // footer at the end of this method.
        LinearLayout footView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.activity_eva_empty_eva_list_layout, refreshListView.getContentView(), false);
        emptyview = (TextView) footView.findViewById(R.id.empty_hint_text);
        emptyview.setText(activity.getResources().getString(R.string.cmuty_eva_act_myebuy_waithaseva_new_empty));
        goaroundLayout = (LinearLayout) footView.findViewById(R.id.ll_gohome);
        recomendLayout = (LinearLayout) footView.findViewById(R.id.ll_recommend);
        footView.findViewById(R.id.goAroundTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SuningBaseIntent(activity).toHome();
            }
        });
        //各控件设置为不可见
        emptyview.setVisibility(View.GONE);
        goaroundLayout.setVisibility(View.GONE);
        recomendLayout.setVisibility(View.GONE);
        refreshListView.getContentView().addFooterView(footView);
    }

    //初始化head
    private void initHeadView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_eva_haseva_headview, refreshListView.getContentView(), false);
        headView = (LinearLayout) view.findViewById(R.id.ll_headview);
        userHead = (CircleImageView) view.findViewById(R.id.riv_userhead);
        userName = (TextView) view.findViewById(R.id.tv_username);
        vipIcon = (ImageView) view.findViewById(R.id.iv_user_vip);
        yunzanText = (TextView) view.findViewById(R.id.tv_head_yunzan);
        refreshListView.getContentView().addHeaderView(view);
        // The header stays hidden until a page-1 result carries a user number.
        headView.setVisibility(View.GONE);
    }


    private void startAnimation() {

        vipIcon.setVisibility(View.VISIBLE);
        vipIcon.setBackgroundResource(R.drawable.community_eva_animation_supervip);
        // The background set above is read back as an AnimationDrawable; setOneShot(false) makes
        // it loop until stopped.
        anim = (AnimationDrawable) vipIcon.getBackground();
        if (anim != null) {
            anim.setOneShot(false);
            anim.start();
        }
    }



    private void init() {
        initListener();
        // Set before initListView and initData so a tab that is already visible starts loading at
        // once.
        isViewCreated = true;
        initListView();
        initData();
    }

    private void initData() {
        // Needs both the created view and visibility; whichever of onViewCreated or
        // setUserVisibleHint(true) comes second starts the load.
        if (isViewCreated && isVisibleToUser && !isRequesting) {
            isRequesting = true;
            activity.showLoadingView();
            requestData();
        }
    }

    // 加载中
    private void requestData() {
        MyReviewListRequest task = new MyReviewListRequest();
        // The id 5004 is the value onNetResult switches on to route this response.
        task.setId(5004);
        task.setPageIndex(String.valueOf(mPageIndex));
        task.setLoadingType(0);
        task.trackStart();
        executeNetTask(task);
    }

    private boolean isNotActivity() {
        // Responses that arrive after the activity is gone or finishing, or the fragment is
        // detached, are dropped by onNetResult.
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    private void hideEmptyViews() {
        //各控件设置为不可见
        emptyview.setVisibility(View.GONE);
        goaroundLayout.setVisibility(View.GONE);
        recomendLayout.setVisibility(View.GONE);
    }

    @Override
    public String getPagerStatistics() {
        ModuleCommunity.getInstance();
        return Module.getApplication().getString(R.string.cmuty_eva_page_eva_haseva);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_eva_tab_item, container, false);
        if (rootView.getParent() != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 加载更多
     *
     * @param holder
     */
    @Override
    public void onLoad(Object holder) {
        // Only ends the pull-load state, since pull loading is disabled and paging runs through
        // the scroll listener.
        refreshListView.onPullLoadCompleted();
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isNotActivity()) {
            return;
        }
        switch (task.getId()) {
            case 5004://我的评论列表
                // Both pull states are completed whichever gesture started the request.
                refreshListView.onPullLoadCompleted();
                refreshListView.onPullRefreshCompleted();
                activity.hideLoadingView();
                if (result.isSuccess()) {
                    final WaitEvaHasListInfo data = (WaitEvaHasListInfo) result.getData();
                    ArrayList<WaitEvaHasEvaInfo> list = data.hasEvaList;
                    // Only the first page refreshes the header, the adapter's URLs and the list
                    // contents.
                    if (mPageIndex == 1) {

                        // headview
                        if (!TextUtils.isEmpty(data.getUserCustNum())) {
                            headView.setVisibility(View.VISIBLE);
                            userName.setText(cutoffNickName(data.getUserNickName()));
                            if (!TextUtils.isEmpty(data.getUserImgUrl())) {
                                Meteor.with(activity).loadImage(data.getUserImgUrl(), userHead);
                            }
                            boolean isSuperVip = data.getUserIsVip();
                            if (isSuperVip) {
                                startAnimation();
                            } else {
                                vipIcon.setVisibility(View.GONE);
                            }
                            //云钻账户按钮
                            yunzanText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(data.getCloudDrillUrl())) {
                                        StatisticsTools.setSPMClick("122", "6", "1", null, null);
                                        new SuningBaseIntent(activity).toWebView(data.getCloudDrillUrl());
                                    } else {
                                        StatisticUtil.reportFail("appwdyp_yztz", WaitEvaluateListNewActivity.class.getName(), null, "review-wdyp-20006", R.string.cmuty_eva_err_yunzuan, null);
                                    }
                                }
                            });
                        } else {
                            headView.setVisibility(View.GONE);
                        }
                        //云钻链接
                        if (!TextUtils.isEmpty(data.getCloudDrillUrl())) {
                            adapter.setCloudDrillUrl(data.getCloudDrillUrl());
                        }
                        //已评规则
                        if (!TextUtils.isEmpty(data.getRuleUrl())) {
                            adapter.setVoucherRuleUrl(data.getRuleUrl());
                        }

                        // The list is cleared only after the header is filled, and only on page 1,
                        // so later pages append.
                        this.data.clear();
                    }
                    this.data.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Loading is finished when the rows held reach the server total. For example,
                    // with a total of 20, a list of 12 keeps paging, and once it holds 20 the
                    // footer is updated and paging stops.
                    if (this.data.size() >= data.getTotalCount()) {
                        //数据已经加载完了
                        isDataFinish = true;
                        updateEmptyAndRecommend();
                        hasNoMoreData = true;
                    } else {
                        hasNoMoreData = false;
                    }

                }else {
                    //失败
                    if (mPageIndex == 1){
                        this.data.clear();
                        adapter.notifyDataSetChanged();
                        isDataFinish = true;
                        lastScrollTotal = 0;
                        updateEmptyAndRecommend();
                    }
                    // A later-page failure rolls the page back, e.g. from 3 to 2, and zeroes
                    // lastScrollTotal so the next scroll asks for page 3 again.
                    if (mPageIndex > 1) {
                        mPageIndex -= 1;
                        lastScrollTotal = 0;
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh(Object holder) {
        // Refresh restarts at page 1 and clears the scroll guard; page 1 of the response then
        // replaces the list.
        mPageIndex = 1;
        lastScrollTotal = 0;
        requestData();
        // The footer stays hidden until the refreshed result decides what it shows.
        hideEmptyViews();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page statistics fields are filled before init starts any request.
        getPageStatisticsData().setPageName(getResources().getString(R.string.cmuty_eva_page_eva_haseva));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_eva_page_eva_wait_has));
        init();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Below this API level the method returns before setting isVisibleToUser, so the flag
        // stays false and initData starts no load.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) return;
        if (isVisibleToUser) {
            initListener();
            this.isVisibleToUser = true;
            initData();
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * Callback through which the adapter asks the fragment to drop the row at a position in data.
     */
    public interface ItemRemoveListener{
        void onItemRemove(int pos);
    }
}
