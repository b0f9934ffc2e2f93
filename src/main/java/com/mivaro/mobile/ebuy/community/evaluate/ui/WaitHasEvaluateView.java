/*
 * Shows the already-evaluated entries in a pull list and, once that list has ended, posts a
 * HasEvaluateCommentRunnable built around this view. The owning activity builds the view, calls
 * createAdapter, then passes network results to handlerTask and comment lists to
 * getCommentListInfo and getChanggouCommentListInfo. These three methods share shoudShowRecommand:
 * until handlerTask sets it, the setters only store their lists, and after it is set each further
 * list update queues another post on the Handler made in the constructor.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaluateListAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateResultData;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.PullUploadListViewCommunity;
import com.mivaro.mobile.ebuy.community.evaluate.util.storeorder.ViewPagerLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.ArrayList;
import java.util.List;

public class WaitHasEvaluateView extends ViewPagerLayout {

    private PullUploadListViewCommunity mEvaluateListView;
    public EvaluateListAdapter mEvaluateAdapter;
    final WaitEvaluateListActivity mActivity;
    LinearLayout ll_gohome;
    LinearLayout ll_recommend;
    TextView textTv;
    List<CommentItem> mCommentList = new ArrayList<CommentItem>();
    List<CommentItem> mChanggouCommentList = new ArrayList<CommentItem>();
    /**
     * Set only when the very first page fails to load; nothing in this class clears it again.
     */
    boolean isDataNone = false;
    /**
     * Becomes true when the list ends, by a short page or a failed load, and stays true, so later
     * comment lists queue a post straight away.
     */
    boolean shoudShowRecommand = false;

    /**
     * Created in the constructor, so posts go to the looper of the thread that constructs the view
     * rather than running inside the caller.
     */
    private Handler mHandler;

    public WaitHasEvaluateView(WaitEvaluateListActivity activity) {
        super(activity);
        this.mActivity = activity;
        mHandler = new Handler();
        // Inflated without attaching so the root takes layout params from this parent, then added
        // by hand; init must come after addView, because findViewById only searches children that
        // are already attached.
        RelativeLayout mMainView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.eva_wait_evaluate_view, this, false);
        addView(mMainView);
        init();
    }

    public void handlerTask(SuningNetResult result, int loadType) {

        // Results of any other load type are ignored, and nothing happens before createAdapter has
        // run or once the adapter reports that it is destroyed.
        if (loadType == 0 && mEvaluateAdapter != null && !mEvaluateAdapter.isDestroyed()) {
            if (result.isSuccess()) {
                EvaluateResultData resultData = (EvaluateResultData) result.getData();
                // An empty notice string leaves whatever text the adapter already holds.
                if (!TextUtils.isEmpty(resultData.noticeText)) {
                    mEvaluateAdapter.setNoticeText(resultData.noticeText);
                }
                if (!TextUtils.isEmpty(resultData.subNoticeText)) {
                    mEvaluateAdapter.setSubNoticeText(resultData.subNoticeText);
                }
                List<EvaluateItem> data = resultData.evaluateList;
                int starCount = data.size();
                // a full page of 15 items means more pages may follow
                boolean flag = starCount >= 15;
                mEvaluateAdapter.setHasMore(flag);

                mEvaluateAdapter.onLoadCompleted(true, data);

                // For example, 9 items gives hasMore false, hides the loading footer and queues
                // the post; exactly 15 items does neither and waits for the next page.
                if (starCount < 15) {
                    mEvaluateListView.hideFootLoadView();
                    shoudShowRecommand = true;
                    showCommentView();
                }
            } else {
                // A failed load also ends the list: on the start page the view is marked as having
                // no data, while on a later page the loading footer of the earlier page is hidden
                // instead.
                shoudShowRecommand = true;
                if (mEvaluateAdapter.getCurrentPage() == mEvaluateAdapter.getStartPage()) {
                    isDataNone = true;
                } else {
                    mEvaluateListView.hideFootLoadView();
                }
                showCommentView();
            }
        }
    }

    private void init() {
        mEvaluateListView = (PullUploadListViewCommunity) findViewById(R.id.waitEvaListView);
        mEvaluateListView.setUpLoadingEnable(false);
    }

    /**
     * Must run once before handlerTask can act; the footer is added before setAdapter because
     * ListView on older Android releases rejects footers added after an adapter is set.
     */
    public void createAdapter() {
        mEvaluateAdapter = new EvaluateListAdapter(mActivity);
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
     * The list is kept even if it arrives before the evaluation result; if the list has already
     * ended, a new post is queued so a late list also leads to a post.
     */
    public void getCommentListInfo(List<CommentItem> mCommentList) {
        this.mCommentList = mCommentList;
        if (shoudShowRecommand) {
            showCommentView();
        }
    }

    public void getChanggouCommentListInfo(List<CommentItem> mChanggouCommentList) {
        this.mChanggouCommentList = mChanggouCommentList;
        if (shoudShowRecommand) {
            showCommentView();
        }

    }

    private void showCommentView() {
        mHandler.post(new HasEvaluateCommentRunnable(this));
    }

    private void addFootView() {
        LinearLayout footView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.activity_eva_empty_eva_list_layout, mEvaluateListView.getListView(), false);
        textTv = (TextView) footView.findViewById(R.id.empty_hint_text);
        textTv.setText(mActivity.getResources().getString(R.string.act_myebuy_waithaseva_empty));
        ll_recommend = (LinearLayout) footView.findViewById(R.id.ll_recommend);
        ll_gohome = (LinearLayout) footView.findViewById(R.id.ll_gohome);
        footView.findViewById(R.id.goAroundTv).setOnClickListener(new HasEvaluateGoAroundClickListener(this));
        // The empty hint and the go-home block start hidden, while the recommend block keeps the
        // visibility from its layout.
        textTv.setVisibility(View.GONE);
        ll_gohome.setVisibility(View.GONE);
        mEvaluateListView.getListView().addFooterView(footView);
    }

}
