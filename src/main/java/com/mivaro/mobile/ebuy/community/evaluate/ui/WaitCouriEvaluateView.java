/*
 * Pager page that lists orders waiting for evaluation. The constructor inflates the layout into
 * this view and turns off pull-up loading on the list. createAdapter must be called before
 * handlerTask does anything, since results are dropped while the adapter is null. handlerTask
 * treats a page of 15 or more items as meaning more exist. A shorter page or a failure hides the
 * loading footer, sets shoudShowRecommand and posts ShowCommentRunnable. The two recommendation
 * lists arrive through their own setters and only trigger a redraw once that flag is set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.PullUploadListViewCommunity;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.community.evaluate.util.storeorder.ViewPagerLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 待你评价的 view
 */
public class WaitCouriEvaluateView extends ViewPagerLayout {
    final WaitEvaluateListActivity mActivity;
    private PullUploadListViewCommunity mEvaluateListView;
    public com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaluateAdapter mEvaluateAdapter;
    List<CommentItem> mCommentList = new ArrayList<>();
    List<CommentItem> mChanggouCommentList = new ArrayList<>();
    /**
     * Becomes true only when a request for the adapter's start page fails.
     */
    boolean isDataNone = false;
    TextView textTv;
    /**
     * Set once the list is exhausted or has failed. After that, each newly delivered
     * recommendation list is redrawn at once.
     */
    boolean shoudShowRecommand = false;
    LinearLayout ll_recommend, ll_gohome;
    private Handler mHandler;

    public WaitCouriEvaluateView(WaitEvaluateListActivity activity) {
        super(activity);
        this.mActivity = activity;
        // Created in the constructor, so posted runnables run on the looper of the thread that
        // built this view.
        mHandler = new Handler();
        RelativeLayout myScrollView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.eva_wait_evaluate_view,
                this, false);
        addView(myScrollView);
        init();
    }

    public void handlerTask(SuningNetResult result) {

        // Results delivered before createAdapter has run are dropped.
        if (mEvaluateAdapter == null) {
            return;
        }
        // A cancelled adapter ignores the result entirely.
        if (mEvaluateAdapter.isCanceled()) {
        } else {
            if (result.isSuccess()) {
                // The data must be a non-null list; tempList.size() throws on null.
                ArrayList tempList = (ArrayList) result.getData();
                int size = tempList.size();
                // 15 items counts as a full page. With 15, hasMore is true and the footer stays;
                // with 8, hasMore is false, the footer is hidden and recommendations are shown.
                if (size >= 15) {
                    mEvaluateAdapter.setHasMore(true);
                } else {
                    mEvaluateAdapter.setHasMore(false);
                }
                // 更新列表
                mEvaluateAdapter.addData(true, tempList);
                if (size < 15) {
                    mEvaluateListView.hideFootLoadView();
                    shoudShowRecommand = true;
                    showCommentView();
                }
            } else {
                shoudShowRecommand = true;
                // A failure on the first page marks the list as empty. A failure on a later page
                // only hides the load-more footer.
                if (mEvaluateAdapter.getCurrentPage() == mEvaluateAdapter.getStartPage()) {
                    //返回的数据为空并且 Adapter 没有数据，显示空页面
                    isDataNone = true;
                } else {
                    //隐藏加载更多
                    mEvaluateListView.hideFootLoadView();
                }
                showCommentView();
            }
        }
    }

    private void init() {
        mEvaluateListView = (PullUploadListViewCommunity) findViewById(R.id.waitEvaListView);
        // Pull-up loading starts disabled.
        mEvaluateListView.setUpLoadingEnable(false);

    }

    public void createAdapter() {
        mEvaluateAdapter = new com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaluateAdapter(mActivity, mActivity);
        // The footer is added before setAdapter, the order that ListView requires on older Android
        // versions.
        addFootView();
        mEvaluateListView.setAdapter(mEvaluateAdapter);
    }


    @Override
    public void onPageLoad() {
    }


    @Override
    public void onPageUnLoad() {

    }

    /**
     * 推荐评价列表
     *
     * @param mCommentList
     */
    public void getCommentListInfo(List<CommentItem> mCommentList) {
        // Replaces the stored list. It is redrawn now only if the wait list has already finished
        // loading; otherwise the next showCommentView picks it up.
        this.mCommentList = mCommentList;
        if (shoudShowRecommand) {
            showCommentView();
        }
    }


    /**
     * 畅购评价列表
     *
     * @param mChanggouCommentList
     */
    public void getChanggouCommentListInfo(List<CommentItem> mChanggouCommentList) {
        this.mChanggouCommentList = mChanggouCommentList;
        if (shoudShowRecommand) {
            showCommentView();
        }
    }

    private void showCommentView() {
        // Posting defers the redraw to the handler's thread instead of running it inside the
        // caller.
        mHandler.post(new ShowCommentRunnable(this));
    }

    /**
     * 添加列表底部的空页面视图
     */
    private void addFootView() {
        // The list is passed as parent only for layout parameters; addFooterView attaches the
        // view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_eva_empty_eva_list_layout, mEvaluateListView.getListView(), false);
        textTv = (TextView) view.findViewById(R.id.empty_hint_text);
        textTv.setText(mActivity.getResources().getString(R.string.act_myebuy_waitcourier_empty));
        ll_recommend = (LinearLayout) view.findViewById(R.id.ll_recommend);
        ll_gohome = (LinearLayout) view.findViewById(R.id.ll_gohome);
        view.findViewById(R.id.goAroundTv).setOnClickListener(new GoAroundClickListener(this));
        // The hint and the go-home block start hidden when the footer is created.
        textTv.setVisibility(View.GONE);
        ll_gohome.setVisibility(View.GONE);
        mEvaluateListView.getListView().addFooterView(view);

    }
}
