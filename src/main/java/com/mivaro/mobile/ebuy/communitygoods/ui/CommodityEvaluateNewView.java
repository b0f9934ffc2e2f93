/*
 * A review panel for one product: it shows labels (tags) for filtering reviews, a good-review
 * rate, and a paged review list with FAQ and back-to-top icons. Calling setData starts a chain of
 * network tasks. A default-label request runs first, and if it returns labels a user-label request
 * follows. Its labels are appended to the same list, and the combined list builds the label block
 * and a fresh list adapter for the selected tab. All task results come back through onResult,
 * routed by task id. Label taps reach the inner handler, which swaps the adapter. The cu
 * checkboxes switch between the plain and cu label sets.
 */
package com.mivaro.mobile.ebuy.communitygoods.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.util.ReviewClickHelper;
import com.mivaro.mobile.ebuy.communitygoods.adapter.EvaluateLabelAdapter;
import com.mivaro.mobile.ebuy.communitygoods.adapter.EvaluateListAdapter2;
import com.mivaro.mobile.ebuy.communitygoods.custom.EvaPullUpLoadListView;
import com.mivaro.mobile.ebuy.communitygoods.model.CommunityFAQInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaSatisfyData;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaSatisfyGetData;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.communitygoods.model.EveJuhelabel;
import com.mivaro.mobile.ebuy.communitygoods.model.EveluateJuHeCuLabelsInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.CommunityFaqTask;
import com.mivaro.mobile.ebuy.communitygoods.task.DefaultLabelTask;
import com.mivaro.mobile.ebuy.communitygoods.task.UserLabelTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 *
 */
public class CommodityEvaluateNewView extends LinearLayout implements SuningNetTask.OnResultListener {

    /*获取评价总列表*/
    public static final int TASK_GET_EVA_LIST_TASK_ID = 1002;
    /*点击评价“有用”按钮*/
    public static final int TASK_GET_EVA_SATISFY_TASK_ID = 1003;
    /*获取评价“有用”数*/
    public static final int TASK_GET_EVA_GET_SATISFY_TASK_ID = 1004;
    /*获取默认普通评价标签*/
    public static final int TASK_GET_EVA_NUMBER_DEFAULT_TASK_ID = 1005;
    /*获取用户普通评价标签*/
    public static final int TASK_GET_EVA_NUMBER_USER_TASK_ID = 1006;
    /*获取默认cu评价标签*/
    public static final int TASK_GET_EVA_NUMBER_DEFAULT_CU_TASK_ID = 1007;
    /*获取用户cu评价标签*/
    public static final int TASK_GET_EVA_NUMBER_USER_CU_TASK_ID = 1008;
    /*获取FAQ*/
    public static final int TASK_GET_EVA_FAQ_LIST = 1009;
    /*获取删除权限*/
    public static final int TASK_GET_EVA_DELETE_AUTH = 1010;
    /**
     * Host activity, used for resources, loading and toast display, and as the activity handed to
     * the adapters and the review helper.
     */
    private final SuningBaseActivity mContext;
    private TextView goodRateTv;
    private EvaluateListAdapter2 mEvaluateNewAdapter;
    private EvaPullUpLoadListView mEvaluateListView;
    //头部标签
    private CheckBox cb_cu;
    //空页面标签
    private CheckBox cb_cu_empty;
    /**
     * Labels shown in the top block. After a refresh it is the same list object held by mJuheInfo,
     * holding the default labels followed by any user labels.
     */
    private List<EveJuhelabel> mergeEvaToplabels = new ArrayList<EveJuhelabel>();
    private BlockView mBlockView;
    private Handler mHandler;
    /**
     * Index of the selected label in mergeEvaToplabels. Each default-label fetch resets it to 0,
     * and handler message 258 sets it from arg1.
     */
    private int mergeEvaTabIndex;
    /**
     * Product whose reviews are shown. It stays null until setData, and each label and FAQ fetch
     * returns early while it is null.
     */
    private EvaluateProduct mergeProduct = null;
    private ModuleStatistic mModuleStatistic;
    private ImageView vUpIcon;
    private ImageView faq_icon;
    /**
     * Good-review rate copied from the label result; initTopLabel shows it as a whole-number
     * percentage.
     */
    private double goodRate;

    /**
     * Main constructor. The review helper is created before intLayout, so that every adapter built
     * later gets it as item listener.
     */
    public CommodityEvaluateNewView(SuningBaseActivity context) {
        super(context);
        mContext = context;
        delReviewHelper = new ReviewClickHelper(mContext);
        intLayout();
    }

    /**
     * Only records the activity. Unlike the single-argument constructor, it inflates no layout and
     * creates no handler or review helper.
     */
    public CommodityEvaluateNewView(Context context, SuningBaseActivity activity) {
        super(context);
        mContext = activity;
    }

    /**
     * Inflates the panel, wires the list header and footer, the checkboxes, and the FAQ and
     * back-to-top icons, then creates the message handler used by the adapters.
     */
    private void intLayout() {
        mModuleStatistic = ModuleStatistic.getInstance();
        // Inflated without attaching, then added below with explicit MATCH_PARENT params, so the
        // panel fills this layout.
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.goods_evaluate_new_list, this,
                false);
        addView(mainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mEvaluateListView = (EvaPullUpLoadListView) mainView.findViewById(R.id.goodsDetailInfoList);
        ll_list_empty = (LinearLayout) mainView.findViewById(R.id.ll_list_empty);
        //空视图cu全球购

        cb_cu_empty = (CheckBox) mainView.findViewById(R.id.cb_cu_empty);
        // setCompoundDrawables draws a drawable using only its bounds, so the 18dp square set here
        // is what fixes the checkbox icon size.
        Drawable drawable = getResources().getDrawable(R.drawable.cu_checkbox);
        drawable.setBounds(0, 0, (int) ScreenAdapter.getInstance(mContext).dpToPx(18.0),
                (int) ScreenAdapter.getInstance(mContext).dpToPx(18.0));
        cb_cu_empty.setCompoundDrawables(drawable, null, null, null);

        // Footer passed to every list adapter. It is inflated against the inner list so that
        // list's layout params apply.
        moreFootView = mInflater.inflate(R.layout.evaluate_done_footer, mEvaluateListView.getListView(), false);

        // Header holding the label block, the good-rate text and the cu checkbox. It scrolls with
        // the list because it is added as a list header.
        View topView = mInflater.inflate(R.layout.eva_commodity_presell_adapter_tag_new,
                mEvaluateListView.getListView(), false);
        mBlockView = (BlockView) topView.findViewById(R.id.goods_detial_eva_label_layout);
        goodRateTv = (TextView) topView.findViewById(R.id.goodRate_tv);
        cb_cu = (CheckBox) topView.findViewById(R.id.cb_cu);
        // Drawables are not shared between the two checkboxes; each gets its own sized instance
        // from getDrawable.
        Drawable drawable1 = getResources().getDrawable(R.drawable.cu_checkbox);
        drawable1.setBounds(0, 0, (int) ScreenAdapter.getInstance(mContext).dpToPx(18.0),
                (int) ScreenAdapter.getInstance(mContext).dpToPx(18.0));
        cb_cu.setCompoundDrawables(drawable1, null, null, null);
        //回到顶部图标
        vUpIcon = (ImageView) mainView.findViewById(R.id.up_icon);
        //faq图标
        faq_icon = (ImageView) mainView.findViewById(R.id.faq_icon);
        faq_icon.setVisibility(VISIBLE);

        faq_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the FAQ page URL from the stored product. The title is percent-encoded
                // with Uri.encode, and productType is always 0. This relies on setData having
                // stored mergeProduct.
                String faqUrl = SuningUrl.M_SUNING_COM + "?adTypeCode=1221" + "&productCode="
                        + mergeProduct.getProductCode() + "&shopCode=" + mergeProduct.getShopId()
                        + "&productTitle=" + Uri.encode(mergeProduct.getProductName()) + "&goodsType=" + mergeProduct.getGoodsType()
                        + "&vendorCode=" + mergeProduct.getSupplierCode() + "&productType=" + 0;
                BaseModule.homeBtnForward(mContext, faqUrl);
            }
        });

        // Header and footer are added here, before creatNewAdapter first sets an adapter on the
        // list.
        mEvaluateListView.getListView().addHeaderView(topView);
        mEvaluateListView.getListView().addFooterView(moreFootView);
        mEvaluateListView.getListView().setScrollbarFadingEnabled(true);

        mEvaluateListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Position 0 is the header, so the back-to-top icon shows as soon as the header
                // scrolls out of the first visible slot. For example, a first visible position of
                // 3 makes it visible.
                if (mEvaluateListView.getListView().getFirstVisiblePosition() == 0) {
                    vUpIcon.setVisibility(View.GONE);
                } else {
                    vUpIcon.setVisibility(View.VISIBLE);
                }
            }

        });

        vUpIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the icon at once instead of waiting for the next scroll callback, then
                // jumps to the top with no offset.
                vUpIcon.setVisibility(View.GONE);
                mEvaluateListView.getListView().setSelectionFromTop(0, 0);
            }
        });

        // The handler is passed to both the label adapter and the list adapter, which post voice
        // and tab-change messages to it.
        mHandler = new MessageHandler(new WeakReference<>(this));
    }

    /**
     * Starts as an empty FAQ object, so creatNewAdapter can test its contents before any FAQ
     * result has arrived.
     */
    private CommunityFAQInfo communityFAQInfo = new CommunityFAQInfo();
    private View moreFootView;
    /**
     * True until the first review-list result is handled. It limits module statistics to that
     * first load.
     */
    private boolean isFirstStatistic = true;


    /**
     * 取消标签任务
     */
    private void cancleTasks() {
        // Runs before every label request: it hides the loading view and cancels all four label
        // tasks, so a late result from a previous plain or cu chain cannot overwrite the new one.
        mContext.hideLoadingView();
        // The four task fields start as real instances, so cancel works even before any request
        // has been made.
        getEvaluateNumberDefaultTask.cancel();
        getEvaluateNumberUserTask.cancel();
        getEvaluateNumberDefaultCUTask.cancel();
        getEvaluateNumberUserCuTask.cancel();
    }

    /**
     * Whether the current labels came from the cu chain. It is set when the user-label result
     * arrives and passed to each new list adapter.
     */
    private boolean isCurrentCu;
    private ReviewClickHelper delReviewHelper;


    /**
     * 创建adapter
     */
    private void creatNewAdapter(EvaluateProduct product, EveJuhelabel label) {
        // Releases the old adapter's satisfy and voice state before it is replaced, so only one
        // adapter holds that state.
        if (mEvaluateNewAdapter != null) {
            mEvaluateNewAdapter.releaseSatisfyAndVoice();
            mEvaluateNewAdapter = null;
        }
        // The adapter gets the label for the selected tab, plus the handler and this view as
        // result listener, so its voice messages and task results come back here.
        mEvaluateNewAdapter = new EvaluateListAdapter2(mContext, label, product, this, mHandler, moreFootView, isCurrentCu);
        // Applies FAQ data already fetched. A FAQ result that arrives later is applied in onResult
        // instead, so either order of arrival works.
        if (!communityFAQInfo.getFaqContents().isEmpty()) {
            mEvaluateNewAdapter.setFaqInfo(communityFAQInfo);
        }
        if (delReviewHelper != null) {
            mEvaluateNewAdapter.setItemListener(delReviewHelper);
        }
        // Statistic info is given only to adapters created before the first list result is
        // handled.
        if (isFirstStatistic) {
            mEvaluateNewAdapter.setStatInfo(mContext.getResources().getString(R.string.cmuty_eva_list_task), mModuleStatistic);
        }
        // Up-loading is switched off before the new adapter is attached.
        mEvaluateListView.setUpLoadingEnable(false);
        mEvaluateListView.setAdapter(mEvaluateNewAdapter);
    }

    /**
     * 获取默认普通评价标签
     */
    private DefaultLabelTask getEvaluateNumberDefaultTask = new DefaultLabelTask();

    /**
     * First step of the plain label chain: it resets the tab to 0 and shows the loading view. A
     * successful non-empty result goes on to getEvaUserLabels.
     */
    private void getEvaDefaultLabels() {
        // Reset happens before the null check, so the tab index returns to 0 even when no product
        // is set.
        mergeEvaTabIndex = 0;
        if (mergeProduct == null) {
            return;
        }
        cancleTasks();
        mContext.showLoadingView();
        getEvaluateNumberDefaultTask = new DefaultLabelTask();
        getEvaluateNumberDefaultTask.initParams(mergeProduct, "apppjjh_normallabel", false);
        getEvaluateNumberDefaultTask.setId(TASK_GET_EVA_NUMBER_DEFAULT_TASK_ID);
        getEvaluateNumberDefaultTask.setOnResultListener(this);
        getEvaluateNumberDefaultTask.executeR();
    }

    /**
     * 获取用户普通评价标签
     */
    private UserLabelTask getEvaluateNumberUserTask = new UserLabelTask();

    /**
     * Second step of the plain chain, called only from onResult after default labels arrive.
     * cancleTasks here also hides the loading view, and cancelling the finished default task is
     * harmless.
     */
    private void getEvaUserLabels() {
        if (mergeProduct == null) {
            return;
        }
        cancleTasks();
        getEvaluateNumberUserTask = new UserLabelTask();
        getEvaluateNumberUserTask.initParams(mergeProduct, "apppjjh_selectlabel", false);
        getEvaluateNumberUserTask.setId(TASK_GET_EVA_NUMBER_USER_TASK_ID);
        getEvaluateNumberUserTask.setOnResultListener(this);
        getEvaluateNumberUserTask.executeR();

    }

    /**
     * 获取默认cu评价标签
     */
    private DefaultLabelTask getEvaluateNumberDefaultCUTask = new DefaultLabelTask();

    /**
     * Same as getEvaDefaultLabels, but the true flag selects the cu label set and success
     * continues with getEvaUserCuLabels.
     */
    private void getEvaDefaultCuLabels() {
        mergeEvaTabIndex = 0;
        if (mergeProduct == null) {
            return;
        }
        cancleTasks();
        mContext.showLoadingView();
        getEvaluateNumberDefaultCUTask = new DefaultLabelTask();
        getEvaluateNumberDefaultCUTask.initParams(mergeProduct, "apppjjh_normallabel", true);
        getEvaluateNumberDefaultCUTask.setId(TASK_GET_EVA_NUMBER_DEFAULT_CU_TASK_ID);
        getEvaluateNumberDefaultCUTask.setOnResultListener(this);
        getEvaluateNumberDefaultCUTask.executeR();

    }

    /**
     * 获取用户cu评价标签
     */
    private UserLabelTask getEvaluateNumberUserCuTask = new UserLabelTask();

    /**
     * Second step of the cu chain. Its result sets isCurrentCu to true before the list is rebuilt.
     */
    private void getEvaUserCuLabels() {
        if (mergeProduct == null) {
            return;
        }
        cancleTasks();
        getEvaluateNumberUserCuTask = new UserLabelTask();
        getEvaluateNumberUserCuTask.initParams(mergeProduct, "apppjjh_selectlabel", true);
        getEvaluateNumberUserCuTask.setId(TASK_GET_EVA_NUMBER_USER_CU_TASK_ID);
        getEvaluateNumberUserCuTask.setOnResultListener(this);
        getEvaluateNumberUserCuTask.executeR();
    }

    /**
     * Fetches FAQ entries with the product, FAQ shop and supplier codes. It is not cancelled by
     * cancleTasks and does not touch the loading view.
     */
    private void getFAQList() {
        if (mergeProduct == null) {
            return;
        }
        CommunityFaqTask communityGetFaqTask = new CommunityFaqTask();
        communityGetFaqTask.setParams(mergeProduct.getProductCode(), mergeProduct.getFaqShopCode(), mergeProduct.getSupplierCode());
        communityGetFaqTask.setId(TASK_GET_EVA_FAQ_LIST);
        communityGetFaqTask.setOnResultListener(this);
        communityGetFaqTask.execute();

    }

    /**
     * Default-label result of the current chain. User labels are appended to its label list in
     * place.
     */
    private EveluateJuHeCuLabelsInfo mJuheInfo;

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results that arrive after the activity is gone or finishing are dropped without touching
        // any view.
        if (null == mContext || mContext.isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case TASK_GET_EVA_LIST_TASK_ID:
                String evaluateTaskName = mContext.getResources().getString(R.string.cmuty_eva_list_task);
                // Statistic begin and end calls wrap only the first list result, because
                // isFirstStatistic is cleared after it whatever the outcome.
                if (isFirstStatistic) {
                    mModuleStatistic.setMoudleName(evaluateTaskName, task);
                    mModuleStatistic.viewStart(evaluateTaskName);
                }
                mContext.hideLoadingView();
                if (result.isSuccess()) {
                    // A canceled or missing adapter ignores the result, so data from a replaced
                    // adapter is not shown.
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        // When the adapter reports all data loaded, the list jumps back to its
                        // first row before the new page is handed over.
                        if (mEvaluateNewAdapter.isAllLoaded()) {
                            mEvaluateListView.getListView().setSelection(0);
                        }
                        final List list = (List) result.getData();
                        mEvaluateNewAdapter.onDataLoaded(true, list);
                    }
                } else {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        mEvaluateNewAdapter.onDataLoaded(false, null);
                    }
                }
                if (isFirstStatistic) {
                    mModuleStatistic.viewEnd(evaluateTaskName);
                    mModuleStatistic.moduleEnd(evaluateTaskName);
                }
                isFirstStatistic = false;
                CustomLogManager.get(mContext).collect(task,
                        mContext.getResources().getString(R.string.cmuty_eva_list_task), "");
                break;
            case TASK_GET_EVA_SATISFY_TASK_ID: // 有用
                if (result.isSuccess()) {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        // The tapped row index travels in the result's data type. It must fall in
                        // 0..size-1 of the satisfy list; for example, 5 with a list of 5 entries
                        // is ignored.
                        int position = result.getDataType();
                        if (position > -1 && position < mEvaluateNewAdapter.getSatisfyDataList().size()) {
                            if (null != mEvaluateNewAdapter.getSatisfyDataList().get(position)) {
                                mEvaluateNewAdapter.getSatisfyDataList().get(position).setisUserSatisfy(true);
                                mEvaluateNewAdapter.applyPendingData();
                            }
                        }
                    }
                } else {
                    // A failed satisfy tap shows the server message only when it is non-null and
                    // non-empty.
                    String errMsg = result.getErrorMessage();
                    if (errMsg != null && !"".equals(errMsg)) {
                        mContext.displayToast(errMsg);
                    }
                }
                break;
            case TASK_GET_EVA_GET_SATISFY_TASK_ID: // 点赞数
                if (result.isSuccess()) {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        EvaSatisfyGetData satisfyGetData = (EvaSatisfyGetData) result.getData();
                        // On success the index comes from the returned data; on failure it comes
                        // from the result's data type, as in the satisfy case.
                        int position = satisfyGetData.position;
                        if (position > -1 && position < mEvaluateNewAdapter.getSatisfyDataList().size()) {
                            if (null != mEvaluateNewAdapter.getSatisfyDataList().get(position)) {
                                mEvaluateNewAdapter.getSatisfyDataList().get(position).setSatisfyNum(satisfyGetData.usefulCount);
                                mEvaluateNewAdapter.getSatisfyDataList().get(position).setisDataReady(true);
                                mEvaluateNewAdapter.applyPendingData();
                            }
                        }
                    }
                } else {
                    if (mEvaluateNewAdapter != null && !mEvaluateNewAdapter.isCanceled()) {
                        int position = result.getDataType();
                        if (position > -1 && position < mEvaluateNewAdapter.getSatisfyDataList().size()) {
                            if (null != mEvaluateNewAdapter.getSatisfyDataList().get(position)) {
                                // Clearing the request flag on failure lets the row ask for its
                                // count again.
                                mEvaluateNewAdapter.getSatisfyDataList().get(position).setIsrequest(false);
                                mEvaluateNewAdapter.applyPendingData();
                            }
                        }
                    }
                }
                break;
            case TASK_GET_EVA_NUMBER_DEFAULT_TASK_ID:
                if (result.isSuccess()) {
                    EveluateJuHeCuLabelsInfo info = (EveluateJuHeCuLabelsInfo) result.getData();
                    // Only a non-empty default label list continues the chain. An empty or failed
                    // result shows the empty page and stops, so mJuheInfo is non-null whenever the
                    // user-label step runs.
                    if (info != null && !info.getLabel().isEmpty()) {
                        mJuheInfo = info;
                        getEvaUserLabels();

                    } else {
                        showEmpty();
                        mContext.hideLoadingView();
                    }
                } else {
                    showEmpty();
                    mContext.hideLoadingView();
                }
                break;
            case TASK_GET_EVA_NUMBER_USER_TASK_ID:
                // The list is shown again even if the user-label call failed, because the default
                // labels already stored are enough to build the list.
                hideEmpty();
                if (result.isSuccess()) {
                    // User labels go after the default ones, so the indices of the default labels
                    // stay the same, and tab 0 is still the first default label.
                    ArrayList<EveJuhelabel> info = (ArrayList<EveJuhelabel>) result.getData();
                    if (!info.isEmpty()) {
                        mJuheInfo.getLabel().addAll(info);
                    }

                }
                isCurrentCu = false;
                refreshEveluateInfo();
                break;
            case TASK_GET_EVA_NUMBER_DEFAULT_CU_TASK_ID:
                if (result.isSuccess()) {
                    EveluateJuHeCuLabelsInfo info = (EveluateJuHeCuLabelsInfo) result.getData();
                    if (info != null && !info.getLabel().isEmpty()) {
                        mJuheInfo = info;
                        getEvaUserCuLabels();
                    } else {
                        showEmpty();
                        mContext.hideLoadingView();
                    }
                } else {
                    showEmpty();
                    mContext.hideLoadingView();
                }
                break;
            case TASK_GET_EVA_NUMBER_USER_CU_TASK_ID:
                hideEmpty();
                if (result.isSuccess()) {
                    ArrayList<EveJuhelabel> info = (ArrayList<EveJuhelabel>) result.getData();
                    if (!info.isEmpty()) {
                        mJuheInfo.getLabel().addAll(info);
                    }

                }
                isCurrentCu = true;
                refreshEveluateInfo();
                break;
            case TASK_GET_EVA_FAQ_LIST:
                if (result.isSuccess()) {
                    communityFAQInfo = (CommunityFAQInfo) result.getData();
                    // The FAQ object is stored even when empty, but it is passed to the adapter
                    // only if it has entries and an adapter exists.
                    if (!communityFAQInfo.getFaqContents().isEmpty() && mEvaluateNewAdapter != null) {
                        mEvaluateNewAdapter.setFaqInfo(communityFAQInfo);
                    }
                }
                break;

            default:
                break;
        }
    }

    //刷新列表
    private void refreshEveluateInfo() {
        // Hides the loading view, then rebuilds the labels only when the chain stored a non-empty
        // label list.
        mContext.hideLoadingView();

        if (mJuheInfo != null && !mJuheInfo.getLabel().isEmpty()) {
            mergeEvaToplabels = mJuheInfo.getLabel();
            goodRate = mJuheInfo.getGoodRate();
            initTopLabel();
        }

    }


    private void initTopLabel() {
        // The label block is cleared and limited to 4 lines before it gets a new adapter.
        mBlockView.setMaxLine(4);
        mBlockView.removeAllViews();
        EvaluateLabelAdapter mLabelAdapter;
        // The rate is truncated, not rounded: a rate of 97.8 is formatted as 97 into the percent
        // string.
        String goodEva1Str = MessageFormat.format(mContext.getResources().getString(R.string.cmuty_eva_percent), (int) goodRate);
        goodRateTv.setText(goodEva1Str);

        mLabelAdapter = new EvaluateLabelAdapter(mContext, mergeEvaToplabels, mergeEvaTabIndex, mHandler);
        mBlockView.setAdapter(mLabelAdapter);
        setAdapter();
    }

    /**
     * Chooses the empty-list message for the selected tab, then recreates the list adapter for
     * that tab's label.
     */
    private void setAdapter() {
        if (mergeEvaTabIndex == 0) {
            //全部
            SpannableString sp = new SpannableString(mContext.getResources().getString(R.string.cmuty_eval_no_data_total));
            // Scales the first 8 characters of the "all" empty message to 1.3 times the normal
            // size.
            sp.setSpan(new RelativeSizeSpan(1.3f), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mEvaluateListView.setEmptyMessage(sp);
        } else if (mergeEvaTabIndex == 4) {
            //差评
            mEvaluateListView.setEmptyMessage(R.string.cmuty_eval_no_data_lack);
            // Only tab 4 sets an empty icon; the other branches change only the message.
            mEvaluateListView.setEmptyIcon(R.drawable.chaping);

        } else if (mergeEvaTabIndex == 6) {
            //视频
            mEvaluateListView.setEmptyMessage(R.string.cmuty_eval_no_data_video);
        } else {
            mEvaluateListView.setEmptyMessage(R.string.cmuty_eval_no_data);
        }
        // mergeEvaTabIndex must be a valid index into mergeEvaToplabels. Default fetches reset it
        // to 0, and the list is non-empty whenever this runs.
        creatNewAdapter(mergeProduct, mergeEvaToplabels.get(mergeEvaTabIndex));
    }

    private LinearLayout ll_list_empty;

    /**
     * Replaces the list with the empty layout, which keeps its own cu checkbox so the user can
     * still switch label sets.
     */
    private void showEmpty() {
        ll_list_empty.setVisibility(View.VISIBLE);
        mEvaluateListView.setVisibility(GONE);
    }

    private void hideEmpty() {
        ll_list_empty.setVisibility(View.GONE);
        mEvaluateListView.setVisibility(View.VISIBLE);
    }


    /**
     * Entry point once the product is known: it picks the label chain from the product's cu id and
     * a remote switch, and starts the FAQ fetch.
     */
    public void setData(EvaluateProduct product) {
        mergeProduct = product;
        /*cu全球购和头部标签*/
        if (TextUtils.isEmpty(mergeProduct.getCuId())) {
            cb_cu.setVisibility(GONE);
            cb_cu_empty.setVisibility(GONE);
            getEvaDefaultLabels();
        } else {

            // The switch value defaults to "1" when unset. Only "0" starts in the cu set with the
            // boxes unchecked; any other value starts in the plain set with them checked.
            if (TextUtils.equals("0", SwitchManager.getInstance(mContext).getSwitchValue("review_clustermenu", "1"))) {
                //默认是否选中
                cb_cu.setChecked(false);
                cb_cu_empty.setChecked(false);
                getEvaDefaultCuLabels();
            } else {
                cb_cu.setChecked(true);
                cb_cu_empty.setChecked(true);
                getEvaDefaultLabels();
            }
            cb_cu_empty.setVisibility(VISIBLE);
            cb_cu_empty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    StatisticsTools.setSPMClick("122","11","11",null,null);
                    // The two checkboxes are not synced with each other. Each toggle starts a new
                    // chain: unchecked loads cu labels and checked loads plain labels.
                    cb_cu_empty.setChecked(isChecked);
                    if (!isChecked) {
                        getEvaDefaultCuLabels();
                    } else {
                        getEvaDefaultLabels();
                    }
                }
            });

            cb_cu.setVisibility(VISIBLE);
            cb_cu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    StatisticsTools.setSPMClick("122","11","11",null,null);
                    cb_cu.setChecked(isChecked);
                    if (!isChecked) {
                        getEvaDefaultCuLabels();
                    } else {
                        getEvaDefaultLabels();
                    }
                }
            });
        }

        // A product with an empty goods type hides the FAQ icon and skips the FAQ request.
        if (TextUtils.isEmpty(mergeProduct.getGoodsType())) {
            faq_icon.setVisibility(GONE);
        } else {
            getFAQList();
        }
    }


    /**
     * Handles messages posted by the adapters, using the view held from the reference at
     * construction.
     */
    private static class MessageHandler extends Handler {
        private final CommodityEvaluateNewView view;

        public MessageHandler(WeakReference<CommodityEvaluateNewView> _view) {
            this.view = _view.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.view == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (null != view.mEvaluateNewAdapter) {
                        // what 1 updates the voice state of the row given in arg1 with 268, then
                        // refreshes that row; what 3 only updates it with 266.
                        view.mEvaluateNewAdapter.updateVoiceState(msg.arg1, 268);
                        view.mEvaluateNewAdapter.refreshVoice(msg.arg1);
                    }
                    break;
                case 3:
                    if (null != view.mEvaluateNewAdapter) {
                        view.mEvaluateNewAdapter.updateVoiceState(msg.arg1, 266);
                    }
                    break;
                // Tab change: arg1 becomes the selected index, the label block is rebuilt so the
                // selection is drawn, and setAdapter replaces the list adapter for that label.
                case 258:
                    view.mergeEvaTabIndex = msg.arg1;
                    EvaluateLabelAdapter mLabelAdapter = new EvaluateLabelAdapter(view.mContext, view.mergeEvaToplabels, view.mergeEvaTabIndex,
                            view.mHandler);
                    view.mBlockView.setAdapter(mLabelAdapter);
                    view.setAdapter();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops pending handler messages before releasing the adapter, so no queued voice or tab
     * message reaches a released adapter.
     */
    public void destroy() {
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
}
