/*
 * Shows a product's reviews as a pull-up list under a header of filter labels and a good-rate
 * line. setData stores the product, the caller's labels, the rate and the tab index. Until a count
 * result has arrived, or after clearFlag, it first runs a ReviewCountTask, and onResult rebuilds
 * the eight default labels with those counts; otherwise it goes straight to initTopLabel.
 * initTopLabel joins default and caller labels into one tab row, picks the selected tab and calls
 * setAdapter, which creates a fresh list adapter for that tab. Tab taps and voice events come back
 * through a handler, and destroy drops the listener, pending messages and adapter.
 */
package com.mivaro.mobile.ebuy.communitygoods.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.adapter.EvaluateListAdapter;
import com.mivaro.mobile.ebuy.communitygoods.adapter.EvaluateTopLabelAdapter;
import com.mivaro.mobile.ebuy.communitygoods.custom.EvaPullUpLoadListView;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaSatisfyData;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaSatisfyGetData;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveLuateToplabel;
import com.mivaro.mobile.ebuy.communitygoods.model.EveluateInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.ReviewCountTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Results of every task id declared below come back to onResult here, whether this view started
 * the task or handed itself on as a listener.
 */
public class CommodityEvaluateView extends LinearLayout implements SuningNetTask.OnResultListener{
    private final SuningBaseActivity mContext;
    /**
     * 获取各评论数的task id
     */
    public static final int TASK_GET_EVA_NUMBER_TASK_ID = 1001;
    /**
     * 获取对应评论对应标签下评论的的task id
     */
    public static final int TASK_GET_EVA_LIST_TASK_ID = 1002;
    /**
     * 点赞的taskId 1003
     */
    public static final int TASK_GET_EVA_SATISFY_TASK_ID = 1003;
    /**
     * 获取点赞数的taskId 1004
     */
    public static final int TASK_GET_EVA_GET_SATISFY_TASK_ID = 1004;

    /**
     * 切换标签的handler
     */
    private Handler mHandler;
    /**
     * Wraps a ListView; the header and footer are added to that inner list, not to this wrapper.
     */
    private EvaPullUpLoadListView mEvaluateListView;
    /**
     * Rebuilt on every tab change, and the old one is released first, so at most one list adapter
     * is live at a time.
     */
    private EvaluateListAdapter mEvaluateNewAdapter;
    /*底部*/
    private View moreFootView;
    /**
     * Holds the tab row and is fed a new EvaluateTopLabelAdapter each time the selection changes.
     */
    private BlockView mBlockView;

    /**
     * Last product passed to setData; while it is null, setData always runs its body.
     */
    private EvaluateProduct commodityProduct = null;
    private List<EveLuateToplabel> commodityToplabels = new ArrayList<EveLuateToplabel>();
    /**
     * 默认标签
     */
    private final int[] titleNameList = {
            R.string.cmuty_eval_total_eva, R.string.cmuty_eval_pic_eva,
            R.string.cmuty_eval_good_eva, R.string.cmuty_eval_mid_eva,
            R.string.cmuty_eval_bad_eva, R.string.cmuty_eval_zui_eva,
            R.string.cmuty_eval_video_eva, R.string.cmuty_eval_install_eva
    };
    /**
     * Set once a count result arrives, even a failed one, so later setData calls skip the count
     * request until clearFlag resets it.
     */
    private boolean isGetNumbSuc = false;

    /**
     * Holds eight entries, or seven when refreshEveluateInfo drops the install label because its
     * count is zero.
     */
    private List<EveLuateToplabel> mEveLuateDefaultlabels = new ArrayList<EveLuateToplabel>();
    private EvaluateProduct mergeProduct = null;
    /**
     * Default labels first, then the caller's labels, so a caller label's tab index is its list
     * position plus the default count.
     */
    private List<EveLuateToplabel> mergeEvaToplabels = new ArrayList<EveLuateToplabel>();
    /**
     * Overwritten from the product before initTopLabel first reads it; -1 means the plain tab
     * index is used without the default-count offset.
     */
    private int commoditySelection = -2;
    /**
     * Shown only when above zero, truncated to a whole number for the percent text.
     */
    private double commodityGoodRate;
    /**
     * Tab index from setData, also updated when the user taps a tab, so the next initTopLabel
     * keeps the tapped tab.
     */
    private int commodityIndex;
    private LinearLayout ll_rate;
    private TextView goodRateTv;
    private ImageView vUpIcon;
    private View zanweiView;


    /**
     * Told the final tab index each time setAdapter builds the list for a tab.
     */
    public interface TabChangeListener {
        public void OnChange(int index);
    }

    private TabChangeListener tabChangeListener;

    public CommodityEvaluateView(SuningBaseActivity context) {
        super(context);
        mContext = context;
        intLayout(false);
    }

    public CommodityEvaluateView(SuningBaseActivity context,boolean isPingdianye) {
        super(context);
        mContext = context;
        intLayout(isPingdianye);
    }

    public CommodityEvaluateView(Context context,
                               SuningBaseActivity myactivityGroup) {
        super(context);
        mContext = myactivityGroup;
        intLayout(false);
    }

    /**
     * 创建评论列表适配器
     */
    private void creatNewAdapter(EvaluateProduct product, int total, String type) {

        if (mEvaluateNewAdapter != null) {
            mEvaluateNewAdapter.releaseSatisfyAndVoice();
            mEvaluateNewAdapter = null;
        }
        mEvaluateNewAdapter = new EvaluateListAdapter(mContext, type, product, total, this,
                mHandler, moreFootView);
        mEvaluateListView.setAdapter(mEvaluateNewAdapter);

    }

    /**
     * 获取评论总数
     */
    private void getEveluateData() {
        // With no product yet there is nothing to count, so no request is sent and the labels are
        // not built.
        if (commodityProduct != null) {
            ReviewCountTask task = new ReviewCountTask();
            task.setProduct(commodityProduct);
            task.setId(TASK_GET_EVA_NUMBER_TASK_ID);
            task.setOnResultListener(this);
            task.execute();
        }
    }

    /**
     * Builds the labels without counts so the tab row has entries before any count result exists.
     * It runs once from intLayout.
     */
    private void initDefaultTopLabels() {

        mEveLuateDefaultlabels.clear();
        for (int i = 0; i < 8; i++) {
            EveLuateToplabel labelNewVo = new EveLuateToplabel();
            labelNewVo.setName(mContext.getResources().getString(titleNameList[i]));

            switch (i) {
                case 0:
                    labelNewVo.setType("total");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;

                case 1:
                    labelNewVo.setType("picFlag");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;

                case 2:
                    labelNewVo.setType("good");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;

                case 3:
                    labelNewVo.setType("normal");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;

                case 4:
                    labelNewVo.setType("bad");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;

                case 5:
                    labelNewVo.setType("again");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;

                case 6:
                    labelNewVo.setType("smallVideo");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;
                case 7:
                    labelNewVo.setType("install");
                    mEveLuateDefaultlabels.add(labelNewVo);
                    break;
                default:
                    break;
            }
        }

    }

    private int mergeEvaTabIndex;

    private void initTopLabel() {
        int TOPLABEL_AUTHOR_NORMAL = 0;
        // The merged product is the same object setData stored, so setSelectPosition below writes
        // into the caller's product.
        mergeProduct = commodityProduct;
        mergeEvaTabIndex = commodityIndex;
        // A custom label position is offset past the defaults. With 8 defaults and label position
        // 2 the tab is 10; with 7 defaults (install hidden) it is 9.
        if (commoditySelection != -1) {
          mergeEvaTabIndex = mEveLuateDefaultlabels.size() + commoditySelection;//标签筛选
        }
        mergeEvaToplabels.clear();
        mergeEvaToplabels.addAll(mEveLuateDefaultlabels);
        mergeEvaToplabels.addAll(commodityToplabels);
        // Guards against a stale index. For example, with 8 defaults and 2 caller labels there are
        // 10 tabs, so an index of 10 or more falls back to the first tab.
        if (mergeEvaToplabels.size() <= mergeEvaTabIndex) {
           mergeEvaTabIndex = TOPLABEL_AUTHOR_NORMAL;
        }
        mergeProduct.setSelectPosition(mergeEvaTabIndex);
        // Clears old tab views before the new adapter fills the row, limited to four lines.
        mBlockView.setMaxLine(4);
        mBlockView.removeAllViews();
        if (commodityGoodRate > 0){
            ll_rate.setVisibility(VISIBLE);
            // For example, a rate of 96.7 is cast to 96 and placed into the percent template.
            String goodRate = MessageFormat.format(mContext.getResources().getString(R.string.cmuty_eva_percent), (int)commodityGoodRate);
            goodRateTv.setText(goodRate);
        }else {
            ll_rate.setVisibility(GONE);
        }
        EvaluateTopLabelAdapter evaluateTopLabelAdapter = new EvaluateTopLabelAdapter(mContext,
                mergeEvaToplabels, mergeEvaTabIndex, mHandler);
        mBlockView.setAdapter(evaluateTopLabelAdapter);
        // Runs last, so the tab index and merged labels are final before the list adapter and
        // listener see them.
        setAdapter();
    }

    /**
     * Inflates the layout, then wires the list header, footer and scroll-to-top icon. The handler
     * is created last, and setData must come after construction so the adapters get this handler.
     */
    private void intLayout(boolean isPingdianye) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.goods_evaluate_new_list, this, false);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutInflater vi = LayoutInflater.from(mContext);
        
        zanweiView = v.findViewById(R.id.tv_event_zanwei);
        mEvaluateListView = (EvaPullUpLoadListView) v.findViewById(R.id.goodsDetailInfoList);
        // The footer and header are inflated against the inner ListView so they get list layout
        // params, and both are added before any adapter is set.
        moreFootView = vi.inflate(R.layout.evaluate_done_footer, mEvaluateListView.getListView(), false);
        //总页面head
        View goodDetailTrendHeadView = vi.inflate(R.layout.eva_commodity_presell_adapter_tag, mEvaluateListView.getListView(), false);

        mBlockView = (BlockView) goodDetailTrendHeadView.findViewById(R.id.goods_detial_eva_label_layout);
		ll_rate = (LinearLayout) goodDetailTrendHeadView.findViewById(R.id.ll_rate);
		ll_rate.setVisibility(View.GONE);
		goodRateTv = (TextView) goodDetailTrendHeadView.findViewById(R.id.goodRate_tv);
        vUpIcon = (ImageView) v.findViewById(R.id.up_icon);
        mEvaluateListView.getListView().addHeaderView(goodDetailTrendHeadView);
        mEvaluateListView.getListView().addFooterView(moreFootView);
        mEvaluateListView.getListView().setScrollbarFadingEnabled(true);
        mEvaluateListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header counts as position 0, so the up icon stays hidden while the header
                // row is the first one visible.
                int firstPosition =  mEvaluateListView.getListView().getFirstVisiblePosition();
                if (firstPosition == 0) {
                    vUpIcon.setVisibility(View.GONE);
                } else {
                    vUpIcon.setVisibility(View.VISIBLE);
                    
                }
            }
        });
        vUpIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the header with no offset rather than scrolling smoothly.
                mEvaluateListView.getListView().setSelectionFromTop(0,0);
            }
        });

        // Only the isPingdianye constructor can show this view; the other two pass false.
        if (isPingdianye) {
        	zanweiView.setVisibility(View.VISIBLE);
		}else {
			zanweiView.setVisibility(View.GONE);
		}
        initDefaultTopLabels();
        mHandler = new CommodityEvaluateHandler(new WeakReference<CommodityEvaluateView>(this));
    }

    /**根据各评论数刷新默认标签
     * @param evalInfo
     */
    private void refreshEveluateInfo(EveluateInfo evalInfo) {
        if (evalInfo != null) {
            mEveLuateDefaultlabels.clear();
            for (int i = 0; i < 8; i++) {
                EveLuateToplabel labelNewVo = new EveLuateToplabel();
                labelNewVo.setName(mContext.getResources().getString(titleNameList[i]));

                switch (i) {
                    case 0:
                        labelNewVo.setCount(evalInfo.getTotalCount());
                        labelNewVo.setType("total");
                        mEveLuateDefaultlabels.add(labelNewVo);
                        break;

                    case 1:
                        labelNewVo.setCount(evalInfo.getOrderShowCount());
                        labelNewVo.setType("picFlag");
                        mEveLuateDefaultlabels.add(labelNewVo);
                        break;

                    case 2:
                        labelNewVo.setCount(evalInfo.getGoodCount());
                        labelNewVo.setType("good");
                        mEveLuateDefaultlabels.add(labelNewVo);
                        break;

                    case 3:
                        labelNewVo.setCount(evalInfo.getNormalCount());
                        labelNewVo.setType("normal");
                        mEveLuateDefaultlabels.add(labelNewVo);
                        break;

                    case 4:
                        labelNewVo.setCount(evalInfo.getBadCount());
                        labelNewVo.setType("bad");
                        mEveLuateDefaultlabels.add(labelNewVo);
                        break;

                    case 5:
                        labelNewVo.setCount(evalInfo.getAgainReviewCount());
                        labelNewVo.setType("again");
                        mEveLuateDefaultlabels.add(labelNewVo);
                        break;
                    case 6:
                        labelNewVo.setCount(evalInfo.getSmallVideoCount());
                        labelNewVo.setType("smallVideo");
                        mEveLuateDefaultlabels.add(labelNewVo);
                        break;
                    case 7:
                        // The install tab is kept only with a positive count. When dropped there
                        // are seven defaults, which moves every caller label's tab index down by
                        // one.
                        if (evalInfo.getInstallCount() > 0){
                            labelNewVo.setCount(evalInfo.getInstallCount());
                            labelNewVo.setType("install");
                            mEveLuateDefaultlabels.add(labelNewVo);
                        }
                        break;
                    default:
                        break;
                }
            }

            initTopLabel();
        }
    }

    /**
     * Sets the list's empty-state text for the chosen tab, then builds a list adapter for that
     * tab's type and reports the index to the listener.
     */
    private void setAdapter() {

        // The first eight characters of the all-reviews empty text are drawn 1.3 times larger, so
        // that string must have at least eight characters or setSpan throws.
        if (mergeEvaTabIndex == 0) {
            SpannableString s = new SpannableString(mContext.getResources().getString(R.string.cmuty_eval_no_data_total));
            s.setSpan(new RelativeSizeSpan(1.3f), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mEvaluateListView.setEmptyMessage(s);
        } else if (mergeEvaTabIndex  == 4) {
            mEvaluateListView.setEmptyMessage(R.string.cmuty_eval_no_data_lack);
            mEvaluateListView.setEmptyIcon(R.drawable.chaping);
        } else if (mergeEvaTabIndex == 6) {
        	mEvaluateListView.setEmptyMessage(R.string.cmuty_eval_no_data_video);
        } else {
            mEvaluateListView.setEmptyMessage(R.string.cmuty_eval_no_data);
        }
        // Default labels always set a type, so an empty type comes only from a caller label. Those
        // load with type "total" and pass the label's name on the product instead.
        if (TextUtils.isEmpty(mergeEvaToplabels.get(mergeEvaTabIndex).getType())) {
            mergeProduct.setLabelName(mergeEvaToplabels.get(mergeEvaTabIndex).getName());
            creatNewAdapter(mergeProduct, mergeEvaToplabels.get(mergeEvaTabIndex).getCount(), "total");
        } else {
            creatNewAdapter(mergeProduct, mergeEvaToplabels.get(mergeEvaTabIndex).getCount(), mergeEvaToplabels.get(mergeEvaTabIndex).getType());
        }

        if (tabChangeListener != null) {
            tabChangeListener.OnChange(mergeEvaTabIndex);
        }
    }

    public void clearFlag() {
        isGetNumbSuc = false;
    }

    /**
     * After this the handler is null, so any later call that builds adapters would hand them a
     * null handler.
     */
    public void destroy() {
        tabChangeListener = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mEvaluateNewAdapter != null) {
            mEvaluateNewAdapter.release();
            mEvaluateNewAdapter.releaseSatisfyAndVoice();
            mEvaluateNewAdapter = null;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the view alive.
     * Messages arriving after the view is collected are dropped.
     */
    private static class CommodityEvaluateHandler extends Handler {
        private final WeakReference<CommodityEvaluateView> mViewRef;

        public CommodityEvaluateHandler(WeakReference<CommodityEvaluateView> ref) {
            mViewRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            CommodityEvaluateView evaluateView = mViewRef.get();
            if (evaluateView == null)
                return;
            switch (msg.what) {
                // A tab tap with its index in arg1. Both index fields are updated so a later
                // setData or initTopLabel keeps the tapped tab. The label adapter is rebuilt so
                // the tab row shows the new selection.
                case 258:
                    int index = msg.arg1;
                    evaluateView.mergeEvaTabIndex = index;
                    evaluateView.commodityIndex = index;
                    evaluateView.mergeProduct.setSelectPosition(index);
                    EvaluateTopLabelAdapter mEvaluateTopLabelAdapter = new EvaluateTopLabelAdapter(evaluateView.mContext,
                            evaluateView.mergeEvaToplabels, evaluateView.mergeEvaTabIndex, evaluateView.mHandler);
                    evaluateView.mBlockView.setAdapter(mEvaluateTopLabelAdapter);
                    evaluateView.setAdapter();
                    break;
                // arg1 is the row for both voice messages: 1 sets state 268 and replays that row's
                // voice, 3 only sets state 266.
                case 1:
                    if (evaluateView.mEvaluateNewAdapter != null) {
                        evaluateView.mEvaluateNewAdapter.setVoiceState(msg.arg1, 268);
                        evaluateView.mEvaluateNewAdapter.replayVoice(msg.arg1);
                    }
                    break;
                case 3:
                    if (evaluateView.mEvaluateNewAdapter != null) {
                        evaluateView.mEvaluateNewAdapter.setVoiceState(msg.arg1, 266);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results that arrive after the activity starts finishing are ignored, so no views or
        // toasts are touched.
        if (mContext == null || mContext.isFinishing()){
            return;
        }
        switch (task.getId()) {
            case TASK_GET_EVA_NUMBER_TASK_ID:
                if (result.isSuccess()) {
                    EveluateInfo evaluateInfo = (EveluateInfo) result.getData();
                    refreshEveluateInfo(evaluateInfo);
                } else {
                    // On failure an empty info object is used, so the tab row and list are still
                    // built rather than left blank.
                    refreshEveluateInfo(new EveluateInfo());
                }

                isGetNumbSuc = true;
                break;
            case TASK_GET_EVA_LIST_TASK_ID:
                // The loading view is hidden whether the page succeeded or failed.
                mContext.hideLoadingView();
                if (result.isSuccess()) {
                    // A canceled adapter belongs to a tab already replaced, so its late page is
                    // discarded.
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        if (mEvaluateNewAdapter.isAllLoaded()) {
                            // When the adapter reports everything loaded, the list jumps to the
                            // top before the new data is applied.
                            mEvaluateListView.getListView().setSelection(0);
                        }
                        List evaluateList = (List) result.getData();
                        mEvaluateNewAdapter.onDataLoaded(true, evaluateList);
                    }
                } else {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        mEvaluateNewAdapter.onDataLoaded(false, null);
                    }
                }
                // The request is logged on both success and failure.
                CustomLogManager.get(mContext).collect(task, mContext.getResources().getString(R.string.cmuty_eva_list_task), "");
                break;
            case TASK_GET_EVA_SATISFY_TASK_ID:
                if (result.isSuccess()) {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        // The result's data type is reused as the row index in the like list, and
                        // it is bounds-checked before use.
                        int type = result.getDataType();
                        if (type > -1 && type < mEvaluateNewAdapter.getSatisfyDataList().size() && mEvaluateNewAdapter.getSatisfyDataList().get(type) != null) {
                            mEvaluateNewAdapter.getSatisfyDataList().get(type).setisUserSatisfy(true);
                            mEvaluateNewAdapter.applyPendingData();
                        }
                    }
                } else {
                    String errMessage = result.getErrorMessage();
                    // Failures with a null or empty message show nothing.
                    if (errMessage != null && !"".equals(errMessage)) {
                        mContext.displayToast(errMessage);
                    }
                }
                break;
            case TASK_GET_EVA_GET_SATISFY_TASK_ID:
                if (result.isSuccess()) {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        EvaSatisfyGetData satisfyGetData = (EvaSatisfyGetData)result.getData();
                        // On success the row comes from the payload's position, but on failure it
                        // comes from the result's data type, as in the like case above.
                        int pos = satisfyGetData.position;
                        if (pos > -1 && pos < mEvaluateNewAdapter.getSatisfyDataList().size() && mEvaluateNewAdapter.getSatisfyDataList().get(pos) != null) {
                            mEvaluateNewAdapter.getSatisfyDataList().get(pos).setSatisfyNum(satisfyGetData.usefulCount);
                            mEvaluateNewAdapter.getSatisfyDataList().get(pos).setisDataReady(true);
                            mEvaluateNewAdapter.applyPendingData();
                        }
                    }
                } else {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        int type = result.getDataType();
                        if (type > -1 && type < mEvaluateNewAdapter.getSatisfyDataList().size() && mEvaluateNewAdapter.getSatisfyDataList().get(type) != null) {
                            // On failure the row's request flag is cleared and the pending data is
                            // applied, with the count left unchanged.
                            mEvaluateNewAdapter.getSatisfyDataList().get(type).setIsrequest(false);
                            mEvaluateNewAdapter.applyPendingData();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Callers may pass null labels to keep the previous caller labels. videoList is not read here.
     */
    public void setData(EvaluateProduct product, List<EveLuateToplabel> toplabels,double rate,int index, List<EvaListItemInfo> videoList) {
        // Runs only on the first call, or when the index differs from the current tab, or when the
        // product's position differs from the stored selection. A repeat call with the same index
        // and position does nothing.
        if(commodityProduct == null || index != mergeEvaTabIndex || commoditySelection != product.getSelectPosition()) {
            commodityProduct = product;
            // The same product comes back holding the tab index stored in it by initTopLabel, so
            // the label position it first came with is kept.
            if (product != mergeProduct || product.getSelectPosition() != mergeEvaTabIndex) {
                commoditySelection =  product.getSelectPosition();
            }
            if (toplabels != null) {
                commodityToplabels = toplabels;
            }
            commodityGoodRate = rate;
            commodityIndex = index;
            //如果获取了各个标签的数量则添加标签
            if (isGetNumbSuc) {
                initTopLabel();
            } else {
                getEveluateData();
            }
        }

    }

    /**
     * Replaced on each call and cleared by destroy, so only one listener receives tab changes.
     */
    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

}
