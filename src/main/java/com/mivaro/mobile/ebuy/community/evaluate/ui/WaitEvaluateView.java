package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaluateAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateListData;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.PullUploadListViewCommunity;
import com.mivaro.mobile.ebuy.community.evaluate.util.storeorder.ViewPagerLayout;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

public class WaitEvaluateView extends ViewPagerLayout {

    private PullUploadListViewCommunity mEvaluateListView;
    List<CommentItem> mCommentList = new ArrayList<CommentItem>();
    List<CommentItem> mChanggouCommentList = new ArrayList<CommentItem>();
    public EvaluateAdapter mEvaluateAdapter;
    LinearLayout ll_gohome;
    LinearLayout ll_recommend;
    TextView textTv;
    final WaitEvaluateListActivity mActivity;
    private Handler mHandler;
    boolean isDataNone = false;
    boolean shoudShowRecommand = false;
    public WaitEvaluateView(WaitEvaluateListActivity activity) {
        super(activity);
        mActivity = activity;
        mHandler = new Handler();
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.eva_wait_evaluate_view, this, false);
        addView(view);
        init();
    }

    public void handlerTask(SuningNetResult result) {
        if (mEvaluateAdapter == null || mEvaluateAdapter.isLoading()) {
            return;
        }
        if (result.isSuccess()) {
            EvaluateListData data = (EvaluateListData) result
                    .getData();

            int size = data.list.size();

            mEvaluateAdapter.setHasMore(size > 0 ? true : false);
            mEvaluateAdapter.refreshData(true, data.list);
            if(size <= 0)
            {
                shoudShowRecommand = true;
                showCommentView();
            }
        } else {
            shoudShowRecommand = true;
            if(result.getErrorCode() == 259) {
                isDataNone = true;
            } else {
                mEvaluateAdapter.refreshData(false, null);
                mActivity.displayToast(R.string.network_neterror);
            }
            showCommentView();
        }

    }

    private void init() {
        mEvaluateListView = (PullUploadListViewCommunity) findViewById(R.id.waitEvaListView);
        mEvaluateListView.setUpLoadingEnable(false);
        initSwitchDialog();
    }

    private void initSwitchDialog() {
        SwitchManager switchManager = SwitchManager.getInstance(mActivity);
        String switchValue = switchManager.getSwitchValue("ccalertshow", "0");
        String switchUrl = switchManager.getSwitchUrl("ccalertshow");
        String versionStr = switchManager.getEbuyVersionCode(mActivity);
        SuningLog.e("switchManager", "switchValue is:" + switchValue);
        SuningLog.e("switchManager", "switchUrl is:" + switchUrl);
        SuningLog.e("switchManager", "version is:" + versionStr);
        if ("1".equals(switchValue) && !TextUtils.isEmpty(switchUrl)) {
            String key = "evaappversion";
            String appVersion = SuningSP.getInstance().getPreferencesVal(key, "");
            if (!appVersion.equals(versionStr)) {
                showDialog(switchUrl, versionStr);
            }
        }
    }

    private void showDialog(final String url, final String versionStr) {
        PublishCancelListener publishCancelListener = new PublishCancelListener(this, versionStr);
        RuleDialogListener ruleDialogListener = new RuleDialogListener(this, url);
        mActivity.displayDialog(
                null,
                getResources().getString(R.string.evalute_dialog_publish), true,
                getResources().getString(R.string.evalute_dialog_cancle), publishCancelListener,
                getResources().getString(R.string.market_new_person_rule), ruleDialogListener);
    }

    public void createAdapter(int type) {
        mEvaluateAdapter = new EvaluateAdapter(mActivity, "" + type);
        this.addFootView();
        mEvaluateListView.setAdapter(mEvaluateAdapter);
    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void onPageUnLoad() {

    }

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
        mHandler.post(new ShowCommentRunnable(this));
    }

    private void addFootView() {

        LinearLayout footView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
                R.layout.activity_eva_empty_eva_list_layout, mEvaluateListView.getListView(), false);
        textTv = (TextView) footView.findViewById(R.id.empty_hint_text);
        textTv.setText(mActivity.getResources().getString(R.string.act_myebuy_waiteva_empty));
        ll_gohome = (LinearLayout)footView.findViewById(R.id.ll_gohome);
        ll_recommend = (LinearLayout) footView.findViewById(R.id.ll_recommend);
        footView.findViewById(R.id.goAroundTv).setOnClickListener(new GoAroundClickListener(this));
        textTv.setVisibility(GONE);
        ll_gohome.setVisibility(GONE);
        mEvaluateListView.getListView().addFooterView(footView);
    }
}
