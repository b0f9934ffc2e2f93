/*
 * Shows the setter-evaluation entries in a pull list and, once that list has ended, posts a
 * SetterEvaluateCommentRunnable built around this view. The owning activity builds the view, calls
 * createAdapter, then passes network results to handlerTask and comment lists to
 * getCommentListInfo and getChanggouCommentListInfo. Results arrive as groups, which handlerTask
 * flattens into one list before giving it to the adapter. shoudShowRecommand links the three entry
 * points: the setters queue a post on the constructor's Handler only after handlerTask has set it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.SetterEvaluateListAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterEvaluateData;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.PullUploadListViewCommunity;
import com.mivaro.mobile.ebuy.community.evaluate.util.storeorder.ViewPagerLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.ArrayList;
import java.util.List;

public class WaitSetterEvaluateView extends ViewPagerLayout {
    private PullUploadListViewCommunity mEvaluateListView;
    public SetterEvaluateListAdapter mEvaluateAdapter;
    final WaitEvaluateListActivity mActivity;
    LinearLayout ll_gohome;
    LinearLayout ll_recommend;
    TextView textTv;
    List<CommentItem> mCommentList = new ArrayList<CommentItem>();
    List<CommentItem> mChanggouCommentList = new ArrayList<CommentItem>();
    /**
     * Set only when the very first page fails; nothing in this class resets it.
     */
    boolean isDataNone = false;
    /**
     * Turned on by a short page or any failed load and never turned off, so comment lists that
     * arrive later queue a post at once.
     */
    boolean shoudShowRecommand = false;
    /**
     * Made in the constructor, so runnables run on that thread's looper, after the current call
     * has returned.
     */
    private Handler mHandler;

    public WaitSetterEvaluateView(WaitEvaluateListActivity activity) {
        super(activity);
        this.mActivity = activity;
        mHandler = new Handler();
        RelativeLayout mMainView = (RelativeLayout) LayoutInflater.from(
                activity).inflate(R.layout.eva_wait_evaluate_setter_view, this,
                false);
        // The root is inflated unattached and then added, and init follows so findViewById can
        // find the list inside the attached root.
        addView(mMainView);
        init();
    }

    public void handlerTask(SuningNetResult result) {

        // There is no load type here, so every result is handled once createAdapter has run and
        // while the adapter is not destroyed.
        if (mEvaluateAdapter != null && !mEvaluateAdapter.isDestroyed()) {
            if (result.isSuccess()) {
                SetterEvaluateData resData = (SetterEvaluateData) result.getData();
                // flatten the items of every group into one list
                ArrayList data = new ArrayList();
                for (int i = 0; i < resData.groupList.size(); i++) {
                    for (int j = 0; j < resData.groupList.get(i).itemList.size(); j++) {
                        data.add(resData.groupList.get(i).itemList.get(j));
                    }
                }

                // The count covers all groups together: groups of 8 and 7 items give 15, so
                // hasMore stays true even though neither group alone is full.
                int starCount = data.size();
                // a full page of 15 items means more pages may follow
                boolean flag = starCount >= 15;
                mEvaluateAdapter.setHasMore(flag);
                mEvaluateAdapter.onLoadCompleted(true, data);
                // With fewer than 15 items, for example 4, the loading footer is hidden and the
                // post is queued, since no further page is expected.
                if (starCount < 15) {
                    mEvaluateListView.hideFootLoadView();
                    shoudShowRecommand = true;
                    showCommentView();
                }
            } else {
                // A failed load ends the list as well; only a failure on the start page marks the
                // view as empty, while a later failure just hides the loading footer.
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
        mEvaluateListView = (PullUploadListViewCommunity) findViewById(R.id.setterEvaListView);
        mEvaluateListView.setUpLoadingEnable(false);
    }

    /**
     * Call once before any result arrives; the footer goes in before setAdapter, since older
     * Android ListView versions reject footers added after an adapter is set.
     */
    public void createAdapter() {
        mEvaluateAdapter = new SetterEvaluateListAdapter(mActivity, mActivity);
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
     * Stores the list whatever the state is; the post only follows once the list has ended, so
     * lists that arrive early wait for handlerTask to queue it.
     */
    public void getCommentListInfo(List<CommentItem> mCommentList) {
        this.mCommentList = mCommentList;
        if (shoudShowRecommand) {
            showCommentView();
        }
    }

    public void getChanggouCommentListInfo(
            List<CommentItem> mChanggouCommentList) {
        this.mChanggouCommentList = mChanggouCommentList;
        if (shoudShowRecommand) {
            showCommentView();
        }

    }

    private void showCommentView() {
        mHandler.post(new SetterEvaluateCommentRunnable(this));
    }

    /**
     * Builds the footer from the same layout as the evaluated tab, but with its own empty-hint
     * string.
     */
    private void addFootView() {
        LinearLayout footView = (LinearLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.activity_eva_empty_eva_list_layout,
                        mEvaluateListView.getListView(), false);
        textTv = (TextView) footView.findViewById(R.id.empty_hint_text);
        textTv.setText(mActivity.getResources().getString(
                R.string.act_myebuy_waitcourier_empty));
        ll_gohome = (LinearLayout) footView.findViewById(R.id.ll_gohome);
        ll_recommend = (LinearLayout) footView.findViewById(R.id.ll_recommend);
        footView.findViewById(R.id.goAroundTv).setOnClickListener(new SetterEvaluateGoAroundClickListener(this));
        // Hint text and go-home start hidden, and the recommend block keeps its layout visibility.
        textTv.setVisibility(View.GONE);
        ll_gohome.setVisibility(View.GONE);
        mEvaluateListView.getListView().addFooterView(footView);
    }

}
